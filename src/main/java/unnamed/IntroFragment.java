/*
 * Runs a paged intro screen: a ViewPager fed by PageTabsAdapter, with a circle indicator, a next
 * button and a back key that finishes the whole activity. PageCallbackImpl wires the page-3
 * buttons as pages are set up, and PageChangeListener drives the per-page animations through the
 * package-visible fields here and createAnimationSet. The action bar stays hidden from onResume
 * until onDetach. The current page survives recreation through the lastPage setting, which
 * onSaveInstanceState writes and onStart reads back.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.solrefen.android.ui.controls.CirclePageIndicator;
import com.solrefen.smileyart.R;

public class IntroFragment extends BaseFragment {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    PageTabsAdapter adapter;
    /**
     * PageChangeListener shows this on pages 0 to 2 and sets it GONE from page 3 on.
     */
    View nextButton;
    private CharSequence savedTitle;
    /**
     * Filled by PageChangeListener on the first visit to page 2, together with hintViewA and
     * hintViewB, so the view lookups run only once.
     */
    View rootView;
    View hintViewA;
    View hintViewB;
    /**
     * Read by PageCallbackImpl when page 3 is set up, where false hides the rate button; it is
     * recomputed in both onViewCreated and onResume.
     */
    boolean showNextButton;

    final static String TAG = IntroFragment.class.getSimpleName();
    int startPage = 0;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is kept before clearing, on the first resume only, so onDetach can put it back.
        // The bar stays hidden while this fragment is resumed.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            if (savedTitle == null) {
                savedTitle = actionbar.getTitle();
            }
            actionbar.setTitle(null);
            actionbar.hide();
        }

        showNextButton = (!PackageUtils.isAiTypeInstalled(getActivity()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Puts back the title kept on the first resume; if onResume never found a bar, savedTitle
        // is still null.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(savedTitle);
            actionbar.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Jumps to the page that onSaveInstanceState stored, 100 ms after start, then resets the
        // stored value to 0 so a later start with no save in between opens on the first page.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem((int) AppSettings.store.getLong("lastPage"));
                AppSettings.saveLong("lastPage", 0l);
            }
        }, 100);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pager, adapter and indicator are wired only while viewPager is still null, so a repeat
        // call on the same instance keeps the existing adapter and indicator.
        if (viewPager == null) {

            View v = getView();
            if (viewPager == null) {
                viewPager = v.findViewById(R.id.view_pager);
            }

            // Pages are inflated through an inflater cloned into a ContextThemeWrapper, so they
            // take intro_theme, the same style getThemeResId returns.
            Context activity = new ContextThemeWrapper(getActivity(),
                    R.style.intro_theme);
            activity.setTheme(R.style.intro_theme);
            LayoutInflater li = LayoutInflater.from(getActivity());
            li = li.cloneInContext(activity);

            adapter = new PageTabsAdapter(li);
            // Gives the adapter the callback that wires the rate, privacy and agree buttons on
            // page 3.
            adapter.pageListener = new PageCallbackImpl(this);

            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
            }

            if (pageIndicator == null) {
                pageIndicator = v.findViewById(R.id.page_indicator);
                pageIndicator.setOrientation(0);
                pageIndicator.setViewPager(viewPager);
            }

        }

        showNextButton = !PackageUtils.isAiTypeInstalled(getActivity());

        viewPager.addOnPageChangeListener(
                new PageChangeListener(this));


        // The root view has to be focusable and focused to get key events; Back then finishes the
        // activity instead of popping this fragment.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

        nextButton = view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward with smooth scrolling.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

    }

    /**
     * Builds the slide for one hint view on page 2. The view rises by distance into place while
     * fading in, holds 2.5 s, then slides up by its window y minus the headline height while
     * fading out. reverseDirection is used for hintViewB; it shortens the total to 3.6 s and
     * delays the start by 800 ms. Forward example: A at y 500 and 100 high, B 80 high with margins
     * 10 and 10, a headline 300 high: distance 200, start gap 200, so a 2000 ms move, a hold until
     * 4500 ms, then a 2000 ms exit.
     */
    final AnimationSet createAnimationSet(View hintViewA, View hintViewB, boolean reverseDirection) {
        // fall back to the hint views inside the pager
        if (hintViewA == null || hintViewB == null) {
            hintViewA = viewPager.findViewById(R.id.type_native_text_icon);
            hintViewB = viewPager.findViewById(R.id.autocomplete_text_icon);
        }


        int[] hintViewALocation = new int[2];
        // In reverse mode the y comes from hintViewB, so hintViewA_Y then holds B's position; in
        // forward mode it stays 0 if hintViewA is still null.
        if (reverseDirection) {
            hintViewB.getLocationInWindow(hintViewALocation);
        } else {
            if (hintViewA != null) {
                hintViewA.getLocationInWindow(hintViewALocation);
            }
        }
        int hintViewA_Y = hintViewALocation[1];
        int hintViewB_Y = hintViewA_Y + (reverseDirection ? hintViewB.getHeight() : hintViewA.getHeight());

        AnimationSet set = new AnimationSet(false);

        AccelerateDecelerateInterpolator decelerateInterpolator = new AccelerateDecelerateInterpolator();

        int distance = hintViewB_Y;
        if (!reverseDirection) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) hintViewB.getLayoutParams();
            distance -= hintViewA_Y - hintViewB.getHeight();
            distance += marginLayoutParams.bottomMargin;
            distance += marginLayoutParams.topMargin;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) hintViewA.getLayoutParams();
            distance -= hintViewA_Y - hintViewB.getHeight();
            distance += marginLayoutParams.bottomMargin;
        }
        View headlineView = getView().findViewById(R.id.headline_description);

        {
            int scrollViewTopOfScreen = headlineView.getHeight();
            int topOfExpectedAnimationStartPoint;
            topOfExpectedAnimationStartPoint = hintViewA_Y - scrollViewTopOfScreen;
            int totalDistance = Math.abs(topOfExpectedAnimationStartPoint) + distance;
            // This is the part of the whole path that lies before the start point, and it sets how
            // long the exit lasts.
            float percentHoldForAnimationStarts = (float) Math.abs(topOfExpectedAnimationStartPoint) / totalDistance;

            // the reverse animation is a bit shorter
            long totalDuration = (long) (reverseDirection ? 3600.0 : 4000.0);

            // Move and exit split totalDuration in proportion to distance and the start gap, so
            // together they add up to it, give or take truncation.
            long totalDurationForMove = (long) ((float) distance / totalDistance * totalDuration);
            long totalDurationForHolding = (long) (totalDuration * percentHoldForAnimationStarts);

            TranslateAnimation anim = new TranslateAnimation(0, 0, distance, 0);
            anim.setInterpolator(decelerateInterpolator);
            anim.setDuration(totalDurationForMove);
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(totalDurationForMove);
            fadeIn.setInterpolator(decelerateInterpolator);

            long holdFor = 2500;

            TranslateAnimation animOut = new TranslateAnimation(0, 0, 0, -topOfExpectedAnimationStartPoint);
            animOut.setInterpolator(decelerateInterpolator);
            animOut.setDuration(totalDurationForHolding);
            animOut.setStartOffset(totalDurationForMove + holdFor);
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(decelerateInterpolator);
            fadeOut.setStartOffset(totalDurationForMove + holdFor);
            fadeOut.setDuration(totalDurationForHolding);

            set.addAnimation(anim);
            set.addAnimation(fadeIn);
            set.addAnimation(animOut);
            set.addAnimation(fadeOut);
        }

        // Fill-before keeps the view at the start transform during any start offset; fill-after
        // leaves it moved up and fully faded once the set ends.
        set.setFillAfter(true);
        set.setFillBefore(true);

        if (reverseDirection) {
            set.setStartOffset(800);
        }

        return set;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.new_aitype_intro, container, false);
    }

    /**
     * Implemented by PageCallbackImpl, which onViewCreated hands to the adapter as pageListener.
     */
    public interface PageCallback {
        public void onPageInit(View view, int pageNum);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public final int getThemeResId() {
        return R.style.intro_theme;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (viewPager != null) {
            // onStart reads this back and then resets it to 0.
            AppSettings.saveLong("lastPage", viewPager.getCurrentItem());
        }
    }



}

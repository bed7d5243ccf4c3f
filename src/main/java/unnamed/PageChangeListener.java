/*
 * Reacts to page changes in the intro pager by toggling IntroFragment's next button and starting
 * each page's animation. Page 1 pulses the space bar and hands off to ScaleAnimationListener,
 * which then pulses the smiley key. Page 2 slides in the two hint views using
 * IntroFragment.createAnimationSet. It reads and caches views through the fragment's fields, so
 * the fragment's view must exist when a page is selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.solrefen.smileyart.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroFragment fragment;

    PageChangeListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Pages 0 to 2 show the next button; page 3 and above remove it from the layout.
        if (position < 3) {
            fragment.nextButton.setVisibility(View.VISIBLE);
        } else {
            fragment.nextButton.setVisibility(View.GONE);
        }

        switch (position) {
            case 1:
                // Skipped while the fragment has no activity.
                if (fragment.getActivity() != null) {
                    View spacebar = fragment.getView().findViewById(R.id.spacebar);
                    View smiley = fragment.getView().findViewById(R.id.smiley_key);

                    // Scales from 0.92 to 1 about the centre, 320 ms a run, reversing. A repeat
                    // count of 2 gives 3 runs, about 960 ms, ending at full size. If the space bar
                    // is missing, nothing starts and the smiley pulse never follows.
                    ScaleAnimation pulse = new ScaleAnimation(0.92f, 1f, 0.92f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pulse.setRepeatMode(Animation.REVERSE);
                    pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                    pulse.setDuration(320);
                    pulse.setRepeatCount(2);
                    pulse.setAnimationListener(new ScaleAnimationListener(fragment, pulse, spacebar, smiley));
                    if (spacebar != null) {
                        spacebar.startAnimation(pulse);
                    }
                }
                break;
            case 2:
                // Both branches run the same setup; this one first clears any animation still set
                // on the fragment's root view.
                if (fragment.getView().getAnimation() != null) {
                    fragment.getView().clearAnimation();
                    // Looked up once and cached on the fragment; later visits to page 2 reuse the
                    // same hint views.
                    if (fragment.rootView == null) {
                        fragment.rootView = fragment.getView();
                        fragment.hintViewA = fragment.rootView.findViewById(R.id.type_native_text_icon);
                        fragment.hintViewB = fragment.rootView.findViewById(R.id.autocomplete_text_icon);

                    }

                    if (fragment.hintViewA != null && fragment.hintViewB != null) {
                        // hintViewA gets the forward set and hintViewB the reverse set, which
                        // starts 800 ms later.
                        AnimationSet hintAAnimation = fragment.createAnimationSet(fragment.hintViewA, fragment.hintViewB, false);
                        fragment.hintViewA.startAnimation(hintAAnimation);
                        AnimationSet hintBAnimation = fragment.createAnimationSet(fragment.hintViewA, fragment.hintViewB, true);
                        fragment.hintViewB.startAnimation(hintBAnimation);
                    }
                } else {
                    if (fragment.rootView == null) {
                        fragment.rootView = fragment.getView();
                        fragment.hintViewA = fragment.rootView.findViewById(R.id.type_native_text_icon);
                        fragment.hintViewB = fragment.rootView.findViewById(R.id.autocomplete_text_icon);
                    }

                    if (fragment.hintViewA != null && fragment.hintViewB != null) {
                        AnimationSet hintAAnimation = fragment.createAnimationSet(fragment.hintViewA, fragment.hintViewB, false);
                        fragment.hintViewA.startAnimation(hintAAnimation);
                        AnimationSet hintBAnimation = fragment.createAnimationSet(fragment.hintViewA, fragment.hintViewB, true);
                        fragment.hintViewB.startAnimation(hintBAnimation);
                    }
                }
                break;
            default:
                break;

        }
    }
}

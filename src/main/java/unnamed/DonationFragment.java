/*
 * Donation screen that fills its header with the app label, sends its main button to a store
 * listing and sizes its image from the screen height. Both buttons store the opt-out when the
 * checkbox is ticked and then pop the back stack. Leaving through onPause stores the opt-out too.
 * onResume swaps in the donation title and onDetach restores the title kept in previousTitle. The
 * image scale is static, so every instance reads the value loaded last.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

/**
 * Donation screen; its checkbox turns off further donation prompts.
 */
@SuppressWarnings("deprecation")
public class DonationFragment extends BaseFragment {
    protected static final String TAG = DonationFragment.class.getSimpleName();
    /**
     * Fraction of the usable screen height given to the image, loaded from a whole percent in
     * onViewCreated; for example 40 becomes 0.4.
     */
    private static float scale;
    private final int fragmentType = 1;
    private boolean isPremium;
    /**
     * Action bar title captured in onResume, so onDetach can put it back when the screen goes
     * away.
     */
    private CharSequence previousTitle;

    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(previousTitle);
        super.onDetach();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The donation item is hidden because this screen is already the donation page; a menu
        // without that item is left alone.
        final MenuItem menuItem = menu.findItem(R.id.menu_donate);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_donation, container, false);
    }

    @Override
    public final int getMenuResId() {
        return R.menu.donation;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            previousTitle = actionBar.getTitle();
            actionBar.setTitle(R.string.donation_title);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Premium status picks which header message is shown, and the app label is passed as that
        // message's format argument.
        isPremium = PackageUtils.isPremiumInstalled(getActivity());
        setHasOptionsMenu(true);
        scale = getActivity().getResources().getInteger(R.integer.donation_image_height_percent) / 100f;

        final Context context = view.getContext();
        final Resources resources = context.getResources();
        final CheckBox checkBox = view.findViewById(R.id.donation_opt_out_checkbox);
        final TextView donateHeader = view.findViewById(R.id.donation_header);
        donateHeader.setText(resources.getString(isPremium ? R.string.donation_message_premium : R.string.donation_message, PackageUtils.getAppLabel(context)));
        final TextView notNow = view.findViewById(R.id.not_now_button);
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The opt-out is saved before the pop, so closing the screen by either button
                // keeps a ticked checkbox.
                recordDonationOptOut(checkBox);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        final View getAppButton = view.findViewById(R.id.get_app_button);
        getAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {
                recordDonationOptOut(checkBox);
                // DisplayUtils chooses between two store listings. Either way the opt-out is
                // recorded first and the screen is popped after the store intent starts.
                if (DisplayUtils.useFreePackage()) {
                    PlayStoreUtils.startViewIntent(context, "com.solrefen.android", TAG, getActivity(), 1);
                } else {
                    PlayStoreUtils.startViewIntent(context, "com.solrefen.android.p", TAG, getActivity(), 1);
                }
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // Returning true consumes every touch on the root view, so touches don't pass on to views
        // behind this screen.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final ImageView image = view.findViewById(R.id.donation_image);


        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        int screenHeight;
        // Display.getSize is used where DisplayUtils reports it available; otherwise the older
        // getHeight supplies the screen height.
        if (DisplayUtils.hasDisplayGetSize()) {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = display.getHeight();
        }
        int maxHeight = screenHeight - ViewUtils.getActionBarHeight(context);
        // Stays -1 when the platform has no status_bar_height dimension.
        int status_bar_height = -1;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = resources.getDimensionPixelSize(resourceId);

        }
        // Example: a 1920 pixel screen, a 112 pixel action bar, a 48 pixel status bar and a scale
        // of 0.4 give (1808 - 48) * 0.4 = 704 pixels.
        layoutParams.height = (int) ((maxHeight - status_bar_height) * scale);

    }

    /**
     * Writes false under "donon" only when the box is ticked. An unticked box leaves any earlier
     * setting as it is, so the opt-out is never undone here.
     */
    protected static void recordDonationOptOut(final CheckBox checkBox) {
        if (checkBox.isChecked()) {
            AppSettings.store.putBoolean("donon", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen by any route, including the back key, also records the opt-out.
        // getView must still be non-null at this point.
        recordDonationOptOut(getView().findViewById(R.id.donation_opt_out_checkbox));
    }

}

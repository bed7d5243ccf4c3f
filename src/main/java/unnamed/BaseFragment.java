/*
 * Sets a view's bottom margin to the action bar height and then flings the app bar so it shows
 * again. If the bar is missing or has not been measured yet (height 0), the theme's actionBarSize
 * is used instead. Every step sits inside one catch-all, so any failure, such as a host that is
 * not TextMarketActivity, quietly ends the method partway through.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.smileyart.R;

public class BaseFragment extends ThemedFragment {
    protected final void applyActionBarMargin(View view) {
        TextMarketActivity activity = null;
        try {
            activity = (TextMarketActivity) getActivity();

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            ActionBar actionBar = activity.getSupportActionBar();
            int barHeight = 0;
            if (actionBar != null) {
                barHeight = actionBar.getHeight();
            }
            // Height is 0 when the bar is missing or has not been laid out yet.
            if (barHeight == 0) {
                // fall back to the theme's action bar size
                TypedValue tv = new TypedValue();
                if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    barHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                }
            }
            lp.bottomMargin = barHeight;
            view.setLayoutParams(lp);

            final CoordinatorLayout coordinatorLayout = activity.findViewById(R.id.coordinator_layout);
            final AppBarLayout abl = activity.findViewById(R.id.app_bar_layout);
            // fling the app bar so that it is shown again
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) abl.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            // A consumed fling with a negative vertical velocity makes the AppBarLayout behavior
            // expand the bar.
            behavior.onNestedFling(coordinatorLayout, abl, null/*target*/, 0, -1000, true/*consumed*/);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public int getThemeResId() {
        return 0;
    }

}

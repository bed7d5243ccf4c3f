package unnamed;

import android.app.Activity;

/**
 * Hook through which a flavour activity attaches its handler after the base activity's setup;
 * no handler needs anything done yet.
 */
public final class ActivityAttacher {
    public static void attach(Activity activity, ActivityHandler handler) {
    }
}

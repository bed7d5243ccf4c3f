package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The GCM token, the app version it was issued for, and the privacy consent flag. They live in
 * the settings file: store and instance are AppSettings.store, set by AppSettings.init.
 */
public final class Preferences {

    public static PreferenceValues store;
    public static PreferenceValues instance;

    public static void init(Context context) {
        AppSettings.init(context);
    }

    /**
     * The stored token, or null when there is none or it was issued to another app version, so
     * that an updated app registers again.
     */
    public static String getStoredToken(Context context) {
        if (store.preferences.getInt("g_reg_v", Integer.MIN_VALUE) != getAppVersion(context)) {
            return null;
        }
        return store.getString("g_reg", null);
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Queries about installed packages. The keyboard app comes as "com.solrefen.android" and as the
 * premium "com.solrefen.android.p".
 */
public final class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether either keyboard package is installed.
     */
    public static boolean isAiTypeInstalled(Context context) {
        return isPackageInstalled(context, "com.solrefen.android") || isPremiumInstalled(context);
    }

    public static boolean isPremiumInstalled(Context context) {
        return isPackageInstalled(context, "com.solrefen.android.p");
    }

    /**
     * Whether a keyboard package is installed; no version of it is known to be incompatible.
     */
    public static boolean hasCompatibleVersion(Context context) {
        return isAiTypeInstalled(context);
    }

    public static String getAppLabel(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}

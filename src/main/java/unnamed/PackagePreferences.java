package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class PackagePreferences {

    /**
     * Another installed app's default preferences, or null when that app is not installed or its
     * context can't be had. Recent Android versions show another app's private file as empty.
     */
    public static SharedPreferences getPackagePreferences(Context context, String packageName) {
        try {
            return context.createPackageContext(packageName, 0)
                    .getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            return null;
        }
    }
}

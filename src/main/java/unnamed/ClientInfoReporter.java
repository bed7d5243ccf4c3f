package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Reports this client once the user has agreed to the privacy policy, and again when its GCM
 * token changes. No server address for the report exists, so it goes to the log.
 */
public final class ClientInfoReporter {
    private static final String TAG = ClientInfoReporter.class.getSimpleName();

    /**
     * Called right after the agreement is recorded.
     */
    public static void initialize(Context context) {
        populateClientInfo(context);
    }

    /**
     * Does nothing until "has_user_agreed_to_privacy_policy" is recorded.
     */
    public static void populateClientInfo(Context context) {
        if (Preferences.store.getBoolean("has_user_agreed_to_privacy_policy", false)) {
            Log.i(TAG, context.getPackageName() + " " + Preferences.getAppVersion(context) + ", "
                    + Build.MODEL + ", Android " + Build.VERSION.SDK_INT);
        }
    }
}

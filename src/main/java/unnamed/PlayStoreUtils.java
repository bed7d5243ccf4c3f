package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PlayStoreUtils {

    /**
     * Opens the store page of packageName as ExternalLinks.openAppStore does. No result is read, so
     * the activity and request code are not needed.
     */
    public static void startViewIntent(Context context, String packageName, String source, Activity activity, int requestCode) {
        ExternalLinks.openAppStore(context, packageName, source);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PlayStoreUtils {

    /**
     * Opens the store page of packageName as MarketUtils2.openAppStore does. No result is read, so
     * the activity and request code are not needed.
     */
    public static void startViewIntent(Context context, String packageName, String source, Activity activity, int requestCode) {
        MarketUtils2.openAppStore(context, packageName, source);
    }
}

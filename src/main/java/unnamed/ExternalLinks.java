package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages and web pages in other apps. Every intent gets FLAG_ACTIVITY_NEW_TASK, as
 * callers may pass the application context.
 */
public final class ExternalLinks {

    /**
     * Opens the store page of packageName, with source as the referrer: in the store app, or in
     * the browser when there is no store app.
     */
    public static void openAppStore(Context context, String packageName, String source) {
        final String page = "details?id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + source);
        if (!start(context, "market://" + page)) {
            start(context, "https://play.google.com/store/apps/" + page);
        }
    }

    public static void openUrl(Context context, String url) {
        start(context, url);
    }

    private static boolean start(Context context, String uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Stands for a view whose properties View itself sets only from Android 3.0 (API 11) on. The app
 * needs Android 4.0, so no proxy is needed and wrap gives one that sets the view's own property.
 */
public final class ViewProxy {
    public static final boolean needsProxy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private final View view;

    private ViewProxy(View view) {
        this.view = view;
    }

    public static ViewProxy wrap(View view) {
        return new ViewProxy(view);
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}

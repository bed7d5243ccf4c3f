package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {

    public static Drawable getDrawable(Resources resources, int id) {
        return ResourcesCompat.getDrawable(resources, id, null);
    }

    /**
     * Like getDrawable, but null for id 0 or a missing resource.
     */
    public static Drawable loadDrawable(Resources resources, int id) {
        try {
            return id == 0 ? null : getDrawable(resources, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * How far the app bar scrolls: the height of its toolbar.
     */
    public static int getScrollRange(Context context) {
        return getActionBarHeight(context);
    }

    /**
     * The theme's action bar height in pixels, 0 when the theme sets none.
     */
    public static int getActionBarHeight(Context context) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void setBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Shows the drawable as the view's background and redraws it, also when it is already there.
     */
    public static void applyDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
        view.invalidate();
    }

    public static void setKeyboardVisible(View view, boolean visible) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

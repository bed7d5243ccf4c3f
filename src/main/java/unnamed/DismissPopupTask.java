/*
 * Posted after the info popup opens, it closes the popup once the delay passes; the isShowing
 * check skips a window that is already closed.
 */
package unnamed;

import android.widget.PopupWindow;

final class DismissPopupTask implements Runnable {
    final EmojiSettingsFragment fragment;
    final PopupWindow popupWindow;

    DismissPopupTask(EmojiSettingsFragment fragment, PopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void run() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

/*
 * Copies text to and reads text from the system clipboard, choosing at runtime between the
 * ClipData-based ClipboardManager on Honeycomb and later and the older
 * android.text.ClipboardManager before it. Both public methods get the manager through the same
 * CLIPBOARD_SERVICE lookup, cast it to whichever type the branch needs, and treat a null manager
 * as failure.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class ClipboardUtils {


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean copyText(final Context context, final CharSequence text) {

        // Null or empty text returns false without touching the clipboard, so copyText never
        // replaces a clip with nothing.
        if (!TextUtils.isEmpty(text)) {
            boolean returnValue = false;
            // returnValue stays false when the manager is null, so true means the text was handed
            // to a clipboard.
            if (DisplayUtils.isHoneycombOrLater()) {
                final ClipboardManager clipboardManager = getClipboardManager(context);
                if (clipboardManager != null) {
                    // The label is a fixed description stored with the clip; getClipboardText
                    // reads back only the item text, never the label.
                    final String label = "text copied by Example keyboard";
                    final ClipData clipData = ClipData.newPlainText(label, text);

                    //copying it to the default clipboard
                    clipboardManager.setPrimaryClip(clipData);
                    returnValue = true;
                }
            } else {
                final android.text.ClipboardManager clipboardManager = getLegacyClipboard(context);
                if (clipboardManager != null) {
                    clipboardManager.setText(text);
                    returnValue = true;
                }
            }
            return returnValue;
        }
        return false;
    }

    private static ClipboardManager getClipboardManager(final Context context) {
        return (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static android.text.ClipboardManager getLegacyClipboard(final Context context) {
        return (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CharSequence getClipboardText(final Context context) {
        CharSequence text = null;
        if (DisplayUtils.isHoneycombOrLater()) {
            final ClipboardManager clipboardManager = getClipboardManager(context);
            if (clipboardManager == null) {
                return null;
            }
            // check is there is anything on the clipboard
            if (clipboardManager.hasPrimaryClip()) {
                // Gets the ClipData from the Clipboard
                final ClipData clipData = clipboardManager.getPrimaryClip();

                if (clipData != null) {
                    final int itemCount = clipData.getItemCount();
                    // Items are checked in order, and the first one whose coerced text is
                    // non-empty wins; coerceToText also turns URI or intent items into text. If no
                    // item has text, the last item's empty result is returned, and with no clip
                    // the result is null.
                    for (int i = 0; i < itemCount; i++) {
                        final ClipData.Item item = clipData.getItemAt(i);
                        // returns the first item that has a non-empty text form
                        text = item.coerceToText(context);
                        if (!TextUtils.isEmpty(text)) {
                            return text;
                        }
                    }
                }
            }
        } else {
            final android.text.ClipboardManager clipboardManager = getLegacyClipboard(context);
            if (clipboardManager != null) {
                text = clipboardManager.getText();
            }
        }
        return text;
    }


}

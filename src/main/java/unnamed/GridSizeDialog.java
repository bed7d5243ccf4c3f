/*
 * Shows a list dialog of the grid sizes in SIZES plus a text-only button, and hands the result to
 * the callback field. That field must be set before the dialog is shown, since every path calls
 * it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.solrefen.smileyart.R;

/**
 * Asks for the size of the emoji-art grid. The callback gets the chosen side length, or 0 when
 * the dialog is cancelled or text is chosen.
 */
public class GridSizeDialog extends DialogFragment {
    /**
     * The list rows follow the order of this array, so a tap on row 2 reports 10.
     */
    private static final int[] SIZES = {5, 8, 10, 12};
    EmojiSettingsFragment.SizeCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] labels = new String[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            labels[i] = getString(R.string.grid_size_format, SIZES[i]);
        }
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.grid_size_title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSizeChosen(SIZES[which]);
                    }
                })
                .setNegativeButton(R.string.text_only, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text only reports 0, the same value a cancel gives.
                        callback.onSizeChosen(0);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a tap outside lands here; the list and the button dismiss rather than
        // cancel, so the callback is not called twice.
        callback.onSizeChosen(0);
    }
}

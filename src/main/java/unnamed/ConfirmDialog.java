/*
 * Shows an OK/Cancel alert whose buttons run the confirmListener and cancelListener the caller
 * sets before showing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.solrefen.smileyart.R;

/**
 * Confirms switching the upload form to emoji art. Back or a tap outside counts as cancel.
 */
public class ConfirmDialog extends DialogFragment {
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.confirm_art_mode)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The buttons exist only once the dialog is shown. Replacing their click handlers here
        // also stops AlertDialog's own dismiss on click, so each listener decides whether the
        // dialog closes.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(confirmListener);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel is reported through the same listener with a null view, so cancelListener must be
        // set before the dialog can be cancelled.
        cancelListener.onClick(null);
    }
}

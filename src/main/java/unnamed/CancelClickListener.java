/*
 * Backs out of the art-mode confirmation: it switches off without resetting the layout, then
 * closes the dialog.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CheckedChangeListener switchListener;
    final ConfirmDialog confirmDialog;

    CancelClickListener(CheckedChangeListener switchListener, ConfirmDialog confirmDialog)
    {
        this.switchListener = switchListener;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // This is cleared before setChecked so that the callback setChecked fires skips the
        // text-mode reset; that callback then sets it back to true.
        switchListener.fragment.restoreOnUncheck = false;
        switchListener.fragment.toggleSwitch.setChecked(false);
        confirmDialog.dismiss();
    }
}

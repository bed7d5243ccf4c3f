/*
 * Confirms the art-mode dialog: the fragment switches to the art layout, then the dialog closes,
 * and the switch stays checked.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final CheckedChangeListener switchListener;
    final ConfirmDialog confirmDialog;

    ConfirmClickListener(CheckedChangeListener switchListener, ConfirmDialog confirmDialog)
    {
        this.switchListener = switchListener;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        switchListener.fragment.enterArtMode();

        confirmDialog.dismiss();
    }
}

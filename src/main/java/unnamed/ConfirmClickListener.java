package unnamed;

import android.view.View;

/**
 * The field named fragment is the switch listener; fragment.fragment reaches the settings screen.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final CheckedChangeListener fragment;
    final ConfirmDialog confirmDialog;

    ConfirmClickListener(CheckedChangeListener fragment, ConfirmDialog confirmDialog)
    {
        this.fragment = fragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Enters art mode and then closes the dialog.
        fragment.fragment.loadSelectedLocales();

        confirmDialog.dismiss();
    }
}

package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CheckedChangeListener fragment;
    final ConfirmDialog confirmDialog;

    CancelClickListener(CheckedChangeListener fragment, ConfirmDialog confirmDialog)
    {
        this.fragment = fragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Must be cleared first, because setChecked fires onCheckedChanged during the call when
        // the state changes.
        fragment.fragment.restoreOnUncheck = false;
        fragment.fragment.toggleSwitch.setChecked(false);
        confirmDialog.dismiss();
    }
}

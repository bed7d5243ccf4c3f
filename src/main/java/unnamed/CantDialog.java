package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.solrefen.smileyart.R;

/**
 * Tells the user that nothing can be uploaded while no categories are known.
 */
public class CantDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage(R.string.no_categories_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Builds an alert dialog around a plain EditText and wires its buttons once the dialog is shown.
 * Send runs the caller's listener and is enabled only while the text has something besides
 * whitespace. feedbackInput is public so that listener can read the text.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.solrefen.smileyart.R;

/**
 * Asks for a report on an item. Send stays disabled while the text is empty; the caller's
 * sendClickListener sends the text and dismisses.
 */
public class FeedbackDialog extends DialogFragment {
    public View.OnClickListener sendClickListener;
    public EditText feedbackInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        feedbackInput = new EditText(getContext());
        feedbackInput.setHint(R.string.feedback_hint);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.feedback_title)
                .setView(feedbackInput)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Button lookups and listeners wait for onShow, as the AlertDialog creates its buttons
        // only when shown; setting the click listener directly also replaces the default
        // close-on-click.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final View sendButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                sendButton.setOnClickListener(sendClickListener);
                // Starts disabled because the input is empty when first shown; the watcher below
                // only changes this after an edit.
                sendButton.setEnabled(false);
                feedbackInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trimming means text such as "  " keeps Send disabled, while " a "
                        // enables it.
                        sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                    }
                });
            }
        });
        return dialog;
    }
}

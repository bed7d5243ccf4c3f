/*
 * Reacts to the art-mode switch. Checking it opens a ConfirmDialog whose confirm and cancel
 * buttons are wired to listeners holding this object, so they can reach the fragment. Unchecking
 * returns the screen to text mode: the art views hide, the text panel and commentField reappear,
 * and the grid is swapped out of cardView with its text copied into commentField. restoreOnUncheck
 * lets CancelClickListener skip that reset for one uncheck.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.solrefen.smileyart.R;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EmojiSettingsFragment fragment;

    CheckedChangeListener(EmojiSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            final ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.confirmListener = new ConfirmClickListener(this, confirmDialog);
            confirmDialog.cancelListener = new CancelClickListener(this, confirmDialog);
            // The dialog is shown through the activity's fragment manager, so getActivity must be
            // non-null here.
            confirmDialog.show(fragment.getActivity().getSupportFragmentManager(), UploadFragment.TAG);
        } else {
            if (fragment.restoreOnUncheck) {
                View rootView = fragment.getView();

                if (rootView != null) {

                    final View fillPicker = rootView.findViewById(R.id.fill_picker);
                    fillPicker.setVisibility(View.GONE);

                    View textPanel = rootView.findViewById(R.id.text_panel);
                    textPanel.setVisibility(View.VISIBLE);

                    View artPanel = rootView.findViewById(R.id.art_panel);
                    artPanel.setVisibility(View.GONE);

                    View emojiSelector = rootView.findViewById(R.id.emoji_selector);
                    emojiSelector.setVisibility(View.GONE);

                    View toggleButton = rootView.findViewById(R.id.paint_toggle);
                    toggleButton.setVisibility(View.GONE);

                    fragment.setHintVisible(false);
                    // With busy false, getDescription uses the superclass text instead of the
                    // grid.
                    fragment.busy = false;
                    fragment.commentField.setVisibility(View.VISIBLE);
                    fragment.commentField.requestFocus();

                    // emojiGrid stays null until enterArtMode builds one, so there may be no grid
                    // to swap back.
                    if (fragment.emojiGrid != null) {
                        fragment.emojiGrid.setVisibility(View.GONE);
                        fragment.cardView.removeView(fragment.emojiGrid);
                        // Art mode took commentField out of the card; it goes back in the grid's place.
                        fragment.cardView.addView(fragment.commentField);
                        // enterArtMode reloads its grid from this text, so switching back later
                        // redraws the same cells.
                        fragment.commentField.setText(fragment.emojiGrid.toText());
                    }
                }
            }
            // The flag is reset on every uncheck, so a cancelled confirmation suppresses the reset
            // only once.
            fragment.restoreOnUncheck = true;
        }
    }
}

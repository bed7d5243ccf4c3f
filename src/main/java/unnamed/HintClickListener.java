package unnamed;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
    final EmojiSettingsFragment fragment;

    HintClickListener(EmojiSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Flips hint mode on each tap of hintToggle.
        fragment.setHintVisible(!fragment.hintIconShown);
    }
}

/*
 * Tapping the on label checks the switch, and CheckedChangeListener then shows the confirmation
 * dialog instead of entering art mode directly.
 */
package unnamed;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    final EmojiSettingsFragment fragment;

    CheckClickListener(EmojiSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.toggleSwitch.setChecked(true);
    }
}

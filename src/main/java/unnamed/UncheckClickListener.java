/*
 * Tapping the off label unchecks the switch, and CheckedChangeListener then restores the text
 * layout unless restoreOnUncheck is cleared.
 */
package unnamed;

import android.view.View;

final class UncheckClickListener implements View.OnClickListener {
    final EmojiSettingsFragment fragment;

    UncheckClickListener(EmojiSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.toggleSwitch.setChecked(false);
    }
}

/*
 * Flips the paint toggle, which decides whether tapping grid cells paints them. The state lives as
 * a Boolean tag on toggleButton and is copied into fragment.enabled. Turning painting on disables
 * the emoji selector; turning it off enables the selector again and gives its selector paint a red
 * outline 5 wide.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.solrefen.android.emoji.view.EmojiSelector;

final class ToggleClickListener implements View.OnClickListener {
    final EmojiSettingsFragment fragment;

    ToggleClickListener(EmojiSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unboxing throws a NullPointerException if the tag is unset; setupListeners sets it to
        // false first.
        fragment.enabled = (Boolean) fragment.toggleButton.getTag();

        if (!fragment.enabled) {
            fragment.enabled = !fragment.enabled;
            fragment.setToggleIcon(fragment.toggleButton, fragment.enabled);
            fragment.emojiSelector.setEnabled(!fragment.enabled);
            fragment.emojiSelector.invalidateGrid();
        }
        else {
            fragment.enabled = !fragment.enabled;
            fragment.setToggleIcon(fragment.toggleButton, fragment.enabled);
            fragment.emojiSelector.setEnabled(!fragment.enabled);
            EmojiSelector targetView = fragment.emojiSelector;
            targetView.selectorPaint.setStyle(Paint.Style.STROKE);
            targetView.selectorPaint.setStrokeWidth(5);
            targetView.selectorPaint.setColor(Color.RED);
        }
        fragment.animateHint(!fragment.enabled, fragment.toggleButton);
        // The new state is stored back so the grid's cell listener sees it.
        fragment.toggleButton.setTag(fragment.enabled);
    }
}

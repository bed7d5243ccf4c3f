/*
 * A grid-mode holder that marks itself compact and paints its text container with a multi-line
 * text drawable, whose text ItemListAdapter sets on each grid bind.
 */
package unnamed;

import android.view.View;

import com.solrefen.smileyart.R;

public final class CompactThemeViewHolder extends ThemeViewHolder {
  public final View headerView;
  public final MultiLineTextDrawable textHelper;
  public CompactThemeViewHolder(ItemListAdapter adapter, View text, boolean gridMode) {
    super(adapter, text, gridMode);
    compact = true;
    headerView = text.findViewById(R.id.text_container);
    textHelper = new MultiLineTextDrawable(text.getContext(), "");
    ViewUtils.applyDrawable(headerView, textHelper);
  }
}

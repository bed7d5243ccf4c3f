/*
 * Makes a wrapper view checkable by passing its check state through to the wrapped item, which
 * must implement Checkable or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.widget.Checkable;

import com.solrefen.android.settings.ui.listview.WrapperView;

/**
 * Wrapper view for a checkable list item.
 */
final class CheckableWrapperView extends WrapperView implements Checkable
{
    public CheckableWrapperView(Context context)
    {
        super(context);
    }

    @Override
    public final boolean isChecked()
    {
        return ((Checkable)this.item).isChecked();
    }

    @Override
    public final void setChecked(boolean b)
    {
        ((Checkable)this.item).setChecked(b);
    }

    @Override
    public final void toggle()
    {
        // Reads and writes through the wrapped item, so toggling flips the item's own state.
        this.setChecked(!this.isChecked());
    }
}

/*
 * Sits between a list and a RecyclingListAdapter. Counts, items, ids, headers and observers pass
 * straight to the delegate. Only getView adds work: it reuses or builds a WrapperView around the
 * delegate's row, and adds a header where a group starts.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import com.solrefen.android.settings.ui.listview.WrapperView;

/**
 * Wraps each row of a RecyclingListAdapter in a WrapperView; the first row of each group (rows
 * share a group while getItemIdAt is equal) gets the group's header from getViewAt.
 */
public class WrappingAdapter extends BaseAdapter implements RecyclingListAdapter {
    private final Context context;
    private final RecyclingListAdapter delegate;

    public WrappingAdapter(Context context, RecyclingListAdapter delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public View getViewAt(int index, View convertView, ViewGroup parent) {
        return delegate.getViewAt(index, convertView, parent);
    }

    @Override
    public long getItemIdAt(int position) {
        return delegate.getItemIdAt(position);
    }

    /**
     * Observers sit on the delegate, so its own change notices reach the list without this adapter
     * relaying them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : null;
        // convertView is reused only when it is a WrapperView; its last child then goes to the
        // delegate as the row to recycle.
        final View item = delegate.getView(position, wrapper == null ? null : wrapper.getChildAt(wrapper.getChildCount() - 1), parent);
        // A checkable item needs a checkable row, so that list choice modes reach it.
        if (wrapper == null || item instanceof Checkable != wrapper instanceof Checkable) {
            wrapper = item instanceof Checkable ? new CheckableWrapperView(context) : new WrapperView(context);
        }
        // With group ids 7, 7, 9 at positions 0 to 2, positions 0 and 2 start a group and get a
        // header, and position 1 gets none.
        final boolean firstOfGroup = position == 0 || getItemIdAt(position) != getItemIdAt(position - 1);
        // The header is built anew on each call, with no view to reuse and the wrapper as its
        // parent.
        wrapper.update(item, firstOfGroup ? getViewAt(position, null, wrapper) : null);
        return wrapper;
    }
}

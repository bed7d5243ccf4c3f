/*
 * Base for list adapters backed by an in-memory list: subclasses supply getView and use the shared
 * inflater, while addItems and clearItems change the list and notify observers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class ArrayItemAdapter<T> extends BaseAdapter {
    /**
     * A LinkedList, so getItem walks the list to reach a position.
     */
    protected final List<T> items = new LinkedList<T>();
    protected boolean enabled = true;
    protected final LayoutInflater inflater;
    
    public ArrayItemAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }
    
    public final void addItems(List<T> items) {
        this.items.addAll(items);
        
        // Adding an empty list to an empty adapter sends no notification; clearItems has already
        // sent one.
        if (!this.items.isEmpty())
            this.notifyDataSetChanged();
    }
    
    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
  
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs follow positions, not items, so they stay stable only while the list does not
        // change.
        return position;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A {@link ListAdapter} with an extra view and ID per position.
 */
public interface RecyclingListAdapter extends ListAdapter
{
    /**
     * Gets the view for an adapter index.
     * @param index the index of the row to get
     * @param convertView a View that may be reused
     * @param parent the parent ViewGroup
     * @return the view
     */
    View getViewAt(int index, View convertView, ViewGroup parent);

    /**
     * Gets the ID used to group and hide the item at an adapter index.
     * @param position the item's adapter index
     * @return the item's ID
     */
    long getItemIdAt(int position);
}

package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

/**
 * A market listing adapter based on a SimpleCursorAdapter.
 */
public final class MarketListAdapter extends SimpleCursorAdapter
{
    /**
     * Copied into each holder when it is created, so it must be set before the first rows are
     * built. Later changes do not reach existing holders.
     */
    public FragmentManager fragmentManager;
    /**
     * Checked state by position, shared by all holders.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    private final LayoutInflater inflater;
    private final boolean checkable;
    private final int viewType;

    /**
     * @param context   The context where the ListView is running
     * @param layout    Resource identifier of a layout file that defines the views for this list item.
     * @param from      A list of column names representing the data to bind to the UI.
     * @param to        The views that should display column in the "from" parameter.
     * @param inflater  the inflater for row views
     * @param checkable whether rows use the checkable holder
     * @param viewType  the row layout variant; 1 selects the alternate layout
     */
    public MarketListAdapter(Context context, int layout,
                             String[] from, int[] to, LayoutInflater inflater,
                             boolean checkable, int viewType)
    {
        // Starts with no cursor. getView binds nothing until one is set.
        super(context, layout, null, from, to, 0);
        this.inflater = inflater;
        this.checkable = checkable;
        this.viewType = viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View newView;
        if (convertView == null)
        {
            if (viewType == 1) {
                // viewType 1 selects the alternate layout, and any other value selects the
                // standard one.
                newView = inflater.inflate(R.layout.market_item_alt, parent, false);
                newView.setTag(createHolder(newView));
            } else {
                newView = inflater.inflate(R.layout.market_item, parent, false);
                newView.setTag(createHolder(newView));
            }
        } else
        {
            newView = convertView;
        }

        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position))
        {
            ItemViewHolder rowHolder = (ItemViewHolder)newView.getTag();
            rowHolder.bind(MarketUtils.fromCursor(cursor), newView.getContext(), position, newView, this.checkable ? null : this.checkedPositions);
        }

        return newView;
    }

    private ItemViewHolder createHolder(View newView)
    {
        ItemViewHolder holder;

        if (this.checkable)
            holder = new ShareViewHolder(newView);
        else holder = new ItemViewHolder(newView);
        holder.fragmentManager = this.fragmentManager;

        return holder;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        int position = cursor.getPosition();
        ItemViewHolder rowHolder = (ItemViewHolder)view.getTag();
        // A view not made by getView may arrive without a holder, so one is created and stored on
        // it.
        if (rowHolder == null)
        {
            rowHolder = createHolder(view);
            view.setTag(rowHolder);
        }

        rowHolder.bind(MarketUtils.fromCursor(cursor), context, position, view, this.checkable ? null : this.checkedPositions);
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the cursor's _id column, so it stays with its row when rows move.
        return super.getItemId(position);
    }
}

/*
 * Lists the market categories in a ListView fed by a CursorLoader. onViewCreated sets up the
 * header row and the adapter and starts loader 0, and onCreateLoader queries the categories URI
 * sorted by title. The load callbacks swap the resulting cursor into the adapter. A tap stores the
 * row id and notifies the host activity, which reads the id back through getSelectedItemId.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

/**
 * Market category picker: "all items" and the categories stored by the sync. A pick keeps the
 * row's local id (-1 for all items) and reports LOADED_STATUS to the activity.
 */
public class TextMarketFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    public static final String LOADED_STATUS = "text_market_fragment_loaded_status";
    /**
     * Starts at -1, so before any tap it reads the same as a tap on the all-items row.
     */
    private long selectedItemId = -1;
    private SmileyCursorAdapter cursorAdapter;

    public long getSelectedItemId() {
        return selectedItemId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyActionBarMargin(view);
        final Context context = view.getContext();
        final ListView listView = view.findViewById(R.id.picker_list);
        // A header row reports the id -1, which the activity reads as all items.
        final View allItems = layoutInflater.inflate(R.layout.icon_detail_list_item, listView, false);
        ((TextView) allItems.findViewById(R.id.title)).setText(R.string.all_items);
        ((ImageView) allItems.findViewById(R.id.icon)).setImageResource(R.drawable.ic_all_markets);
        listView.addHeaderView(allItems);
        // The column names and the view ids pair up by index: the title goes into the title view,
        // the timestamp into the detail view and the content type into the icon.
        cursorAdapter = new SmileyCursorAdapter(context, new String[]{
                context.getString(R.string.columnTitle),
                context.getString(R.string.columnTimestamp),
                context.getString(R.string.columnContentType)},
                new int[]{R.id.title, R.id.detail, R.id.icon}, layoutInflater);
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(this);
        // restartLoader, unlike initLoader, drops any cursor kept from an earlier view, so each
        // new view runs the query afresh.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItemId = id;
        ((FragmentStatusListener) getActivity()).onFragmentStatus(LOADED_STATUS);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getContext();
        // _id is selected besides the three columns the adapter binds; there is no selection, and
        // the rows are sorted by the title column.
        return new CursorLoader(context, MarketContract.getCategoriesUri(context), new String[]{"_id",
                context.getString(R.string.columnTitle),
                context.getString(R.string.columnTimestamp),
                context.getString(R.string.columnContentType)},
                null, null, context.getString(R.string.columnTitle));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        cursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here keeps the adapter from reading one that the loader is about to
        // close.
        cursorAdapter.swapCursor(null);
    }
}

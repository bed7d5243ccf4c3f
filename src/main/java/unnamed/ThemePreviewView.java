/*
 * Lists locally stored items from a content provider, reusing ThemeListFragment's layout with
 * localOnly set so that no network request is ever made. onAttach builds the projection, the sort
 * order and a MarketListAdapter, then starts a CursorLoader whose cursor onLoadFinished swaps into
 * that adapter. An empty cursor adds a one-time empty view with a back button. While shown, it
 * replaces the action bar title and restores it on detach. The base class's empty, error and
 * loaded hooks all just show the list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

/**
 * Fragment showing locally stored entries
 */
public class ThemePreviewView extends ThemeListFragment implements LoaderManager.LoaderCallbacks {
    public static final String TAG = ThemePreviewView.class.getSimpleName();
    protected AbsListView listView;
    private CharSequence previousTitle;
    private MarketListAdapter cursorAdapter;
    private String[] projection;
    private String sortOrder;
    /**
     * Read from the same two_pane resource that the base class uses.
     */
    private boolean dualPane;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        final Cursor cursor = (Cursor) data;
        cursorAdapter.swapCursor(cursor);
        View view = getView();
        // The empty view is added only if none with the empty_local_view id is already present, so
        // repeated empty loads do not stack copies, and removed again when rows arrive.
        if (cursor != null && cursor.getCount() == 0 && view != null && view.findViewById(R.id.empty_local_view) == null) {
            View subView = layoutInflater.inflate(R.layout.empty_local_list, null);
            ((FrameLayout) getView().findViewById(R.id.list_frame)).addView(subView);
            subView.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops the back stack at once, removing this screen.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });
        } else if (cursor != null && cursor.getCount() > 0 && view != null) {
            ((FrameLayout) view.findViewById(R.id.list_frame)).removeView(view.findViewById(R.id.empty_local_view));
        }
    }

    public ThemePreviewView() {
        // Set in the constructor so it is already true when the base onAttach runs and skips the
        // network parameters.
        localOnly = true;
    }

    @Override
    public void onDetach() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setTitle(previousTitle);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
        localOnly = true;
        // The column list is static and built once from string resources plus _ID, then shared by
        // every instance.
        if (MarketUtils.columnNames == null) {
            // In the order MarketUtils.fromCursor reads them.
            MarketUtils.columnNames = new String[]{
                    context.getString(R.string.user),
                    context.getString(R.string.creatorEmail),
                    context.getString(R.string.serverId),
                    context.getString(R.string.isOwnTheme),
                    context.getString(R.string.isEditorsChoice),
                    context.getString(R.string.rating),
                    context.getString(R.string.numberOfDownloads),
                    context.getString(R.string.ratingCount),
                    context.getString(R.string.text),
                    context.getString(R.string.language),
                    context.getString(R.string.name),
                    context.getString(R.string.categoryServerId),
                    context.getString(R.string.userImage),
                    BaseColumns._ID
            };
        }
        projection = MarketUtils.columnNames;

        // Newest rows first, ordered by descending _ID.
        sortOrder = BaseColumns._ID + " DESC";
        Resources resources = context.getResources();
        dualPane = resources.getBoolean(R.bool.two_pane);
        final int gridColumns = resources.getInteger(R.integer.grid_columns);
        // The adapter is built here, before the loader starts, because onLoadFinished swaps
        // cursors into it.
        cursorAdapter = new MarketListAdapter(context.getApplicationContext(), R.layout.market_list_item, projection, new int[]{
                R.id.item_preview}, layoutInflater, dualPane, gridColumns);
        cursorAdapter.fragmentManager = getActivity().getSupportFragmentManager();
        
        // onViewCreated later calls restartLoader, so the query runs again each time the view is
        // recreated.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.menu_info);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_market_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyActionBarMargin(view);


        listView = view.findViewById(R.id.list_view);

        // consume touches so they do not reach the views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });

        if (listView instanceof ListView) {
            ((ListView) listView).setDivider(null);
        }
        setupListView(listView, cursorAdapter);

        // Only in dual-pane mode: the clicked row is read into a MarketItem and opened in an
        // TextMarketListFragment on the back stack. A position the cursor cannot move to is ignored.
        if (dualPane) {
            setupDualPane(listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Cursor cursor = cursorAdapter.getCursor();
                    if (cursor != null && cursor.moveToPosition(position)) {
                        final MarketItem item = MarketUtils.fromCursor(cursor);
                        final TextMarketListFragment itemFragment = new TextMarketListFragment();
                        itemFragment.entry = item;
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragment_container, itemFragment, TextMarketListFragment.class.getSimpleName()).addToBackStack("itemFragment").commit();
                    }
                }
            });
        }
        getLoaderManager().restartLoader(0, null, this);

        // Hides the base class's empty and loading views so only the list is visible.
        showListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any scroll listener on the list.
        listView.setOnScrollListener(null);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        listView.setEnabled(true);
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * This hook and the empty and loaded hooks below all show the list, so the base class's
     * network empty, error and no-more-items layouts never appear here.
     */
    @Override
    protected final void onLoadingModeChanged(MarketUtils.LoadingMode mode) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current title is saved, on the first resume only, before the local-items title
        // replaces it, so onDetach can put it back.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            if (previousTitle == null) {
                previousTitle = ab.getTitle();
            }
            ab.setTitle(R.string.local_items_title);
        }
    }

    @Override
    protected final void showEmptyState(boolean error) {
        showListView();
    }

    @Override
    protected final void onItemsLoaded() {
        showListView();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = getContext();
        return new CursorLoader(
                context,
                MarketUtils.getMarketUri(context),
                projection, null, null,
                sortOrder);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader is reset.
        cursorAdapter.swapCursor(null);
    }

    @Override
    public final int getTitleResId() {
        return R.string.local_items_title;
    }

}

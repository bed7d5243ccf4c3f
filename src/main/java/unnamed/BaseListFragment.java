package unnamed;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

/**
 * Base of the list screens built on fragment_market_list. The hooks only switch which of the
 * list, the loading view and the empty view shows; subclasses decide when each runs.
 */
public class BaseListFragment<T> extends BaseFragment {
    protected ItemListAdapter adapter;
    protected RecyclerView recyclerView;
    protected View loadingView;
    protected View emptyView;
    protected boolean gotFromKeyboardFab;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
        emptyView = view.findViewById(R.id.empty_view);
        // Grid mode puts the first 2 (large screens: 3) items in header cells, one per column.
        int columns = !getResources().getBoolean(R.bool.two_pane) ? 1 : DisplayUtils.isLargeScreen(getContext()) ? 3 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
    }

    /**
     * Runs after the subclass's onViewCreated, which builds the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A refresh keeps the list on screen, since the swipe spinner already shows progress.
     */
    protected void showLoading(boolean refresh) {
        emptyView.setVisibility(View.GONE);
        if (!refresh) {
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void onItemsLoaded() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyState(boolean error) {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * ThemeListFragment reports ERROR when it has no list URL yet: the server config is asked for
     * again and the error state offers a retry, shown after the caller's own view changes (its
     * first load shows the loading view next). Other modes only toggle views, since
     * showEmptyState calls back here with them.
     */
    protected void onLoadingModeChanged(MarketUtils.LoadingMode mode) {
        loadingView.setVisibility(View.GONE);
        if (mode == MarketUtils.LoadingMode.ERROR) {
            ServerConfigFetcher.fetchConfig(getContext());
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    showEmptyState(true);
                }
            });
        }
    }

    protected void setupListView(AbsListView listView, ListAdapter listAdapter) {
        listView.setAdapter(listAdapter);
        recyclerView.setVisibility(View.GONE);
    }

    protected void setupDualPane(AbsListView listView) {
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    public int getTitleResId() {
        return 0;
    }
}

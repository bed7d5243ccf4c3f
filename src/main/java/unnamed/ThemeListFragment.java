/*
 * Pages market items in from the server and shows them in a grid, with a default item that the
 * adapter always keeps last. Each load sends the shared params map with a GET through Volley. The
 * response's "it" array is parsed into MarketItem objects, which are linked to local database ids
 * and appended to the adapter. The loading flag allows one request at a time, page counts up from
 * 0, and noMoreItems stops scroll paging after an empty page. Swipe refresh, the retry button and
 * the setters reload from page 0, while scrolling near the end fetches the next page. When
 * localOnly is true, no adapter is built and no request is ever made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.android.utils.WebUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.solrefen.smileyart.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing list of products from the server.
 */
public class ThemeListFragment extends BaseListFragment<MarketItem> {
    public static final String TAG = ThemeListFragment.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult from the connection-settings button and
     * matched in onActivityResult.
     */
    private static final int CHECK_NETWORK_CONNECTION_REQUEST = 1;
    /**
     * Set true just before a request is queued and false in both Volley listeners, so loadItems
     * refuses to start a second request while one is pending.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * When true, onAttach skips the params, onViewCreated builds no adapter, loadItems returns at
     * once and the scroll listener never loads.
     */
    protected boolean localOnly;
    /**
     * Set by showEmptyState(false) after an empty page and cleared at the start of every loadItems
     * call.
     */
    private boolean noMoreItems;
    private boolean twoPane;
    /**
     * Zero-based page index sent as "p"; for example, the first load sends p=0 and the next
     * scroll-triggered load sends p=1.
     */
    private int page = 0;
    /**
     * Shared by every request: onAttach and the setters change entries in place, and each change
     * applies to the next request built.
     */
    protected Map<String, String> params = new HashMap<>();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            if (!localOnly && !loading.get() && !noMoreItems) {
                // Prefetch threshold: with 30 adapter items, counting the default item, the next
                // page starts once the last visible position reaches 24.
                if (lastVisibleItemPosition >= recyclerView.getAdapter().getItemCount() - 6) {
                    loadItems(recyclerView.getContext(), false, false);
                }
            }
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

        }
    };
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Stores the category under "ct" and turns adapter images off for a non-null category or back
     * on for null, then reloads from page 0 without the progress indicator.
     */
    public void setCategoryAndReload(String category) {
        params.put("ct", category);

        if (adapter != null && category != null) {
            adapter.showImages = false;
        } else if (adapter != null && category == null) {
            adapter.showImages = true;
        }
        loadItems(getActivity(), true, false);
    }

    /**
     * Stores the language under "la" and reloads from page 0; loadItems ignores the call while a
     * request is pending.
     */
    public void setLanguageAndReload(String language) {
        params.put("la", language);

        loadItems(getActivity(), true, false);
    }

    /**
     * Stores the language under "la" without reloading, so it only affects the next request that
     * is made.
     */
    public void setLanguage(String language) {
        params.put("la", language);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Resources resources = context.getResources();
        // Read here because onViewCreated passes it to the adapter it builds.
        twoPane = resources.getBoolean(R.bool.two_pane);


        // Copies the argument values into params, so a network-mode instance needs an arguments
        // bundle; a missing key puts a null value.
        if (!localOnly) {
            String userId = ClientInfo.getAccountEmail(context);
            params.put("uid", userId);

            Bundle arguments = getArguments();
            String mode = arguments.getString("t");
            params.put("t", mode);
            String language = arguments.getString("la");
            params.put("la", language);
            String ct = arguments.getString("ct");
            params.put("ct", ct);

            gotFromKeyboardFab = arguments.getBoolean("gotFromKeyboardFab");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_market_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // A pull to refresh reloads from page 0 with the progress indicator shown.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems(getContext(), true, true);
            }
        });

        if (!localOnly) {
            final Context context = getContext();
            // The adapter is built only in network mode; without it, loadItems always returns
            // early.
            adapter = new ItemListAdapter(context, twoPane, gotFromKeyboardFab, new ItemListAdapter.ItemListener() {
                @Override
                public void onItemClick(MarketItem item) {
                    // The item screen is added on top of this list and put on the back stack, so
                    // Back returns to the list as it was.
                    final TextMarketListFragment itemFragment = new TextMarketListFragment();
                    itemFragment.entry = item;
                    final FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.beginTransaction().add(R.id.fragment_container, itemFragment, TextMarketListFragment.class.getSimpleName()).addToBackStack("itemFragment").commit();
                }

                @Override
                public void onInfoClick(final MarketItem item) {
                    final FeedbackDialog dialog = new FeedbackDialog();
                    dialog.sendClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The typed feedback is URL-encoded as UTF-8 before sending; the
                            // snackbar and dismiss run whether or not encoding succeeded.
                            try {
                                FeedbackReporter.sendReport(item.serverId, URLEncoder.encode(dialog.feedbackInput.getText().toString(), "UTF-8"), v.getContext());
                            } catch (UnsupportedEncodingException e) {
                                // Do nothing
                            }
                            Snackbar.make(v, R.string.report_sent, Snackbar.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    };
                    dialog.show(getActivity().getSupportFragmentManager(), FeedbackDialog.class.getSimpleName());
                }
            });

            // With no network, the list is not loaded and the no-connection layout offers the
            // Wi-Fi settings screen instead.
            if (WebUtils.isNetworkAvailable(context)) {
                loadItems(context, true, false);
                showLoading(false);
            } else {
                showNoConnectionView(view);
            }
        }


        // Registered in both modes; the listener checks localOnly itself, and onDestroyView
        // removes it.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * With reset true, it clears the adapter and restarts at page 0; otherwise it asks for the
     * next page. It returns without changing any state while busy, in local mode or before the
     * adapter exists.
     */
    protected final void loadItems(final Context context, final boolean reset, boolean showProgress) {
        if (loading.get() || localOnly || adapter == null) {
            return;
        }

        // Cleared on every new load so paging can resume after an earlier empty page.
        noMoreItems = false;
        if (reset) {
            page = 0;
            adapter.items.clear();
            showLoading(showProgress);
        } else {
            page++;
        }

        // The page number is written into the shared params just before the request is built.
        params.put("p", String.valueOf(page));
        String url = AppSettings.getItemListUrl();
        // A null URL sends nothing, leaves loading false and reports the ERROR loading mode.
        if (url != null) {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    // Cleared first so that an empty body or a JSON error still allows the next
                    // load; an empty body changes nothing else on screen.
                    loading.set(false);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            List<MarketItem> items = new ArrayList<MarketItem>();
                            JSONArray theArray = null;
                            try {
                                theArray = jsonObject.getJSONArray("it");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A body without an "it" array is treated as an error, not as the end
                            // of the list.
                            if (theArray == null) {
                                showEmptyState(true);
                            } else {
                                for (int i = 0; i < theArray.length(); i++) {

                                    // Each element is parsed on its own, so a bad entry is logged
                                    // and skipped while the rest of the page is kept.
                                    try {
                                        JSONObject rootObj = (JSONObject) theArray.get(i);
                                        if (rootObj != null) {
                                            MarketItem marketItem = new MarketItem(rootObj);
                                            long id = MarketUtils.queryId(context, marketItem);
                                            marketItem.setLocalDbId(id);
                                            items.add(marketItem);
                                        }
                                    } catch (Exception e) {
                                        // Just log and ignore
                                        Log.e(TAG, "error ", e);
                                    }
                                }
                                // Example: the adapter holds [A, B, D] with D the default item,
                                // and the page returns [C]; removing D, adding C and re-adding D
                                // gives [A, B, C, D].
                                if (!items.isEmpty()) {
                                    // keep the default item at the end of the list
                                    adapter.items.remove(adapter.defaultItem);
                                    adapter.items.addAll(items);
                                    adapter.items.add(adapter.defaultItem);
                                    // This is always true here, because the default item was just
                                    // added.
                                    if (!adapter.items.isEmpty()) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    onItemsLoaded();
                                    // The refresh spinner is stopped only on this success path.
                                    swipeRefresh.setRefreshing(false);

                                } else {
                                    // An empty page drops the default item and reports that no
                                    // items remain, which also stops scroll paging.
                                    adapter.items.remove(adapter.defaultItem);
                                    adapter.notifyDataSetChanged();
                                    showEmptyState(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showEmptyState(true);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.set(false);
                    // Network failures and timeouts show the error state with its retry button.
                    showEmptyState(true);
                    error.printStackTrace();
                }
            });

            // 5000 ms initial timeout, Volley's default retry count and a backoff multiplier of 2
            // for later attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2f));
            request.setParams(params);

            // Set only after the request is fully built and just before it is queued.
            loading.set(true);
            WebUtils.addToRequestQueue(context, request);
        } else {
            onLoadingModeChanged(MarketUtils.LoadingMode.ERROR);
        }
    }

    /**
     * The empty view is replaced with a customized one.
     *
     * @param error true if loading failed
     */
    @Override
    protected void showEmptyState(boolean error) {
        // When error is false, a page came back empty: the NO_MORE_ITEMS mode is reported and
        // paging stops.
        View view = getView();
        if (!error) {
            onLoadingModeChanged(MarketUtils.LoadingMode.NO_MORE_ITEMS);
            noMoreItems = true;
        }

        // The custom empty view appears only when the adapter holds nothing; otherwise the items
        // already loaded stay on screen.
        if (adapter.getItemCount() == 0) {
            super.showEmptyState(error);
            if (view != null) {
                TextView errorView = view.findViewById(R.id.action_button);
                TextView messageView = view.findViewById(R.id.message_text);
                if (!error) {
                    errorView.setVisibility(View.GONE);
                    messageView.setText(R.string.no_more_items);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.load_failed);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry button reloads from page 0.
                            loadItems(v.getContext(), true, false);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CHECK_NETWORK_CONNECTION_REQUEST == requestCode) {
            // On return from the Wi-Fi settings screen, it checks the network again and either
            // loads or shows the no-connection view again.
            if (WebUtils.isNetworkAvailable(getActivity())) {
                loadItems(getActivity(), true, false);
            } else {
                showNoConnectionView(getView());
            }
        }
    }

    /**
     * Hides the first text layout, shows the second, and points the action button at the Wi-Fi
     * settings screen; it does nothing when the view is null.
     */
    private void showNoConnectionView(View view) {
        if (view != null) {
            View firstTextLayout = view.findViewById(R.id.first_text_layout);
            firstTextLayout.setVisibility(View.GONE);
            View secondTextLayout = view.findViewById(R.id.second_text_layout);
            secondTextLayout.setVisibility(View.VISIBLE);

            TextView textView = view.findViewById(R.id.message_text);
            textView.setText(R.string.no_connection);
            TextView btn = view.findViewById(R.id.action_button);
            btn.setText(R.string.connection_settings);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, CHECK_NETWORK_CONNECTION_REQUEST);
                }
            });
        }
    }

    /**
     * Redraws the list after outside changes to item state; it does nothing before the adapter
     * exists.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}

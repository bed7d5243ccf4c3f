/*
 * Error listener for the items-by-id request queued by MarketSyncAdapter; every error is ignored,
 * so the local market items stay as they were.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

final class MarketItemsErrorListener implements Response.ErrorListener {
    final MarketSyncAdapter syncAdapter;

    MarketItemsErrorListener(MarketSyncAdapter syncAdapter) {
        this.syncAdapter = syncAdapter;

    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        //do nothing
    }
}

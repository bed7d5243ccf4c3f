/*
 * Error listener for the category-list request queued by MarketSyncAdapter; it ignores every error
 * and never uses the stored adapter.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

final class LanguagesErrorListener implements Response.ErrorListener {
    final MarketSyncAdapter syncAdapter;

    LanguagesErrorListener(MarketSyncAdapter syncAdapter) {
        this.syncAdapter = syncAdapter;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        //do nothing
    }
}

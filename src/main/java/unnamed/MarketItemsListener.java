/*
 * Handles the items-by-id response from MarketSyncAdapter. It reads the it array of the JSON
 * object, turns each entry into a MarketItem and then into ContentValues through MarketUtils, and
 * inserts them under the market URI.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MarketItemsListener implements Response.Listener {
    final MarketSyncAdapter syncAdapter;

    MarketItemsListener(MarketSyncAdapter syncAdapter) {
        this.syncAdapter = syncAdapter;
    }

    @Override
    public final void onResponse(final Object inputObject) {
        final String input = (String) inputObject;
        try {
            final Context c = syncAdapter.getContext().getApplicationContext();
            // A body that is not a JSON object, or that has no it array, throws here and is only
            // logged, so nothing is written.
            final JSONArray itemsArray = new JSONObject(input).getJSONArray("it");
            final int count = itemsArray.length();

            if (count > 0) {
                final ContentValues[] items = new ContentValues[count];

                for (int i = 0; i < count; i++) {
                    try {
                        final MarketItem tmp = new MarketItem((JSONObject) itemsArray.get(i));
                        items[i] = MarketUtils.toContentValues(c, tmp);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                // Nothing is deleted first, and an entry that failed to parse leaves a null slot
                // in items.
                c.getContentResolver().bulkInsert(
                        MarketUtils.getMarketUri(c), items);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}

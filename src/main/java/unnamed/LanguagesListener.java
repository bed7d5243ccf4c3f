/*
 * Handles the category-list response from MarketSyncAdapter. The body is a JSON array of objects;
 * each becomes a FeedbackMessage and then ContentValues keyed by column names from string
 * resources, and the set replaces the rows under the categories URI.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.Response;
import com.solrefen.smileyart.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LanguagesListener implements Response.Listener {
    final MarketSyncAdapter syncAdapter;

    LanguagesListener(MarketSyncAdapter syncAdapter) {
        this.syncAdapter = syncAdapter;

    }

    @Override
    public final void onResponse(Object object) {
        final String input = (String) object;
        try {
            final Context c = syncAdapter.getContext().getApplicationContext();
            final JSONArray itemsArray = new JSONArray(input);
            final int count = itemsArray.length();

            // An empty array leaves the stored categories alone, because the delete below runs
            // only when count is above zero.
            if (count > 0) {
                final ContentValues[] items = new ContentValues[count];

                for (int i = 0; i < count; i++) {
                    try {
                        final FeedbackMessage message = new FeedbackMessage((JSONObject) itemsArray.get(i));
                        final ContentValues content = new ContentValues();

                        content.put(c.getString(R.string.columnContentType), message.contentType);
                        content.put(c.getString(R.string.columnTitle), message.title);
                        content.put(c.getString(R.string.columnTimestamp), message.timestamp);
                        content.put(c.getString(R.string.columnUserId), message.userId);
                        content.put(c.getString(R.string.columnMessage), message.message);
                        items[i] = content;

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                // Deleting before bulkInsert removes the old rows before the new ones go in,
                // rather than mixing both.
                c.getContentResolver().delete(MarketContract.getCategoriesUri(c), null, null);
                c.getContentResolver().bulkInsert(
                        MarketContract.getCategoriesUri(c), items);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}

/*
 * Converts market items between cursor rows, ContentValues and MarketItem objects, and wraps
 * insert, delete and id lookup against a content URI built from string resources. saveItem inserts
 * the row and writes the new row id back into the item. For an installed item, it also queues a
 * Volley GET that carries the item and category server ids. deleteItem sets the local id to -1
 * when a row was removed, and queryId returns -1 when nothing matches, so -1 marks an item with no
 * local row.
 */
package com.solrefen.android.textmarket.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.solrefen.smileyart.R;

import java.util.HashMap;

import unnamed.MarketItem;
import unnamed.AppSettings;

public final class MarketUtils {

  public static String[] columnNames;
  
  public enum LoadingMode {
    IN_PROGRESS_FIRST_PAGE, ERROR, LOADED, IN_PROGRESS_REFRESH, NO_MORE_ITEMS;
  }
  
  /**
   * The cursor must already sit on a row with at least 14 columns in the order the indices 0 to 13
   * expect; a different projection reads the wrong fields without any error.
   */
  public static MarketItem fromCursor(final Cursor c) {
    // Columns are read by their fixed position in the cursor
    final String name = c.getString(10);
    final String language = c.getString(9);
    final String user = c.getString(0);
    final String userImage = c.getString(12);
    final String creatorEmail = c.getString(1);
    final String categoryServerId = c.getString(11);
    final String serverId = c.getString(2);
    final String text = c.getString(8);

    final float rating = c.getFloat(5);
    final int numberOfDownloads = c.getInt(6);
    final long ratingCount = c.getLong(7);
    // Booleans are stored as the strings "true" or "false" (see toContentValues); any other value,
    // null included, reads as false.
    final boolean isOwnTheme = Boolean.TRUE.toString().equals(c.getString(3));
    final boolean isEditorsChoice = Boolean.TRUE.toString().equals(c.getString(4));
    final long localDbId = c.getLong(13);
    
    return new MarketItem(localDbId, text, serverId, name, language, user, userImage, creatorEmail, rating, numberOfDownloads, ratingCount, isOwnTheme,
        isEditorsChoice, categoryServerId);
  }

  public static Uri getMarketUri(final Context context) {
    return Uri.parse("content://" + context.getString(R.string.authority)).buildUpon().appendPath(context.getString(R.string.marketPath)).build();
  }

  /**
   * Does nothing when context is null; the only selection argument is the local id, and the item's
   * id is reset to -1 only when at least one row was deleted.
   */
  public static void deleteItem(final Context context, final MarketItem marketItem) {
    if (context != null) {
      if (context.getContentResolver().delete(getMarketUri(context).buildUpon().appendPath(context.getString(R.string.deletePath)).build(), null,
          new String[] { String.valueOf(marketItem.localDbId) }) > 0) {
        marketItem.setLocalDbId(-1);
      }
    }
  }

  public static void saveItem(final Context context, final MarketItem marketItem) {
    if (context != null) {
      final ContentValues values = toContentValues(context, marketItem);
      // The returned URI's last segment must be the numeric row id; a null URI or a non-numeric
      // segment throws on the next line.
      final Uri rowUri = context.getContentResolver().insert(getMarketUri(context), values);
      marketItem.setLocalDbId(Long.parseLong(rowUri.getLastPathSegment()));
      if (marketItem.isItemInstalled) {
        String mdUrlPath = AppSettings.getMarkDownloadedUrl();
        // Both listeners are empty, so the response and any error are ignored.
        StringRequest request = new StringRequest(Request.Method.GET, mdUrlPath, new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
        // The server id and category server id go out as the parameters i and cid.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("i", marketItem.serverId);
        params.put("cid", marketItem.categoryServerId);
        request.setParams(params);
        // The tag lets all such requests be cancelled together through the Volley queue.
        request.setTag("tmmdrt");
        WebUtils.addToRequestQueue(context, request);
      }
    }
  }

  /**
   * Column names come from string resources and the local id is not written; booleans are stored
   * as strings so that fromCursor can read them back.
   */
  public static ContentValues toContentValues(final Context context, final MarketItem marketItem) {
    final ContentValues values = new ContentValues();
    values.put(context.getString(R.string.text), marketItem.text);
    values.put(context.getString(R.string.serverId), marketItem.serverId);
    values.put(context.getString(R.string.name), marketItem.name);
    values.put(context.getString(R.string.language), marketItem.language);
    values.put(context.getString(R.string.creatorEmail), marketItem.creatorEmail);
    values.put(context.getString(R.string.user), marketItem.user);
    values.put(context.getString(R.string.rating), marketItem.rating);
    values.put(context.getString(R.string.userImage), marketItem.userImage);
    values.put(context.getString(R.string.ratingCount), marketItem.ratingCount);
    values.put(context.getString(R.string.numberOfDownloads), marketItem.numberOfDownloads);
    values.put(context.getString(R.string.isOwnTheme), String.valueOf(marketItem.isOwnTheme));
    values.put(context.getString(R.string.isEditorsChoice), String.valueOf(marketItem.isEditorsChoice));
    values.put(context.getString(R.string.categoryServerId), marketItem.categoryServerId);
    return values;
  }

  /**
   * Returns the _id of the first row that the query path matches, with the item's server id as the
   * only selection argument; returns -1 when context or cursor is null or no row matches.
   */
  public static long queryId(final Context context, final MarketItem marketItem) {
    if (context != null) {
      final Cursor cursor = context.getContentResolver().query(getMarketUri(context).buildUpon().appendPath(context.getString(R.string.queryPath)).build(),
          new String[] { "_id" }, null, new String[] { marketItem.serverId }, null);
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            return cursor.getLong(0);
          }
        } finally {
          // Closing in finally releases the cursor on the early return as well.
          cursor.close();
        }
      }
    }
    return -1;
  }
}

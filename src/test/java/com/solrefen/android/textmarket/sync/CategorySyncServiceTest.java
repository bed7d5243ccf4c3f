/*
 * Runs a full category sync against a local test market server. syncIfEmpty creates the sync
 * account and schedules syncs; the test then binds the sync service itself, starts a sync through
 * its binder as the system would, and polls the provider until the categories match the server's
 * list and a stored entry holds the server's current rating and download counts. The server is
 * stopped in finally even when an assertion fails.
 */
package com.solrefen.android.textmarket.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;

import com.solrefen.android.textmarket.MarketTestSupport;
import com.solrefen.smileyart.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.InputStream;
import java.net.URL;

import market.MarketServer;
import unnamed.AppSettings;
import unnamed.MarketSyncAdapter;
import unnamed.TextMarketContract.CategoryUris;
import unnamed.TextMarketContract.EntryUris;

@RunWith(RobolectricTestRunner.class)
public class CategorySyncServiceTest {
    /**
     * Server id of the entry stored locally; the test rates and downloads it on the server so the
     * sync has new numbers to copy.
     */
    private static final String ITEM = "58b6a0000000000000000001";

    /**
     * syncIfEmpty makes the account and asks for a sync; the system then binds the sync service
     * (whose adapter fetches the server config first) and starts the sync through its binder.
     */
    @Test
    public void syncReplacesCategoriesAndRefreshesStoredItems() throws Exception {
        MarketServer server = MarketTestSupport.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ContentResolver resolver = context.getContentResolver();
            String authority = context.getString(R.string.content_authority);
            // AppSettings must be initialised before syncIfEmpty runs and before the test waits
            // for its URLs.
            AppSettings.init(context);

            MarketSyncAdapter.syncIfEmpty(context);
            Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.accountType));
            assertEquals(1, accounts.length);
            // The request is counted by Robolectric's ContentResolver shadow, and the periodic
            // sync shows up as exactly one periodic sync for the account.
            assertTrue(ShadowContentResolver.getStatus(accounts[0], authority).syncRequests > 0);
            assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());

            // The server does not list this category, so the expected category string proves that
            // the sync replaces the table rather than adding to it.
            ContentValues stale = new ContentValues();
            stale.put("ct", "stale");
            resolver.insert(CategoryUris.getCategoriesUri(context), stale);
            // The entry starts with zero rating, rating count and downloads, so matching the
            // server's values proves the sync refreshed it.
            ContentValues stored = new ContentValues();
            stored.put("id", ITEM);
            stored.put("r", 0f);
            stored.put("rc", 0);
            stored.put("d", 0);
            resolver.insert(EntryUris.getEntriesUri(context), stored);
            get(server.baseUrl() + "/server/rate?id=" + ITEM + "&uid=sync@example.com&ra=2");
            get(server.baseUrl() + "/server/downloaded?i=" + ITEM);

            // Sync services are bound with the "android.content.SyncAdapter" action; creating the
            // service and calling onBind yields its ISyncAdapter binder.
            Intent bind = new Intent("android.content.SyncAdapter").setClass(context, CategorySyncService.class);
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                    Robolectric.buildService(CategorySyncService.class, bind).create().get().onBind(bind));
            // Binding the service starts the fetch of the server config; the sync starts only
            // after both URLs are stored.
            MarketTestSupport.waitFor(() -> AppSettings.getCategoryListUrl() != null && AppSettings.getItemsByIdUrl() != null);
            // The binder call is made under the system uid, as calls from the sync manager are.
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            adapter.startSync(null, authority, accounts[0], new Bundle());

            JSONObject item = server.item(ITEM);
            // The expected string lists category ids in local _id order, each followed by a comma,
            // with the stale row gone.
            MarketTestSupport.waitFor(() -> "57274c645da2babe63596b77,57274c6d5da2babe63596b7e,".equals(categories(resolver, context))
                    && storedItemIs(resolver, context, item));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the "ct" values ordered by "_id", each followed by a comma, or "" when the table is
     * empty.
     */
    private static String categories(ContentResolver resolver, Context context) {
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = resolver.query(CategoryUris.getCategoriesUri(context), new String[]{"ct"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ids.append(cursor.getString(0)).append(',');
            }
        }
        return ids.toString();
    }

    /**
     * Compares the first entry's rating, rating count and downloads with the server's JSON; the
     * rating is cast to float because the column is read as a float.
     */
    private static boolean storedItemIs(ContentResolver resolver, Context context, JSONObject item) {
        try (Cursor cursor = resolver.query(EntryUris.getEntriesUri(context), new String[]{"r", "rc", "d"}, null, null, null)) {
            return cursor.moveToFirst() && cursor.getFloat(0) == (float) item.optDouble("r")
                    && cursor.getLong(1) == item.optLong("rc") && cursor.getLong(2) == item.optLong("d");
        }
    }

    /**
     * Reads the whole response so the server has handled the request before the test goes on.
     */
    private static void get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }
}

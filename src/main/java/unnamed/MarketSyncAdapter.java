/*
 * Refreshes market data from the server as a sync adapter, and sets up the account and schedule
 * that drive it. onPerformSync reads URLs from AppSettings and queues two requests: one for the
 * category list and one for the market items already stored. LanguagesListener and
 * MarketItemsListener store the results when the responses arrive. The static helpers create the
 * sync account on first use, register a weekly periodic sync and request an expedited manual sync;
 * syncIfEmpty also does this when no categories are stored.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.android.utils.WebUtils;
import com.android.volley.request.StringRequest;
import com.solrefen.smileyart.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MarketSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String LOG_TAG = MarketSyncAdapter.class.getSimpleName();
    public final String tag = MarketSyncAdapter.class.getSimpleName();

    public MarketSyncAdapter(final Context context) {
        super(context, true);

        // AppSettings is initialised here because onPerformSync reads its URLs and its last
        // language.
        AppSettings.init(context.getApplicationContext());
        ServerConfigFetcher.fetchConfig(context.getApplicationContext());
    }

    @Override
    public void onPerformSync(final Account account, final Bundle bundle, final String s,
                              final ContentProviderClient contentProviderClient, final SyncResult syncResult) {

        // With no category-list URL nothing is synced, not even the items request further down,
        // which sits inside this check.
        final String clUrl = AppSettings.getCategoryListUrl();
        if (!TextUtils.isEmpty(clUrl)) {

            final Context context = this.getContext();
            if (!TextUtils.isEmpty(clUrl)) {
                final StringRequest languagesListRequest = new StringRequest(clUrl, new LanguagesListener(this),
                        new LanguagesErrorListener(this));

                final Map<String, String> inputMap = new HashMap<>();

                // Example params: in the app whose package name matches the check, with no last
                // language and a German default locale, they are ie=true, dl=de, ln=emoji. In any
                // other app with last language fr they are ie=false, dl=fr, ln=fr; with no last
                // language, ln is left out.
                final String lastLang = AppSettings.getLastLang();
                final boolean isSmileyArt = "com.solrefen.smileyart".equals(getContext().getApplicationContext()
                        .getPackageName());
                inputMap.put("ie", String.valueOf(isSmileyArt));
                if (lastLang != null) {
                    inputMap.put("dl", lastLang);
                } else {
                    inputMap.put("dl", Locale.getDefault().getLanguage());
                }

                if (isSmileyArt) {
                    inputMap.put("ln", "emoji");
                } else if (lastLang != null) {
                    inputMap.put("ln", lastLang);
                }
                languagesListRequest.setParams(inputMap);
                WebUtils.addToRequestQueue(context, languagesListRequest);
            }

            final String olrUrl = AppSettings.getItemsByIdUrl();

            if (!TextUtils.isEmpty(olrUrl)) {
                final String key = getContext().getString(R.string.marketItemIdColumn);
                Cursor c = null;
                try {
                    // Only the item-id column is read from the local market table, so the server
                    // receives the ids of the items already held.
                    c = contentProviderClient.query(MarketUtils.getMarketUri(getContext()), new String[]{key}, null, null, null);
                    if (c != null && c.getCount() > 0) {
                        final StringBuilder idList = new StringBuilder();
                        while (c.moveToNext()) {
                            idList.append(c.getString(0)).append(",");
                        }

                        // count > 0 means at least one id and one trailing comma, so cutting the
                        // last character stays in range: a and b give a,b, and then a,b.
                        final String ids = idList.substring(0, idList.length() - 1);

                        final StringRequest itemsRequest = new StringRequest(olrUrl, new MarketItemsListener(this),
                                new MarketItemsErrorListener(this));
                        final Map<String, String> inputMap = new HashMap<>();
                        inputMap.put("ids", ids);
                        itemsRequest.setParams(inputMap);

                        WebUtils.addToRequestQueue(getContext(), itemsRequest);
                    }
                } catch (Exception e) {
                    Log.e(tag, "error syncing objects", e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    /**
     * Tell the sync adapter system that we are interested in syncing market items
     *
     * @param c The context to obtain the account and content resolver.
     */
    public static void requestManualSync(final Context c) {
        // The expedited and manual extras ask the framework to run this sync promptly instead of
        // waiting for its schedule.
        final Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(getOrCreateAccount(c),
                c.getString(R.string.syncAuthority), extras);
    }

    private static Account getOrCreateAccount(final Context c) {
        final AccountManager am = (AccountManager) c.getSystemService(Context.ACCOUNT_SERVICE);
        final Account account = new Account(c.getString(R.string.accountName),
                c.getString(R.string.accountType));
        // the account is added only when it does not exist yet
        if (am.getPassword(account) == null) {
            // If the account cannot be added, null is returned and no periodic sync is set up.
            if (!am.addAccountExplicitly(account, "", null)) {
                return null;
            }
            schedulePeriodicSync(account, c);
        }
        return account;
    }

    private static void schedulePeriodicSync(final Account account, final Context c) {
        final Account acc = getOrCreateAccount(c);
        final String authority = c.getString(R.string.syncAuthority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Periods are in seconds: 7*24*60*60 is 604800, one week, and the flex window
            // 7*12*60*60 is 302400, half a week. Before KitKat only the one-week period is set.
            ContentResolver.requestSync(new SyncRequest.Builder()
                    .syncPeriodic(7 * 24 * 60 * 60L, 7 * 12 * 60 * 60L)
                    .setSyncAdapter(acc, authority)
                    .setExtras(new Bundle()).build());
        } else {
            ContentResolver.addPeriodicSync(acc, authority, new Bundle(), 7 * 24 * 60 * 60);
        }

        // Automatic sync is turned on for the account passed in, and an immediate manual sync
        // follows, so data arrives without waiting a week.
        ContentResolver.setSyncAutomatically(account, c.getString(R.string.syncAuthority), true);
        requestManualSync(c);
    }

    public static void syncIfEmpty(final Context c) {
        final Account account = getOrCreateAccount(c);
        final Cursor query = c.getContentResolver().query(MarketContract.getCategoriesUri(c), null, null, null, null);
        try {
            // An empty categories table, as on a first run, triggers scheduling and an immediate
            // sync; otherwise only the account is ensured.
            if (!query.moveToFirst()) {
                schedulePeriodicSync(account, c);
            }
        } finally {
            query.close();
        }
    }
}

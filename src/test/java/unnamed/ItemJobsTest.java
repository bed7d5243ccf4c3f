/*
 * Robolectric tests of what a user does with one market item: installing, sharing, copying,
 * reporting, rating, expanding and opening it, from the main screen's tabs or from the saved-items
 * list. Each test starts a market server and prepares the app state in setUp, then calls start()
 * to build the main activity and wait until every tab list has loaded. row scrolls a list to a
 * position and waits for that row to be laid out. save stores an item the way the install box does
 * and waits until the server counts the download. savedRows waits for the saved-items fragment to
 * show an exact number of rows. Assertions read the views, the clipboard, started intents, the
 * content provider and the server's stored items and reports.
 */
package unnamed;

import static com.solrefen.android.textmarket.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrefen.android.dialogs.RateTextMarketDialog;
import com.solrefen.android.textmarket.MarketTestSupport;
import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import market.MarketServer;

/**
 * What a user does with one text item, from the main screen against the market stand-in: tab rows
 * (list mode on phones, grid with an item screen on large screens) and the saved-items list.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest {
    /**
     * A server item used by the saving, copying and rating tests; the rate test expects its rating
     * dialog to load 2.
     */
    private static final String RATED_ID = "58b6a0000000000000000002";
    private MarketServer server;
    private Application app;
    private ActivityController<TextMarketActivity> controller;
    private TextMarketActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = MarketTestSupport.startServer();
        // Settings are set up and written before start() builds the activity.
        AppSettings.init(app);
        AppSettings.store.putBoolean("hass", true);
        // The permission and a Google account let the rating flow reach its dialog; the rate test
        // denies the permission again to see it requested.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("r1@example.com", "com.google"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the main screen and waits until every tab it made has its first page. */
    private RecyclerView start() {
        // setup() takes the activity through create, start and resume to a visible state.
        controller = Robolectric.buildActivity(TextMarketActivity.class).setup();
        activity = controller.get();
        // Only theme list fragments are checked, and each needs more than one entry, since tests
        // read position 1.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().allMatch(f ->
                !(f instanceof ThemeListFragment) || ((ThemeListFragment) f).adapter.getItemCount() > 1));
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static ItemListAdapter adapter(RecyclerView list) {
        return (ItemListAdapter) list.getAdapter();
    }

    /** The laid-out row of an adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Also waiting for no pending layout means the returned row is bound and measured at its
        // current size.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Stores a stand-in item as the install box does, and waits for the download report. */
    private MarketItem save(String id) throws Exception {
        MarketItem item = new MarketItem(server.item(id));
        // The count is read before saving so the wait can spot the increase; saveItem reports the
        // download without blocking, hence the wait.
        long downloads = server.item(id).getLong("d");
        MarketUtils.saveItem(app, item);
        waitFor(() -> server.item(id).optLong("d") == downloads + 1);
        return item;
    }

    private ThemePreviewView savedList() {
        return (ThemePreviewView) activity.getSupportFragmentManager().findFragmentByTag(ThemePreviewView.class.getSimpleName());
    }

    /** The saved-items list once it shows this many rows. */
    private ListView savedRows(int count) {
        // Both the adapter's count and the number of laid-out children must match, so
        // getChildAt(0) returns a real row.
        waitFor(() -> savedList() != null && savedList().listView != null
                && savedList().listView.getAdapter().getCount() == count && savedList().listView.getChildCount() == count);
        return (ListView) savedList().listView;
    }

    @Test
    public void installFromATabRowThenUninstallFromTheSavedItems() {
        RecyclerView list = start();
        MarketItem item = adapter(list).items.get(1);
        long downloads = server.item(item.serverId).optLong("d");
        // The first click expands the row before its favourite checkbox is clicked.
        row(list, 1).performClick();
        row(list, 1).findViewById(R.id.favorite_checkbox).performClick();
        // The item is marked installed at once; only the server's download count needs waiting
        // for.
        assertTrue(item.isItemInstalled);
        waitFor(() -> server.item(item.serverId).optLong("d") == downloads + 1);

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        View saved = savedRows(1).getChildAt(0);
        assertEquals(item.text, ((TextView) saved.findViewById(R.id.entry_text)).getText().toString());
        assertNull(saved.findViewById(R.id.report_button)); // a row shows only the buttons it wires
        saved.findViewById(R.id.favorite_checkbox).performClick();
        // Unticking the favourite removes the only saved item, so the list falls back to its empty
        // view.
        waitFor(() -> savedList().getView().findViewById(R.id.empty_local_view) != null);
    }

    @Test
    public void savedItemsOpenFromTheMenuEmptyAndFromTheDrawerNewestFirst() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        waitFor(() -> savedList() != null && savedList().getView() != null
                && savedList().getView().findViewById(R.id.empty_local_view) != null);
        controller.pause().resume(); // screen off and on: the title from before stays saved
        // Back closes the saved list, and the action bar title returns to the market title.
        savedList().getView().findViewById(R.id.back_button).performClick();
        assertNull(savedList());
        assertEquals(app.getString(R.string.text_market_title), activity.getSupportActionBar().getTitle().toString());

        save("58b6a0000000000000000001");
        // Saved last, so it must head the newest-first list.
        MarketItem newest = save(RATED_ID);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_info, 0);
        View first = savedRows(2).getChildAt(0);
        assertEquals(newest.name, ((TextView) first.findViewById(R.id.entry_name)).getText().toString());
        // Opened from the drawer, the list sets the saved-items title on the action bar.
        assertEquals(app.getString(R.string.local_items_title), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void firstShareShowsTheInfoDialogThenSendsTheText() {
        RecyclerView list = start();
        MarketItem item = adapter(list).items.get(1);
        row(list, 1).performClick();
        View share = row(list, 1).findViewById(R.id.share_button);
        // The first share shows the info dialog and starts nothing.
        share.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof InfoDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Its action button goes on to start the send intent with the item's text.
        info.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(item.text, sent.getStringExtra(Intent.EXTRA_TEXT));

        // A second share sends straight away and opens no new dialog, so the latest dialog is
        // still the first one.
        share.performClick();
        assertEquals(item.text, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(info, ShadowDialog.getLatestDialog());
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndUndoRestoresTheOldClip() throws Exception {
        start();
        MarketItem item = save(RATED_ID);
        AppSettings.setFirstLaunchDone();
        // The clipboard holds this text before the copy, so undo has something to restore.
        ClipboardUtils.copyText(app, "before");
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        savedRows(1).getChildAt(0).findViewById(R.id.entry_action).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals(item.text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The copy shows a snackbar whose action button undoes it.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals("before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reportSendsTheTextAsTypedAndAnEmptyOneCannotBeSent() {
        RecyclerView list = start();
        MarketItem item = adapter(list).items.get(1);
        row(list, 1).performClick();
        row(list, 1).findViewById(R.id.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackDialog feedback = (FeedbackDialog) activity.getSupportFragmentManager().findFragmentByTag(FeedbackDialog.class.getSimpleName());
        View send = ((AlertDialog) feedback.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // Send stays disabled for empty and blank-only text.
        assertFalse(send.isEnabled());
        feedback.feedbackInput.setText("  ");
        assertFalse(send.isEnabled());
        // The text mixes ?, %, & and +, and the server must store it exactly as typed under re,
        // with the item id under i.
        feedback.feedbackInput.setText("Spam? 100% & more+");
        send.performClick();
        waitFor(() -> server.reports().size() == 1);
        assertEquals(item.serverId, server.reports().get(0).optString("i"));
        assertEquals("Spam? 100% & more+", server.reports().get(0).optString("re"));
    }

    @Test
    public void rateAsksForAccountsThenLoadsAndSavesTheUsersRating() throws Exception {
        start();
        save(RATED_ID);
        // Denied now, so the first tap must request the permission and open no rating dialog.
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        View rate = savedRows(1).getChildAt(0).findViewById(R.id.rate_button);
        rate.performClick();
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateTextMarketDialog);

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = (RatingBar) dialog.findViewById(R.id.rating_bar);
        // The bar stays disabled until the user's earlier rating has loaded from the server.
        waitFor(() -> bar.isEnabled());
        assertTrue(bar.isShown());
        assertEquals(2, bar.getRating(), 0);
        bar.setRating(5);
        dialog.findViewById(R.id.action_button).performClick();
        // Sending stores the new rating on the server under r and closes the dialog.
        waitFor(() -> server.item(RATED_ID).optDouble("r") == 5);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingATabRowOrASavedRowExpandsAndCollapsesLongText() throws Exception {
        RecyclerView list = start();
        int position = 1;
        // Finds the first item from position 1 with at least five lines; if none exists, get
        // throws and the test fails.
        while (adapter(list).items.get(position).text.split("\n").length < 5) {
            position++;
        }
        ThemeViewHolder holder = (ThemeViewHolder) list.getChildViewHolder(row(list, position));
        // A long row starts collapsed at its maximum title height.
        int collapsed = (int) holder.maxTitleHeight;
        assertEquals(collapsed, holder.titleView.getHeight());
        holder.itemView.performClick();
        // The holder is looked up again after each click, since the row may now be bound to
        // another holder.
        holder = (ThemeViewHolder) list.getChildViewHolder(row(list, position));
        assertTrue(holder.titleView.getHeight() > collapsed);
        assertTrue(holder.detailsFooter.isShown());
        holder.itemView.performClick();
        holder = (ThemeViewHolder) list.getChildViewHolder(row(list, position));
        assertEquals(collapsed, holder.titleView.getHeight());
        assertFalse(holder.detailsFooter.isShown());

        save(adapter(list).items.get(position).serverId);
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        View saved = savedRows(1).getChildAt(0);
        TextView title = (TextView) saved.findViewById(R.id.entry_text);
        // The saved row's collapsed height is the one set in its layout parameters.
        collapsed = title.getLayoutParams().height;
        int height = title.getHeight();
        saved.performClick();
        // One second lets the expand animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.getHeight() > height);
        // A change to the saved items binds the row again, with its arrow already checked.
        Cursor before = ((MarketListAdapter) savedRows(1).getAdapter()).getCursor();
        // Notifying the provider's observers makes the list load a new cursor; the wait checks for
        // a different cursor and a finished layout.
        app.getContentResolver().notifyChange(MarketUtils.getMarketUri(app), null);
        waitFor(() -> ((MarketListAdapter) savedRows(1).getAdapter()).getCursor() != before && !savedRows(1).isLayoutRequested());
        // The row stays expanded after the rebind.
        assertTrue(title.getHeight() > height);
        saved.findViewById(R.id.expand_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Unticking the arrow collapses the title back to its layout height.
        assertEquals(collapsed, title.getLayoutParams().height);
    }

    /** Uploads an item to the stand-in, as the upload form does; it heads the recent tab. */
    private void upload(String text) throws Exception {
        // Posts straight to the server's upload endpoint, bypassing the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/server/upload").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST carrying the JSON body below.
        connection.setDoOutput(true);
        connection.getOutputStream().write(new JSONObject().put("cn", "Ann").put("n", "Long").put("ln", "en")
                .put("ct", "56dc0a545da2856406c4a639").put("c", text).toString().getBytes(StandardCharsets.UTF_8));
        // Reading the status sends the request; 200 means the server took the item.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays text out in lines as wide as the screen
    public void aLongTextWithoutLineBreaksStartsCollapsedInATabAndInTheSavedItems() throws Exception {
        // One hundred words joined by spaces give 499 characters with no newline, so only the
        // screen width can make the text long.
        upload(String.join(" ", Collections.nCopies(100, "word")));
        start();
        RecyclerView recent = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView().findViewById(R.id.recycler_view);
        ThemeViewHolder holder = (ThemeViewHolder) recent.getChildViewHolder(row(recent, 0));
        // Though it has no line breaks, the row starts collapsed at its maximum title height.
        assertEquals((int) holder.maxTitleHeight, holder.titleView.getHeight());

        MarketUtils.saveItem(app, adapter(recent).items.get(0));
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        View saved = savedRows(1).getChildAt(0);
        // The saved row also offers the expand arrow for such text.
        assertTrue(saved.findViewById(R.id.expand_checkbox).isShown());
        View title = saved.findViewById(R.id.entry_text);
        int collapsed = title.getHeight();
        saved.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.getHeight() > collapsed);
    }

    @Test
    @Config(qualifiers = "sw600dp-large")
    public void onLargeScreensTappingAGridCellOrASavedRowOpensTheItemScreen() throws Exception {
        RecyclerView list = start();
        for (int position = 0; position <= 2; position++) { // the first grid row, under the title buttons
            TextView name = (TextView) row(list, position).findViewById(R.id.entry_name);
            // A cell without a name view counts as a null name, so it must match an item whose
            // name is null.
            assertEquals(adapter(list).items.get(position).name, name == null ? null : name.getText().toString());
        }
        MarketItem item = adapter(list).items.get(3);
        // On large screens a tapped cell opens the item screen instead of expanding.
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextMarketListFragment screen = (TextMarketListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextMarketListFragment.class.getSimpleName());
        assertEquals(item.text, ((TextView) screen.getView().findViewById(R.id.entry_text)).getText().toString());
        // A report can be sent from the item screen too; the server records it under the item's
        // id.
        screen.getView().findViewById(R.id.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackDialog feedback = (FeedbackDialog) activity.getSupportFragmentManager().findFragmentByTag(FeedbackDialog.class.getSimpleName());
        feedback.feedbackInput.setText("Wrong category");
        ((AlertDialog) feedback.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.reports().size() == 1);
        assertEquals(item.serverId, server.reports().get(0).optString("i"));
        // Back closes the item screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TextMarketListFragment.class.getSimpleName()));

        MarketItem saved = save(RATED_ID);
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        ListView rows = savedRows(1);
        // A saved row opens the same screen, showing the saved item's text.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen = (TextMarketListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextMarketListFragment.class.getSimpleName());
        assertEquals(saved.text, ((TextView) screen.getView().findViewById(R.id.entry_text)).getText().toString());
    }

    /** Install, read back, second install and the sync's refresh all go through the provider. */
    @Test
    public void savedItemsKeepEveryFieldSurviveASecondInstallAndAreRefreshedBySync() throws Exception {
        start();
        // The server JSON gets iut set to true before both items are built from it.
        JSONObject json = server.item("58b6a0000000000000000001").put("iut", true);
        MarketItem item = new MarketItem(json);
        MarketUtils.saveItem(app, item);
        MarketItem again = new MarketItem(json);
        // Saving the same JSON again marks the new item installed, and both saves report a
        // download, hence the wait for two more.
        MarketUtils.saveItem(app, again);
        assertTrue(again.isItemInstalled);
        waitFor(() -> server.item(item.serverId).optLong("d") == item.numberOfDownloads + 2);

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        Cursor cursor = ((MarketListAdapter) savedRows(1).getAdapter()).getCursor();
        cursor.moveToFirst();
        MarketItem read = MarketUtils.fromCursor(cursor);
        // The second save reuses the first save's local row, so only one saved row exists and its
        // id matches.
        assertEquals(again.localDbId, read.localDbId);
        // Comparing toString output with the local id part removed checks that every other field
        // survives the round trip through the provider.
        assertEquals(item.toString().replace("mLocalDbId=" + item.localDbId, ""),
                read.toString().replace("mLocalDbId=" + read.localDbId, ""));
        assertTrue(read.isOwnTheme && read.isEditorsChoice);

        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(MarketUtils.getMarketUri(app));
        // The sync runs directly with no account or authority, using the provider client acquired
        // above.
        new MarketSyncAdapter(app).onPerformSync(null, new Bundle(), null, client, new SyncResult());
        waitFor(() -> {
            // First waits until the sync has filled the categories table, closing each query's
            // cursor.
            try (Cursor categories = app.getContentResolver().query(MarketContract.getCategoriesUri(app), null, null, null, null)) {
                return categories.getCount() > 0;
            }
        });
        waitFor(() -> {
            Cursor now = ((MarketListAdapter) savedRows(1).getAdapter()).getCursor();
            // Then waits until the saved row shows the server's download count, now two above the
            // original.
            return now.moveToFirst() && MarketUtils.fromCursor(now).numberOfDownloads == item.numberOfDownloads + 2;
        });
        // Releases the provider client acquired for the sync.
        client.close();
    }
}

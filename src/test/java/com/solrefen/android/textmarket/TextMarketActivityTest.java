/*
 * Robolectric tests of the main market screen and its two flavour activities against a local
 * MarketServer, covering tab loading and paging, the category and language pickers, drawer and
 * menu navigation, and recovery from a failed load. setUp starts the server, saves 'hass' and
 * fetches the server config before any activity exists, and waits until the item list URL is
 * known. Helpers find each tab's fragment by the pager's tag and read its ItemListAdapter items
 * without the default last item. settle() moves the main looper clock in 20 ms steps while
 * polling, so delayed and layout work runs.
 */
package com.solrefen.android.textmarket;

import static com.solrefen.android.textmarket.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrefen.emojiart.activity.EmojiArtActivity;
import com.solrefen.messagebox.activity.MessegeboxActivity;
import com.solrefen.smileyart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import market.MarketServer;
import unnamed.AppSettings;
import unnamed.ItemListAdapter;
import unnamed.MarketContract;
import unnamed.MarketItem;
import unnamed.MarketSyncAdapter;
import unnamed.ServerConfigFetcher;

@RunWith(RobolectricTestRunner.class)
public class TextMarketActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server-down test replaces this with a new server, so tearDown stops whichever server is
     * current.
     */
    private MarketServer server;

    @Before
    public void setUp() {
        server = MarketTestSupport.startServer();
        AppSettings.init(app);
        // This flag is saved when the intro is agreed to; the intro is shown on a start while the
        // flag is missing.
        AppSettings.store.putBoolean("hass", true);
        // Fetched before the screen opens, so that its tabs do not race the fetch its onCreate starts.
        ServerConfigFetcher.fetchConfig(app);
        // Polls until the fetched config has stored the item list URL.
        settle(() -> AppSettings.getItemListUrl() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <A extends TextMarketActivity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // Returns once tabs 0 and 1 each show at least one server item.
        settle(() -> shown(activity, 0).size() > 0 && shown(activity, 1).size() > 0);
        return activity;
    }

    private static View tab(TextMarketActivity activity, int position) {
        // FragmentPagerAdapter tags each page fragment 'android:switcher:<pager id>:<position>';
        // null means the pager has not created that page yet.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    private static RecyclerView list(TextMarketActivity activity, int position) {
        return (RecyclerView) tab(activity, position).findViewById(R.id.recycler_view);
    }

    /** The items a tab shows, without the adapter's default (last) item. */
    private static List<MarketItem> shown(TextMarketActivity activity, int position) {
        List<MarketItem> items = new ArrayList<>();
        if (tab(activity, position) != null && list(activity, position).getAdapter() != null) {
            for (MarketItem item : ((ItemListAdapter) list(activity, position).getAdapter()).items) {
                if (!item.serverId.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** Whether a tab shows just count items, all of that language and category (null: any). */
    private static boolean allOf(TextMarketActivity activity, int position, int count, String language, String category) {
        for (MarketItem item : shown(activity, position)) {
            if (language != null && !language.equals(item.language) || category != null && !category.equals(item.categoryServerId)) {
                return false;
            }
        }
        return shown(activity, position).size() == count;
    }

    /** waitFor with the clock running too, so that layout passes (and the paging they start) happen. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Picks German in the open language picker. */
    private static void pickGerman(TextMarketActivity activity) {
        ListView picker = activity.findViewById(R.id.picker_list);
        // Starts at position 1 and compares each item with Locale.GERMAN, so a match is possible
        // only where the picker's item is a Locale.
        int german = 1;
        while (!Locale.GERMAN.equals(picker.getItemAtPosition(german))) {
            german++;
        }
        picker.performItemClick(null, german, picker.getItemIdAtPosition(german));
        idle();
    }

    private static void idle() {
        // Moves the main looper clock by one second, running the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensWithToolbarTabsFilledFromTheServerDrawerAndFab() {
        TextMarketActivity activity = open(TextMarketActivity.class, null);
        // A first page holds 20 items per tab, and the two tabs are ordered differently, so their
        // first names differ.
        settle(() -> shown(activity, 0).size() == 20 && shown(activity, 1).size() == 20);
        assertEquals("Wi-Fi", shown(activity, 0).get(0).name); // top rated
        assertEquals("Big heart", shown(activity, 1).get(0).name); // most recent
        // The first row, under the title buttons, shows that first item.
        View first = list(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        TextView firstName = first.findViewById(R.id.entry_name);
        assertEquals("Wi-Fi", firstName == null ? null : firstName.getText().toString());
        // The row must be laid out and visible, not just bound.
        assertTrue(firstName.isShown() && firstName.getHeight() > 0);
        assertEquals(activity.getString(R.string.text_market_title), activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_most_popular), tabs.getTabAt(2).getText());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        Menu drawer = activity.navigationView.getMenu();
        // Home is the checked drawer item when the screen opens.
        assertTrue(drawer.findItem(R.id.nav_home).isChecked());
        // This package offers the message box; language and emoji art stay hidden.
        assertTrue(drawer.findItem(R.id.nav_message_box).isVisible());
        assertFalse(drawer.findItem(R.id.nav_language).isVisible());
    }

    @Test
    public void switchingTabsLoadsThatListAndScrollingPagesUntilAnEmptyPage() {
        TextMarketActivity activity = open(TextMarketActivity.class, null);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting the tab makes the pager load it, and tab 2 also fills with 20 items.
        settle(() -> shown(activity, 2).size() == 20);
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Gute Nacht", shown(activity, 2).get(0).name); // most popular

        RecyclerView list = list(activity, 2);
        // Scrolling to the last row, the default item, loads the next page: 20 more items plus the
        // default give 41 rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(() -> shown(activity, 2).size() == 40);
        assertEquals(41, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 2 is empty: the default item at the end goes and paging ends.
        settle(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void pickingACategoryReloadsTheTabsWithItAndTitlesIt() throws Exception {
        TextMarketActivity activity = open(TextMarketActivity.class, null);
        // The category sync, run as the sync manager runs it (this package asks for the emoji categories).
        String authority = app.getString(R.string.syncAuthority);
        // The client is acquired for the app's sync authority, and try-with-resources closes it
        // after the sync.
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority)) {
            new MarketSyncAdapter(app).onPerformSync(new Account(app.getString(R.string.accountName), app.getString(R.string.accountType)),
                    new Bundle(), authority, client, new SyncResult());
        }
        // Waits until the synced categories have reached the provider as two rows.
        settle(() -> {
            try (Cursor categories = app.getContentResolver().query(MarketContract.getCategoriesUri(app), null, null, null, null)) {
                return categories.getCount() == 2;
            }
        });

        // Clicking the title view opens the category picker.
        activity.marketTitleView.performClick();
        idle();
        ListView picker = activity.findViewById(R.id.picker_list);
        // Three rows: all items first, then the two synced categories.
        settle(() -> picker.getCount() == 3);
        assertEquals("Animals", ((TextView) picker.getChildAt(1).findViewById(R.id.title)).getText().toString());
        picker.performItemClick(picker.getChildAt(1), 1, picker.getItemIdAtPosition(1));
        idle();

        // The picked category becomes the title, and the picker leaves no back stack entry.
        assertEquals("Animals", activity.marketTitleView.getText().toString());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Each tab then holds exactly two items, all with that category's server id.
        settle(() -> allOf(activity, 0, 2, null, "57274c645da2babe63596b77")
                && allOf(activity, 1, 2, null, "57274c645da2babe63596b77"));
    }

    @Test
    public void savedLanguageFiltersFromTheStartAndAPickedLanguageReloadsTheTabs() {
        // A language saved before the start is applied to the first load.
        AppSettings.saveString("usrlng", "es");
        TextMarketActivity activity = open(TextMarketActivity.class, null);
        // Each tab then shows exactly four items, all in es.
        settle(() -> allOf(activity, 0, 4, "es", null) && allOf(activity, 1, 4, "es", null));
        // and page 1 came back empty (default item gone), so no load is under way
        settle(() -> list(activity, 0).getAdapter().getItemCount() == 4 && list(activity, 1).getAdapter().getItemCount() == 4);
        assertEquals("Spanish", activity.languageButton.getText().toString());

        activity.languageButton.performClick();
        idle();
        pickGerman(activity);

        assertEquals("German", activity.languageButton.getText().toString());
        // After German is picked, both tabs reload with five de items each.
        settle(() -> allOf(activity, 0, 5, "de", null) && allOf(activity, 1, 5, "de", null));
    }

    @Test
    public void aPickerOpenWhileTheScreenIsRecreatedStillTakesThePick() {
        // Built directly rather than through open(), so that only tab 0 is waited for.
        ActivityController<TextMarketActivity> controller = Robolectric.buildActivity(TextMarketActivity.class).setup();
        settle(() -> shown(controller.get(), 0).size() > 0);
        controller.get().marketTitleView.performClick();
        idle();
        TextMarketActivity activity = controller.recreate().get(); // e.g. rotation
        // The picker that was open before the recreate is found again in the new activity.
        ListView categories = activity.findViewById(R.id.picker_list);
        settle(() -> categories.getChildCount() > 0);
        categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0)); // all items
        idle();
        // The pick is applied, and the picker closes without leaving a back stack entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.languageButton.performClick();
        idle();
        // Recreated again with the language picker open; a pick on the new activity still updates
        // its button.
        TextMarketActivity again = controller.recreate().get();
        pickGerman(again);
        assertEquals("German", again.languageButton.getText().toString());
    }

    @Test
    public void drawerAndMenuItemsBackAndUpKeepTheHighlightOnTheTopScreen() {
        TextMarketActivity activity = open(TextMarketActivity.class, null);
        Menu drawer = activity.navigationView.getMenu();
        activity.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        // Picking Market closes the drawer, checks its item and hides the tabs.
        drawer.performIdentifierAction(R.id.nav_market, 0);
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.findItem(R.id.nav_market).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_info); // options menu
        idle();
        // The options menu's info item moves the drawer highlight to info.
        assertTrue(drawer.findItem(R.id.nav_info).isChecked());

        // Back returns to the Market screen and its highlight.
        activity.onBackPressed();
        idle();
        assertTrue(drawer.findItem(R.id.nav_market).isChecked());
        shadowOf(activity).clickMenuItem(android.R.id.home); // up
        idle();
        // Up goes to the home screen, which brings back the tabs and the floating button.
        assertTrue(drawer.findItem(R.id.nav_home).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        // Back closes an open drawer before it leaves the screen.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        activity.onBackPressed();
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer closes and the home highlight stays.
        assertTrue(drawer.findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void flavourScreensOpenWithTheirOwnTitle() {
        // Registering just a package name is enough for the drawer to treat the sibling app as
        // installed.
        PackageInfo messageBox = new PackageInfo();
        messageBox.packageName = "com.solrefen.textmarket";
        shadowOf(app.getPackageManager()).installPackage(messageBox);
        TextMarketActivity main = open(TextMarketActivity.class, null);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_message_box, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // With the sibling installed, the drawer item starts MessegeboxActivity by class name.
        assertEquals(MessegeboxActivity.class.getName(), started.getComponent().getClassName());

        // That activity is opened with the same intent the drawer sent.
        TextMarketActivity box = open(MessegeboxActivity.class, started);
        idle();
        assertEquals(box.getString(R.string.text_market_title), box.getSupportActionBar().getTitle());
        // It opens with the market title and the drawer already open.
        assertTrue(box.drawerLayout.isDrawerOpen(GravityCompat.START));

        TextMarketActivity art = open(EmojiArtActivity.class, null);
        assertEquals(art.getString(R.string.emoji_art_activity_title), art.getSupportActionBar().getTitle());
        // The emoji art screen hides the language button.
        assertEquals(View.GONE, art.languageButton.getVisibility());
        // 90 dp converted to pixels and truncated to int: at a density of 1.5 this is 135.
        int margin = (int) (90 * art.getResources().getDisplayMetrics().density);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) art.pager.getLayoutParams()).leftMargin);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) art.pager.getLayoutParams()).rightMargin);
    }

    @Test
    public void withTheServerDownTheTabShowsTheErrorAndRetryLoadsOnceItIsUp() {
        // The greedy .* strips everything up to the last colon and leaves the port: a base URL
        // ending in :40123 gives 40123.
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
        // The server is stopped before the activity starts, so the first load fails.
        server.stop();
        // As on a first start: the list URL is not known yet either.
        AppSettings.saveString("eagu", null);
        TextMarketActivity activity = Robolectric.buildActivity(TextMarketActivity.class).setup().get();
        // Waits until tab 0 shows the load-failed text in its message view.
        settle(() -> tab(activity, 0) != null
                && activity.getString(R.string.load_failed).equals(((TextView) tab(activity, 0).findViewById(R.id.message_text)).getText().toString()));
        View retry = tab(activity, 0).findViewById(R.id.action_button);
        assertTrue(retry.isShown());

        // Restarted on the same port, because the URLs set in setUp include it.
        server = MarketServer.start(port);
        // The first retry still finds no list URL and has the config fetched again; the next loads.
        retry.performClick();
        settle(() -> AppSettings.getItemListUrl() != null);
        retry.performClick();
        // After the second retry the first page of 20 items arrives and the list is visible again.
        settle(() -> shown(activity, 0).size() == 20);
        assertTrue(list(activity, 0).isShown());
    }
}

/*
 * Robolectric tests of the emoji art screen, each run against a market server started before the
 * test and stopped after it. openArt runs a given opener, waits for the settings fragment, picks
 * the first grid size and waits until the grid is laid out. press turns a column and row into a
 * touch at that cell's centre. openPicker waits for the category picker's first page and returns
 * its selector. Tests chain these helpers to open the art, tap palette and grid cells, and open
 * pickers from the palette or the fill button, then check the grid's text, the stored settings or
 * the published item.
 */
package unnamed;

import static com.solrefen.android.textmarket.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.android.emoji.maps.EmojiCategory;
import com.solrefen.android.emoji.view.EmojiMultiTabSelector;
import com.solrefen.android.textmarket.MarketTestSupport;
import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.emojiart.activity.EmojiArtActivity;
import com.solrefen.smileyart.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import market.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class EmojiSettingsFragmentTest {
    /**
     * A new server for every test; stop() shuts it down after each one.
     */
    private MarketServer server;
    private TextMarketActivity activity;

    @Before
    public void start() {
        server = MarketTestSupport.startServer();
        // The market opens on the Emoji Art activity, which holds the upload button and the drawer
        // these tests use.
        activity = UploadFragmentTest.openMarket(EmojiArtActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opened by the Emoji Art app's upload button or drawer Upload; a 5 × 5 grid chosen. */
    private EmojiSettingsFragment openArt(Runnable opener) {
        opener.run();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EmojiSettingsFragment") != null);
        EmojiSettingsFragment art = (EmojiSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("EmojiSettingsFragment");
        AlertDialog sizes = (AlertDialog) dialog("GridSizeDialog");
        // Clicks the first entry of the size list; the expected text in the first test is five
        // rows of five cells built from this choice.
        sizes.getListView().performItemClick(null, 0, 0);
        // press divides the grid width by the column count, so the grid must have a width first;
        // the category spinner must also hold more than one entry.
        waitFor(() -> art.emojiGrid != null && art.emojiGrid.getWidth() > 0 && art.categorySpinner.getCount() > 1);
        return art;
    }

    private android.app.Dialog dialog(String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Presses the cell of a grid with this many columns, holding it for a long press if asked. */
    private static void press(View grid, int columns, int x, int y, boolean hold) {
        // Cells are taken as square, with the width divided by the column count used on both axes:
        // a 500 px wide grid with 5 columns gives 100 px cells, so cell (1, 1) is touched at (150,
        // 150).
        float cell = grid.getWidth() / (float) columns;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t; the up's event time is read again after any hold.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (x + .5f) * cell, (y + .5f) * cell, 0));
        if (hold) {
            // Moves the main looper's clock one second on, past the long-press delay, so the
            // long-press callback runs before the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, (x + .5f) * cell, (y + .5f) * cell, 0));
        // Runs the work the up event posted, so callers can check the result at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EmojiMultiTabSelector openPicker(Runnable opener) {
        opener.run();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EmojiCategoryFragment") != null);
        View picker = activity.getSupportFragmentManager().findFragmentByTag("EmojiCategoryFragment").getView();
        ViewPager pager = (ViewPager) picker.findViewById(R.id.emoji_pager);
        // Waiting for a laid-out first page gives press a non-zero width to divide.
        waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).getWidth() > 0);
        return (EmojiMultiTabSelector) pager.getChildAt(0).findViewById(R.id.emojiSelector);
    }

    @Test
    public void artIsPaintedFilledSwitchedToTextAndBackAndUploadedAsEmoji() throws Exception {
        EmojiSettingsFragment art = openArt(activity.findViewById(R.id.fab)::performClick);
        press(art.emojiSelector, 10, 0, 0, false); // the palette's first emoji
        press(art.emojiGrid, 5, 1, 1, false);
        press(art.emojiGrid, 5, 2, 1, false);
        art.toggleButton.performClick(); // paint mode: a tap paints the fill
        press(art.emojiGrid, 5, 2, 1, false);
        // The fill is the first key of the people map, which the test expects in the first cell of
        // the fill picker's first page.
        String fill = EmojiCategory.PEOPLE.labelToLongPressMap.keySet().iterator().next();
        press(openPicker(activity.findViewById(R.id.fill_picker)::performClick), 8, 0, 0, false);
        // Every row, the last one too, ends with a newline; only cell (1, 1) keeps the palette
        // emoji, and (2, 1) ends up as fill like the untouched cells.
        String f5 = fill + fill + fill + fill + fill + "\n";
        String drawn = f5 + fill + "\ud83d\ude02" + fill + fill + fill + "\n" + f5 + f5 + f5;
        assertEquals(drawn, art.emojiGrid.toText());

        // Switching to text shows the comment field filled with the grid's text.
        activity.findViewById(R.id.switch_off_label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(art.commentField.isShown());
        assertEquals(drawn, art.commentField.getText().toString());
        // Switching back asks for confirmation in the upload dialog; its positive button puts the
        // grid back inside the card unchanged.
        activity.findViewById(R.id.switch_on_label).performClick();
        ((AlertDialog) dialog(UploadFragment.TAG)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(art.cardView, art.emojiGrid.getParent());
        assertEquals(drawn, art.emojiGrid.toText());

        art.nameField.setText("Face");
        art.authorField.setText("Ann");
        // The published item is stored with emoji under ln and the drawn text under c.
        JSONObject stored = UploadFragmentTest.publish(server, art);
        assertEquals("emoji", stored.getString("ln"));
        assertEquals(drawn, stored.getString("c"));
    }

    /** At density 1.5 the pages keep their 90 dp side margins. */
    @Test
    @Config(qualifiers = "hdpi")
    public void pageMarginsFollowTheDensity() {
        // 90 dp × 1.5 = 135 px.
        assertEquals(135, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.view_pager).getLayoutParams()).leftMargin);
    }

    @Test
    public void pickerTabsPickAndLongPressedToneIsRememberedForThatEmojiOnly() {
        // This time the art is opened from the drawer's Upload entry.
        EmojiSettingsFragment art = openArt(() -> ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_upload, 0));
        activity.findViewById(R.id.hint_toggle).performClick(); // a palette tap now opens the picker
        EmojiMultiTabSelector people = openPicker(() -> press(art.emojiSelector, 10, 0, 0, false));
        // The emoji's position among the people keys gives its cell on an 8-column page: index 10
        // would be column 2, row 1.
        int i = new ArrayList<>(EmojiCategory.PEOPLE.labelToLongPressMap.keySet()).indexOf("\ud83e\udd18"); // 🤘
        // Held, so the long press opens the tone popup.
        press(people, 8, i % 8, i / 8, true);
        // The tone choices appear as the app's latest popup window.
        EmojiPreviewPopup tones = (EmojiPreviewPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> tones.previewGrid.getWidth() > 0);
        press(tones.previewGrid, 6, 3, 0, false); // 🤘🏽
        String toned = "\ud83e\udd18\ud83c\udffd";
        // The toned emoji replaces the palette's first entry, and the whole palette is saved to
        // settings under eaussv.
        assertTrue(art.emojiSelector.toCommaSeparatedText().startsWith(toned + ","));
        assertEquals(art.emojiSelector.toCommaSeparatedText(), AppSettings.store.getString("eaussv", null));

        // Tapping the second palette cell opens the picker again, and its text must show the toned
        // form.
        String shown = openPicker(() -> press(art.emojiSelector, 10, 1, 0, false)).toText();
        assertTrue(shown.contains(toned));
        assertTrue(shown.contains("\ud83e\udd14")); // 🤔, also U+1F9xx, keeps its own key
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.emoji_tabs);
        // Two categories get no tab; every tab has an icon, and selecting the last one moves the
        // pager to the same index.
        assertEquals(EmojiCategory.values().length - 2, tabs.getTabCount());
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            assertNotNull(tabs.getTabAt(tab).getIcon());
        }
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        assertEquals(tabs.getTabCount() - 1, ((ViewPager) activity.findViewById(R.id.emoji_pager)).getCurrentItem());
    }
}

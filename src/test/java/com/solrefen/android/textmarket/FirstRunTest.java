/*
 * Robolectric tests that drive TextMarketActivity through its first-run intro, the donation
 * screen, the rate prompt, the feedback mail and the sibling-app drawer links, checking menus,
 * fragments and the activities the screen asks the system to start. setUp starts a local
 * MarketServer and initialises AppSettings. Each test then launches the screen through start(),
 * which waits until the first list holds a loaded item. tearDown stops the server and resets the
 * static score. Flags written to AppSettings.store before start() decide which first-run screens
 * appear. Started activities are read back one at a time from the application shadow, so each
 * nextStarted() call consumes one intent.
 */
package com.solrefen.android.textmarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrefen.smileyart.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import market.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppSettings;
import unnamed.Preferences;
import unnamed.RateUsDialog;
import unnamed.ScoreThreshold;

/**
 * First-run intro and consent, the donation screen, the rate prompt, feedback e-mail and the
 * sibling-app drawer items, all through the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FirstRunTest {
    /**
     * Prefix of every store link the tests expect; the package name is appended and, for most
     * links, an encoded referrer.
     */
    private static final String STORE = "market://details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    private MarketServer server;
    /**
     * Kept from the last start(), so a test can pause, resume or stop that activity later.
     */
    private ActivityController<TextMarketActivity> controller;

    @Before
    public void setUp() {
        // Has to run before any activity exists, because it points the app's config and feedback
        // URLs at this test's server.
        server = MarketTestSupport.startServer();
        // AppSettings must be initialised before any test reads or writes AppSettings.store.
        AppSettings.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // ScoreThreshold keeps the loaded score in a static field that outlives the test, so it is
        // reset after every test, not only after those that call score().
        forgetLoadedScore();
    }

    /** Starts the main screen as the launcher does and waits for its first tab to load. */
    private TextMarketActivity start(Intent intent) {
        controller = Robolectric.buildActivity(TextMarketActivity.class, intent).setup();
        TextMarketActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The adapter ends with one default item, so a count above 1 means at least one item has
        // arrived from the server; waitFor runs the main looper while it polls.
        MarketTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return activity;
    }

    private String nextStarted() {
        // Removes the intent from the shadow's queue, so the next call returns the following
        // intent, or null once none are left; callers compare only the data URI.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Gives the package a data directory under this app's cache dir, so the installed entry
        // has a path set.
        info.applicationInfo.dataDir = new File(app.getCacheDir(), packageName).getPath();
        // From here on the package manager reports the package as installed, which is what the
        // screen checks for the keyboard and sibling apps.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Index of the filled dot the page indicator draws, -1 for none. */
    private static int filledDot(View indicator) {
        // The 1x1 bitmap only serves as a target; in the LEGACY graphics mode set on the class,
        // the shadow canvas records draw calls rather than pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        // Circles are kept in draw order, one per page, so the first circle drawn with FILL gives
        // the page index: after one Next click it is circle 1.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            if (drawn.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) {
                return i;
            }
        }
        return -1;
    }

    private static boolean donateShown(TextMarketActivity activity) {
        // The options menu is read from the toolbar and the drawer menu from the activity's
        // navigation view.
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        boolean drawer = activity.navigationView.getMenu().findItem(R.id.nav_donate).isVisible();
        // Both menus must agree; the drawer's state is the value returned.
        assertEquals(drawer, options.findItem(R.id.menu_donate).isVisible());
        return drawer;
    }

    @Test
    public void firstStartShowsIntroUntilAgreedAndNextStartSkipsIt() {
        TextMarketActivity activity = start(null);
        FragmentManager fm = activity.getSupportFragmentManager();
        // No 'hass' flag has been saved yet, so the intro is shown under this tag.
        View intro = fm.findFragmentByTag("IntroFragment").getView();
        ViewPager pages = (ViewPager) intro.findViewById(R.id.view_pager);
        View indicator = intro.findViewById(R.id.page_indicator);
        View next = intro.findViewById(R.id.next_button);
        controller.pause().resume(); // screen off and on: the title from before stays saved
        // While the intro is up, the action bar and the tabs are hidden.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        // The intro starts on page 0, so the first dot is the filled one.
        assertEquals(0, filledDot(indicator));

        next.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, filledDot(indicator));
        next.performClick();
        next.performClick();
        assertEquals(3, pages.getCurrentItem());
        assertEquals(3, filledDot(indicator));
        // On page 3 the Next button goes away, and paging back to page 2 brings it back.
        assertEquals(View.GONE, next.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Back on page 3, where the privacy, rate and agree buttons are used.
        pages.setCurrentItem(3);

        intro.findViewById(R.id.privacy_info).performClick();
        // Each link is sent as an activity start that carries a data URI.
        assertEquals("http://www.keyboard-app.example/privacy-free/", nextStarted());
        intro.findViewById(R.id.rate_button).performClick();
        // The referrer is URL-encoded: %3D stands for '=', so utm_source names the screen the link
        // came from, here IntroFragment.
        assertEquals(STORE + "com.solrefen.android&referrer=utm_source%3DIntroFragment", nextStarted());

        intro.findViewById(R.id.agree_btn).performClick();
        // Lets the work posted by the agree click run before the saved flags are read.
        idle();
        // Agreeing stores 'hass' in AppSettings and the privacy consent in Preferences; the
        // ClientInfoReporter tag shows that at least one line was logged.
        assertTrue(AppSettings.store.getBoolean("hass", false));
        assertTrue(Preferences.store.getBoolean("has_user_agreed_to_privacy_policy", false));
        assertFalse(ShadowLog.getLogsForTag("ClientInfoReporter").isEmpty());
        // The intro is removed, and the normal screen returns with its title, tabs and floating
        // button.
        assertNull(fm.findFragmentByTag("IntroFragment"));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(app.getString(R.string.text_market_title), activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        // A second activity in the same test sees the flags saved above, so it shows no intro and
        // has nothing on the back stack.
        TextMarketActivity again = start(null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("IntroFragment"));
        assertEquals(0, again.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void donateFromMenuShowsScreenUntilOptedOutThenOpensStore() {
        // This is the flag the intro's agree button saves, so no intro is shown.
        AppSettings.store.putBoolean("hass", true);
        TextMarketActivity activity = start(null);
        FragmentManager fm = activity.getSupportFragmentManager();
        // With the keyboard package not installed, donate is shown in both menus.
        assertTrue(donateShown(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_donate);
        // The menu click commits the donation fragment, and idle lets it attach.
        idle();
        View screen = fm.findFragmentByTag("DonationFragment").getView();
        // The donation screen sets its own title and puts the app name into the header text.
        assertEquals("Donate", activity.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.donation_message, "Smiley Art"),
                ((TextView) screen.findViewById(R.id.donation_header)).getText().toString());
        // While the donation screen is open, the toolbar's donate item is hidden.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_donate).isVisible());
        ((CheckBox) screen.findViewById(R.id.donation_opt_out_checkbox)).setChecked(true);
        // With opt-out checked, Not now closes the screen, starts nothing and saves 'donon' as
        // false; the default of true makes the assert fail if nothing was saved.
        screen.findViewById(R.id.not_now_button).performClick();
        assertNull(fm.findFragmentByTag("DonationFragment"));
        assertNull(nextStarted());
        assertFalse(AppSettings.store.getBoolean("donon", true));

        shadowOf(activity).clickMenuItem(R.id.menu_donate);
        // After opting out, the same menu item skips the screen and goes straight to the store,
        // with the activity as the source.
        idle();
        assertNull(fm.findFragmentByTag("DonationFragment"));
        assertEquals(STORE + "com.solrefen.android.p&referrer=utm_source%3DTextMarketActivity", nextStarted());
    }

    @Test
    public void donateFromDrawerAlwaysShowsScreenWhoseButtonOpensStore() {
        AppSettings.store.putBoolean("hass", true);
        // Already opted out, yet the drawer item still opens the donation screen.
        AppSettings.store.putBoolean("donon", false);
        TextMarketActivity activity = start(null);
        FragmentManager fm = activity.getSupportFragmentManager();

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_donate, 0);
        idle();
        // Its get-app button opens the same store page, this time tagged DonationFragment.
        fm.findFragmentByTag("DonationFragment").getView().findViewById(R.id.get_app_button).performClick();
        assertEquals(STORE + "com.solrefen.android.p&referrer=utm_source%3DDonationFragment", nextStarted());
        // The screen leaves no back stack entry behind.
        assertEquals(0, fm.getBackStackEntryCount());
    }

    @Test
    public void keyboardInstalledHidesDonateAndIntroRateButton() {
        // Installs the package that the intro's rate link points to in the first test, which hides
        // donate.
        install("com.solrefen.android");
        TextMarketActivity activity = start(null);
        assertFalse(donateShown(activity));

        View intro = activity.getSupportFragmentManager().findFragmentByTag("IntroFragment").getView();
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The rate button is INVISIBLE rather than GONE, so it still takes up its space on page 3.
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.rate_button).getVisibility());
    }

    /**
     * Returns the first RateUsDialog attached to the activity, or null when there is none.
     */
    private static RateUsDialog rateDialog(TextMarketActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateUsDialog) {
                return (RateUsDialog) fragment;
            }
        }
        return null;
    }

    /** Sets the usage score as a new process would load it. */
    private static void score(float value) throws Exception {
        // commit() on the underlying preferences stores the value synchronously, before the static
        // copy is reset.
        AppSettings.store.preferences.edit().putFloat("puhl", value).commit();
        forgetLoadedScore();
    }

    /** The score is kept in a static field; no other test may see this one's. */
    private static void forgetLoadedScore() throws Exception {
        // getDeclaredField with setAccessible reaches the field even if it is private; null works
        // as the target only because the field is static.
        Field total = ScoreThreshold.class.getDeclaredField("total");
        total.setAccessible(true);
        total.setFloat(null, Float.MIN_VALUE);
    }

    @Test
    public void ratePromptShowsThreeSecondsAfterStartAndItsButtonsDisableIt() throws Exception {
        AppSettings.store.putBoolean("hass", true);
        score(23);
        TextMarketActivity activity = start(null);
        // At 2.9 s after the start there is no dialog yet; after 100 ms more, 3.0 s in all, the
        // dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(rateDialog(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RateUsDialog dialog = rateDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        // Showing the dialog saves the show time, which must fall within the last minute.
        assertTrue(System.currentTimeMillis() - AppSettings.store.getLong("rateUsShowtime") < 60000);
        assertEquals(app.getString(R.string.rateUsMessage, "Smiley Art"),
                ((TextView) dialog.getView().findViewById(R.id.infoText)).getText().toString());

        ((CheckBox) dialog.getView().findViewById(R.id.dontShowAgainCheckbox)).setChecked(true);
        // Not now, with don't-show-again checked, closes the dialog and starts nothing.
        dialog.getView().findViewById(R.id.notNowButton).performClick();
        idle();
        assertNull(rateDialog(activity));
        assertNull(nextStarted());
        // A show time 5 days back is old enough on its own, as the four-day test below shows, so
        // the false result here comes from the don't-show-again choice.
        AppSettings.saveLong("rateUsShowtime", System.currentTimeMillis() - Duration.ofDays(5).toMillis());
        assertFalse(RateUsDialog.shouldShowRateDialog());

        // Setting 'showdialograte' back to true makes the prompt eligible again.
        AppSettings.store.putBoolean("showdialograte", true);
        assertTrue(RateUsDialog.shouldShowRateDialog());
        new RateUsDialog().show(activity.getSupportFragmentManager(), null);
        idle();
        rateDialog(activity).getView().findViewById(R.id.rateButton).performClick();
        idle();
        // Rate opens this app's own store page with no referrer, closes the dialog and clears
        // 'showdialograte'.
        assertEquals(STORE + "com.solrefen.smileyart", nextStarted());
        assertNull(rateDialog(activity));
        assertFalse(AppSettings.store.getBoolean("showdialograte", true));
    }

    @Test
    public void ratePromptIsNotShownOnceTheScreenIsLeftWithinThreeSeconds() throws Exception {
        AppSettings.store.putBoolean("hass", true);
        score(23);
        TextMarketActivity activity = start(null);
        // The screen is left before the 3 s delay ends, so no dialog appears even 4 s after the
        // start.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(rateDialog(activity));
    }

    @Test
    public void ratePromptWaitsFourDaysAndNeedsScoreAboveTwentyTwo() throws Exception {
        AppSettings.store.putBoolean("hass", true);
        score(23);
        // With the last show 3 days back, no dialog appears after 4 s.
        AppSettings.saveLong("rateUsShowtime", System.currentTimeMillis() - Duration.ofDays(3).toMillis());
        TextMarketActivity activity = start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(rateDialog(activity));

        AppSettings.saveLong("rateUsShowtime", System.currentTimeMillis() - Duration.ofDays(5).toMillis());
        // A show time 5 days back passes with score 23, but a score of 22 fails, so the score has
        // to be above 22.
        assertTrue(RateUsDialog.shouldShowRateDialog());
        // score() also resets the static copy, so the new value is the one read.
        score(22);
        assertFalse(RateUsDialog.shouldShowRateDialog());
    }

    @Test
    public void feedbackFromDrawerOpensMailChooserWithDeviceDetails() {
        AppSettings.store.putBoolean("hass", true);
        TextMarketActivity activity = start(null);
        // The drawer item starts a chooser that wraps an ACTION_SEND mail.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{app.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("User feedback for Smiley Art", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must hold the client version, the device brand and the Android release read
        // from Build; the whole body is used as the failure message.
        assertTrue(body, body.contains("Client version: 1.0\n") && body.contains("Device: " + Build.BRAND + " ")
                && body.contains("Android version: " + Build.VERSION.RELEASE));
    }

    @Test
    public void messageBoxItemOpensSiblingAppOrItsStorePage() {
        AppSettings.store.putBoolean("hass", true);
        TextMarketActivity activity = start(null);
        Menu drawer = activity.navigationView.getMenu();
        // This package offers the message box only: emoji art is hidden under every package.
        assertTrue(drawer.findItem(R.id.nav_message_box).isVisible());
        assertFalse(drawer.findItem(R.id.nav_emoji_art).isVisible());
        assertFalse(drawer.findItem(R.id.nav_language).isVisible());

        // While the sibling package is not installed, the item opens its store page, tagged
        // drawer.
        drawer.performIdentifierAction(R.id.nav_message_box, 0);
        assertEquals(STORE + "com.solrefen.textmarket&referrer=utm_source%3Ddrawer", nextStarted());

        install("com.solrefen.textmarket");
        // Once the package is installed, the item starts that package's activity by explicit
        // component.
        drawer.performIdentifierAction(R.id.nav_message_box, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.solrefen.textmarket", "com.solrefen.messagebox.activity.MessegeboxActivity"),
                open.getComponent());
        // The started intent is copied and only its class is swapped, so whatever it carries
        // reaches this screen, which then starts with the drawer open.
        TextMarketActivity sibling = start(new Intent(open).setClass(app, TextMarketActivity.class));
        assertTrue(sibling.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}

/*
 * Drives the market screen's upload form under Robolectric against a local MarketServer. Before
 * each test a server is started and TextMarketActivity is opened with its config fetched and its
 * categories synced into MarketContract. Each test then opens the form from the floating button,
 * fills or clears fields, and checks what reaches the server, the local market table, AppSettings
 * or the fragment manager. openMarket, count and publish are static and package-visible. Replies
 * arrive on other threads, so most checks poll with waitFor, and one test steps the main looper
 * task by task where the exact order matters.
 */
package unnamed;

import static com.solrefen.android.textmarket.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.solrefen.android.textmarket.MarketTestSupport;
import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import market.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class UploadFragmentTest {
    private MarketServer server;
    private TextMarketActivity activity;

    /** The market screen with the config loaded and the categories stored by the sync. */
    /** Starts this launcher activity as the launcher does, with the categories synced. */
    static TextMarketActivity openMarket(Class<? extends TextMarketActivity> type) {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.init(context);
        // Written before the activity is built, so it is already in place while the activity is
        // being set up.
        AppSettings.store.putBoolean("hass", true);
        // A launcher intent starts the activity as the home screen would; setup() then takes it
        // through create, start and resume.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, type);
        TextMarketActivity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Waits for the config the activity asked for, so the category list URL is set before the
        // sync runs.
        waitFor(() -> AppSettings.getCategoryListUrl() != null);
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MarketContract.getCategoriesUri(context));
        // The sync is run by hand on this thread, with no account and a fresh SyncResult. It uses
        // the provider client acquired above, which is released only after categories have
        // appeared.
        new MarketSyncAdapter(context).onPerformSync(null, new Bundle(), null, client, new SyncResult());
        waitFor(() -> count(MarketContract.getCategoriesUri(context)) > 0);
        client.release();
        return activity;
    }

    static int count(android.net.Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Picks the first category, publishes and waits for the success state; the stored item. */
    static JSONObject publish(MarketServer server, UploadFragment form) throws Exception {
        // Row 0 of the category spinner is a hint row, which the validation test shows gives
        // "Required", so row 1 is the first category by name.
        form.categorySpinner.setSelection(1);
        waitFor(() -> form.selectedCategory != null);
        form.publishButton.performClick();
        // The publish button reading "Close" is the form's success state.
        waitFor(() -> "Close".equals(form.publishButton.getText().toString()));
        Context context = RuntimeEnvironment.getApplication();
        // The published item is also kept locally: the first market row must have "iut" as "true",
        // and its "id" names the item on the server.
        try (Cursor c = context.getContentResolver().query(MarketUtils.getMarketUri(context), new String[]{"id", "iut"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("true", c.getString(1));
            JSONObject stored = server.item(c.getString(0));
            // The server's copy is read again by id until its "d" field is 1, so the test does not
            // end while that report is still on its way.
            waitFor(() -> server.item(stored.optString("id")).optInt("d") == 1); // saveItem's report done
            // The server stores the chosen category under "ct", the same value the form holds as
            // selectedCategory.
            assertEquals(form.selectedCategory, stored.getString("ct"));
            return stored;
        }
    }

    @Before
    public void start() {
        server = MarketTestSupport.startServer();
        activity = openMarket(TextMarketActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private UploadFragment openForm() {
        // The fragment is added under the tag "UploadFragment" only when the transaction runs, so
        // the test polls for it.
        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("UploadFragment") != null);
        UploadFragment form = (UploadFragment) activity.getSupportFragmentManager().findFragmentByTag("UploadFragment");
        // More than one row means the hint row plus at least one loaded category.
        waitFor(() -> form.categorySpinner.getCount() > 1);
        return form;
    }

    @Test
    public void filledFormIsStoredOnTheServerAndLocallyAsOwn() throws Exception {
        UploadFragment form = openForm();
        form.nameField.setText("Greeting");
        form.authorField.setText("Ann");
        form.commentField.setText("Hello there");
        JSONObject stored = publish(server, form);
        assertEquals("Greeting", stored.getString("n"));
        assertEquals("Ann", stored.getString("cn"));
        assertEquals("Hello there", stored.getString("c"));
        assertEquals(Locale.getDefault().getLanguage(), stored.getString("ln"));
    }

    @Test
    public void emptyFieldsAndHintRowsShowTheirErrorsAndNothingIsSent() throws Exception {
        UploadFragment form = openForm();
        form.nameField.setText("Greeting");
        // The name is typed and then erased, so the field has been changed and is empty.
        form.nameField.setText("");
        form.authorField.setText("Ann");
        form.commentField.setText("Hello there");
        // Row 0 of the language spinner is also a hint row, so choosing it has to show the
        // language error.
        form.languageSpinner.setSelection(0);
        // Runs the posted selection and text callbacks that set the errors.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required", form.nameField.getError());
        assertEquals("Required", ((TextView) form.categorySpinner.getSelectedView()).getError());
        assertEquals("Required", ((TextView) form.languageSpinner.getSelectedView()).getError());
        // A click while errors show is refused: the button ends up disabled and the status view
        // stays invisible.
        form.publishButton.performClick();
        assertFalse(form.publishButton.isEnabled());
        assertEquals(View.INVISIBLE, form.statusView.getVisibility()); // submit() would show "uploading"

        form.nameField.setText("Greeting");
        // Once every field is valid, the button has to be enabled again.
        form.languageSpinner.setSelection(1);
        form.categorySpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.publishButton.isEnabled());
        // Sorting the categories by "n" gives the order the spinner lists them in after its hint
        // row.
        try (Cursor c = activity.getContentResolver().query(MarketContract.getCategoriesUri(activity), null, null, null, "n")) {
            c.moveToPosition(1); // the spinner's row 2 is the second category by name
            assertEquals(c.getString(c.getColumnIndex("ct")), form.selectedCategory);
        }
    }

    /** Opens the form and fills every field, with the second category. */
    private UploadFragment filledForm() {
        UploadFragment form = openForm();
        form.nameField.setText("Greeting");
        form.authorField.setText("Ann");
        form.commentField.setText("Hello there");
        form.categorySpinner.setSelection(1);
        waitFor(() -> form.selectedCategory != null);
        return form;
    }

    @Test
    public void failedUploadKeepsTheDraftForTheNextForm() {
        UploadFragment form = filledForm();
        // With the server stopped, the upload fails after the form has been filled.
        server.stop();
        form.publishButton.performClick();
        TextView close = (TextView) form.getView().findViewById(R.id.retry_button);
        // Waits for the failure state, in which the second button is shown.
        waitFor(close::isShown);
        assertEquals("Retry", form.publishButton.getText().toString());
        assertEquals("Close", close.getText().toString());
        close.performClick(); // leaves the form
        // A new form opened after leaving has to come up with the draft that the failed upload
        // kept.
        UploadFragment again = openForm();
        assertEquals("Greeting", again.nameField.getText().toString());
        assertEquals("Ann", again.authorField.getText().toString());
        assertEquals("Hello there", again.commentField.getText().toString());
    }

    @Test
    public void leavingTheFormAsItFindsNoCategoriesShowsNoDialog() throws Exception {
        // With the categories table emptied, the form loads an empty category list.
        activity.getContentResolver().delete(MarketContract.getCategoriesUri(activity), null, null);
        activity.findViewById(R.id.fab).performClick();
        // Runs the main looper one task at a time until the form holds its empty category list.
        FragmentManager fm = activity.getSupportFragmentManager();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ten seconds at most. When the looper is idle, a 10 ms sleep lets other threads post
        // their work. Otherwise exactly one task runs, so the loop stops as soon as the form holds
        // its cursor.
        long end = System.currentTimeMillis() + 10000;
        while ((fm.findFragmentByTag("UploadFragment") == null || ((UploadFragment) fm.findFragmentByTag("UploadFragment")).cursorAdapter.getCursor() == null)
                && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // The form is left right after its cursor arrives. idle() then runs the remaining tasks,
        // and no fragment tagged "cant" may have been added.
        fm.popBackStackImmediate(); // back, before the posted dialog task runs
        main.idle();
        assertNull(fm.findFragmentByTag("cant"));
    }

    @Test
    public void closingTheFormAfterASecondResumePutsBackTheTitle() {
        // The title is saved before the form replaces it with "Upload".
        CharSequence title = activity.getSupportActionBar().getTitle();
        openForm();
        assertEquals("Upload", activity.getSupportActionBar().getTitle().toString());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The pause and resume fall between opening and closing the form; popping back afterwards
        // still has to restore the saved title.
        instrumentation.callActivityOnPause(activity); // app in the background and back
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(title, activity.getSupportActionBar().getTitle());
    }

    /** Fills the form, publishes and leaves it before the answer comes. */
    private void publishAndLeave() {
        filledForm().publishButton.performClick();
        // The fragment is popped right after the click, so the reply arrives after the form is
        // gone.
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void answerAfterTheFormIsLeftStillStoresTheItemOrTheDraft() {
        publishAndLeave();
        // With the server up, the late reply still adds exactly one row to the market table.
        waitFor(() -> count(MarketUtils.getMarketUri(activity)) == 1);
        // With the server down, the second late reply is a failure; it still has to leave a draft
        // as a "laud" string in AppSettings.store.
        server.stop();
        publishAndLeave();
        waitFor(() -> AppSettings.store.getString("laud", null) != null);
    }
}

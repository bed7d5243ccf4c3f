/*
 * Robolectric tests of the push setup. One drives a token refresh through the registration service
 * and checks that the token is stored and that the client is reported only when the token changes.
 * The other feeds messages to the message service and inspects the notification each one posts.
 * The helpers refreshToken and push each run a service once and return what it left behind.
 */
package com.solrefen.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solrefen.android.textmarket.MarketTestSupport;
import com.solrefen.android.textmarket.TextMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unnamed.AppSettings;
import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class GcmServicesTest {

    /**
     * A token refresh starts the registration service, which handles the intent on its own worker
     * thread as on a device; answers the token then stored for this app version.
     */
    private static String refreshToken(Application app) {
        // Start id 1, with no intent; the service is expected to start the registration service,
        // which the shadow application records instead of running.
        Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        ServiceController<GcmRegistrationIntentService> registration =
                Robolectric.buildService(GcmRegistrationIntentService.class, started).create().startCommand(0, 1);
        // The registration work runs off the test thread, so the test blocks until the service has
        // stopped itself before it reads the stored token.
        MarketTestSupport.waitFor(() -> shadowOf(registration.get()).isStoppedBySelf());
        registration.destroy();
        return Preferences.getStoredToken(app);
    }

    @Test
    public void registrationStoresTheTokenAndReportsTheClientWhenTheTokenChanges() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.init(app);
        // Consent is stored before the first refresh, so the registration runs with it set.
        AppSettings.store.putBoolean("has_user_agreed_to_privacy_policy", true);

        String token = refreshToken(app);
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(1, ShadowLog.getLogsForTag("ClientInfoReporter").size());

        // A second refresh must return the same token and leave the log count at one, so the
        // client is reported only when the token changes.
        assertEquals(token, refreshToken(app));
        assertEquals(1, ShadowLog.getLogsForTag("ClientInfoReporter").size());
    }

    /** The content intent of the notification a message posts, or null when it posts none. */
    private static Intent push(Application app, String action) {
        // The title and the message are fixed; only the action extra varies between calls.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, AItypeGcmIntentService.class)
                .putExtra("action", action).putExtra("title", "News").putExtra("message", "Look");
        Robolectric.buildService(AItypeGcmIntentService.class, message).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Clearing the notifications lets each call see only what its own message posted.
        manager.cancelAll();
        if (posted.isEmpty()) {
            return null;
        }
        assertEquals(1, posted.size());
        assertEquals("News", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(posted.get(0).contentIntent).isActivityIntent());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushMessageOpensAnActivityOfTheAppOrAWebPage() {
        Application app = RuntimeEnvironment.getApplication();

        Intent opens = push(app, "activity:" + TextMarketActivity.class.getName());
        assertEquals(app.getPackageName(), opens.getComponent().getPackageName());
        assertEquals(TextMarketActivity.class.getName(), opens.getComponent().getClassName());

        // An http URL gives a view intent for that address, while a mailto address gives no
        // notification at all.
        opens = push(app, "http://example.com/news");
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals(Uri.parse("http://example.com/news"), opens.getData());

        assertEquals(null, push(app, "mailto:news@example.com"));
    }
}

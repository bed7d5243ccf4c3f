/*
 * Tests that ServerConfigFetcher.fetchConfig loads the server's six URLs into AppSettings and only
 * goes back to the network when the "eaurts" stamp is over three days old or the "olu" entry is
 * missing. Each case starts a fresh local MarketServer, calls fetchConfig with the Robolectric
 * application context, and polls with waitFor, because the reply is stored later. The stale and
 * missing cases are set up by writing AppSettings.store directly.
 */
package unnamed;

import static com.solrefen.android.textmarket.MarketTestSupport.startServer;
import static com.solrefen.android.textmarket.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solrefen.android.utils.WebUtils;

import java.time.Duration;

import market.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigFetcherTest {

    @Test
    public void fetchPointsTheAppAtTheServerAndGoesOutAgainOnlyAfterThreeDaysOrForAMissingUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.init(context);
        MarketServer first = startServer();
        ServerConfigFetcher.fetchConfig(context);
        // The reply is stored after fetchConfig returns, so the test polls until the item list URL
        // appears.
        waitFor(() -> AppSettings.getItemListUrl() != null);
        // Every URL is the server base plus "/server/" and a fixed last part, e.g. base + "items".
        String base = first.baseUrl() + "/server/";
        assertEquals(base + "items", AppSettings.getItemListUrl());
        assertEquals(base + "upload", AppSettings.getUploadUrl());
        assertEquals(base + "rate", AppSettings.getRatingUrl());
        assertEquals(base + "downloaded", AppSettings.getMarkDownloadedUrl());
        assertEquals(base + "categories", AppSettings.getCategoryListUrl());
        assertEquals(base + "itemsbyid", AppSettings.getItemsByIdUrl());
        first.stop();

        // Within three days no fetch goes out, so the URLs stay those of the first server.
        MarketServer second = startServer();
        // The stamp is read before the second call; if it is unchanged afterwards, that call wrote
        // no new fetch time.
        long stamp = AppSettings.store.getLong("eaurts");
        ServerConfigFetcher.fetchConfig(context);
        assertEquals(stamp, AppSettings.store.getLong("eaurts"));
        // The wait and the second of main-looper time let any reply that was sent anyway be
        // delivered, so the unchanged item URL afterwards shows that none was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(base + "items", AppSettings.getItemListUrl());

        // 259200000 ms is three days; one more minute (60000 ms) back puts the stamp just past the
        // limit, so this call has to fetch from the second server.
        AppSettings.saveLong("eaurts", System.currentTimeMillis() - 259200000L - 60000L);
        ServerConfigFetcher.fetchConfig(context);
        waitFor(() -> (second.baseUrl() + "/server/items").equals(AppSettings.getItemListUrl()));
        second.stop();

        // A missing URL is fetched again at once.
        MarketServer third = startServer();
        // The stamp is fresh here, so clearing "olu" alone has to be enough to bring on a fetch
        // from the third server.
        AppSettings.saveString("olu", null);
        ServerConfigFetcher.fetchConfig(context);
        waitFor(() -> (third.baseUrl() + "/server/items").equals(AppSettings.getItemListUrl()));
        third.stop();
    }

    @Test
    public void aFetchCancelledWithTheMainScreenDoesNotBlockTheNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.init(context);
        MarketServer server = startServer();
        ServerConfigFetcher.fetchConfig(context);
        // The second call must still send a request and store the URLs even though the first
        // request was cancelled before any reply.
        WebUtils.cancelAllRequests(); // as the main screen's onDestroy does, e.g. on a rotation
        ServerConfigFetcher.fetchConfig(context);
        waitFor(() -> AppSettings.getItemListUrl() != null);
        server.stop();
    }
}

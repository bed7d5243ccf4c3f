/*
 * Starts a MarketServer and points the app's config and feedback URLs at its base URL, then offers
 * a wait that runs the main looper between checks of a condition.
 */
package com.solrefen.android.textmarket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import market.MarketServer;
import unnamed.FeedbackReporter;
import unnamed.ServerConfigFetcher;

/**
 * Points the app at an in-process market stand-in and lets the main looper run until answers
 * from it have arrived.
 */
public final class MarketTestSupport {
    public static MarketServer startServer() {
        MarketServer server = MarketServer.start(0);
        ServerConfigFetcher.serverUrl = server.baseUrl() + "/server/egurl";
        FeedbackReporter.reportUrl = server.baseUrl() + "/server/earo";
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 s of wall time and idles the main looper after each
        // sleep, so results posted from background threads are delivered; fail() ends the loop
        // with an assertion error.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

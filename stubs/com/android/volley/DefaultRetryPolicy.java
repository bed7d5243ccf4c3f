/*
 * Stand-in for the VolleyPlus request layer: a timeout that grows by timeout * backoffMultiplier
 * with each retry, up to maxNumRetries retries after the first attempt.
 */
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {

    public static final int DEFAULT_MAX_RETRIES = 1;

    private final int initialTimeoutMs;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getTimeout(int attempt) {
        if (attempt > maxNumRetries) {
            return -1;
        }
        int timeout = initialTimeoutMs;
        for (int i = 0; i < attempt; i++) {
            timeout += (int) (timeout * backoffMultiplier);
        }
        return timeout;
    }
}

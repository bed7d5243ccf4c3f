/*
 * Stand-in for the VolleyPlus request layer: how long each attempt of a request may take and how
 * many attempts it gets.
 */
package com.android.volley;

public interface RetryPolicy {

    /** The timeout in ms of the given attempt (0 is the first), or -1 when no attempt is left. */
    int getTimeout(int attempt);
}

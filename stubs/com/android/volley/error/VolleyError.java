/*
 * Stand-in for the VolleyPlus request layer: the failure handed to an ErrorListener (a non-2xx
 * status, an I/O failure or timeout, or a reply that could not be parsed).
 */
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

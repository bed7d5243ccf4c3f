/*
 * Stand-in for the VolleyPlus request layer: the listener types a request reports to, both
 * called on the main thread.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

/*
 * Stand-in for the VolleyPlus request layer: makes a request queue that is ready to run requests.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /** The queue keeps no disk cache, so the context is not used. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}

/*
 * Holds one Volley request queue shared by every caller of these helpers, with methods to enqueue
 * requests, cancel them by tag or all at once, and check connectivity. The queue is created from
 * the application context on the first enqueue, so cancel calls made before any request was added
 * do nothing.
 */
package com.solrefen.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public final class WebUtils {

    private static RequestQueue requestQueue;

    /**
     * Volley's arguments are initial timeout in milliseconds, retry count and backoff multiplier:
     * 5 * 60 * 1000 = 300000 ms, no retries, multiplier 1.
     */
    public static final DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(5 * 60 * 1000, 0, 1);

    public static void addToRequestQueue(Context context, Request<?> request) {
        if (requestQueue == null) {
            // Using the application context means the static queue keeps the application alive,
            // not the activity or service that was passed in.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * Same lazy creation and enqueue as the general overload; Java picks this one at compile time
     * when the argument's static type is JsonObjectRequest.
     */
    public static void addToRequestQueue(Context context, JsonObjectRequest request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when there is no active network, so both no network and a network that is not
        // yet connected return false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static void cancelRequests(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public static void cancelAllRequests() {
        if (requestQueue != null) {
            // A filter that accepts everything cancels every queued and in-flight request,
            // whatever its tag.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }


    public static enum RequestType {
        /**
         * Each constant carries a short code, for example MOST_POPULAR gives "mp".
         */
        MOST_POPULAR("mp"), TOP_RATED("tr"), MOST_RECENT("mr"), USER_THEMES("ut");
        public final String mParamString;

        RequestType(String paramString) {
            mParamString = paramString;
        }
    }
}

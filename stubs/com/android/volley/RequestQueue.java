/*
 * Stand-in for the VolleyPlus request layer: runs each request over HttpURLConnection on a small
 * pool of worker threads and calls its listener on the main thread, unless it was cancelled.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private final Set<Request<?>> current = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Requests go straight to four daemon network threads. Unlike Volley's queue, there is no
     * cache dispatcher and no start() step, so a request is sent as soon as it is added.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "volley");
        thread.setDaemon(true);
        return thread;
    });

    public <T> Request<T> add(final Request<T> request) {
        synchronized (current) {
            current.add(request);
        }
        // The URL, with its params, is taken now: callers change their params map after queueing.
        String url;
        try {
            url = request.getUrl();
        } catch (Exception e) {
            deliver(request, null, new VolleyError(e));
            return request;
        }
        executor.execute(() -> {
            T result = null;
            VolleyError error = null;
            try {
                result = perform(request, url);
            } catch (VolleyError e) {
                error = e;
            } catch (Exception e) {
                error = new VolleyError(e);
            }
            deliver(request, result, error);
        });
        return request;
    }

    public void cancelAll(final Object tag) {
        // A null tag gives a NullPointerException here, where Volley throws
        // IllegalArgumentException.
        cancelAll(request -> tag.equals(request.getTag()));
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (current) {
            for (Request<?> request : current) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void deliver(final Request<T> request, final T result, final VolleyError error) {
        mainHandler.post(() -> {
            synchronized (current) {
                current.remove(request);
            }
            if (request.isCanceled()) {
                return;
            }
            if (error != null) {
                request.deliverError(error);
            } else {
                request.deliverResponse(result);
            }
        });
    }

    private static <T> T perform(Request<T> request, String url) throws Exception {
        // Only a SocketTimeoutException leads to another attempt, until the policy returns -1; any
        // other failure ends the request at once.
        for (int attempt = 0; ; attempt++) {
            int timeout = request.getRetryPolicy().getTimeout(attempt);
            if (request.isCanceled()) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setUseCaches(false);
                connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
                byte[] body = request.getBody();
                if (body != null && request.getMethod() == Request.Method.POST) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new VolleyError("HTTP " + status + " from " + url);
                }
                return request.parseResponse(read(connection.getInputStream()), charset(connection.getContentType()));
            } catch (SocketTimeoutException e) {
                if (request.getRetryPolicy().getTimeout(attempt + 1) < 0) {
                    throw e;
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /** The charset parameter of the Content-Type header, or ISO-8859-1 when there is none. */
    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "ISO-8859-1";
    }
}

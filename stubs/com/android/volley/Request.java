/*
 * Stand-in for the VolleyPlus request layer: one HTTP request with its method, URL, GET params,
 * tag and retry policy. Subclasses give the body and turn the reply into the listener's type.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Map<String, String> params;
    private Object tag;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f);
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /** There is no response cache, so every request goes to the network. */
    public Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    int getMethod() {
        return method;
    }

    /** For GET the params are appended as {@code k=v&}, URL-encoded UTF-8; null values are skipped. */
    String getUrl() throws UnsupportedEncodingException {
        if (method != Method.GET || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("?")) {
            sb.append('?');
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        }
        return sb.toString();
    }

    /** The request body, or null for none. */
    protected byte[] getBody() {
        return null;
    }

    protected String getBodyContentType() {
        return null;
    }

    protected abstract T parseResponse(byte[] data, String charset) throws Exception;

    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }
}

package unnamed;

import android.content.Context;

import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FeedbackReporter {
    private static final String TAG = FeedbackReporter.class.getSimpleName();
    /**
     * Where reports go; runs and tests point it at the market server stand-in.
     */
    public static String reportUrl = "http://203.0.113.93/server/earo";

    /**
     * Sends the id as "i" and the message as "re" in one request. Both the response and any error
     * are ignored, so the caller never learns whether the report arrived. The callers hand msg over
     * URL-encoded, and the request encodes its params itself, so msg is decoded first.
     */
    public static void sendReport(final String id, final String msg, final Context c) {
        final Map<String, String> mParams = new HashMap<>();
        mParams.put("i", id);
        try {
            mParams.put("re", URLDecoder.decode(msg, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            mParams.put("re", msg);
        }

        final StringRequest req = new StringRequest(Request.Method.GET, reportUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        //do nothing...
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //do nothing...
            }
        });
        req.setParams(mParams);
        WebUtils.addToRequestQueue(c, req);
    }
}

package unnamed;

import android.content.Context;

import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedbackReporter {
    private static final String TAG = FeedbackReporter.class.getSimpleName();

    /**
     * Sends the id as "i" and the message as "re" in one request. Both the response and any error
     * are ignored, so the caller never learns whether the report arrived.
     */
    public static void sendReport(final String id, final String msg, final Context c) {
        final String REPORT_URL = "http://203.0.113.93/server/earo";
        final Map<String, String> mParams = new HashMap<>();
        mParams.put("i", id);
        mParams.put("re", msg);

        final StringRequest req = new StringRequest(Request.Method.GET, REPORT_URL,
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

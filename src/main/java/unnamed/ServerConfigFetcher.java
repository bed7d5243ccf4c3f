/*
 * Keeps a set of server endpoint URLs in AppSettings current by fetching a JSON object with a
 * Volley GET request. fetchConfig decides from the stored settings whether a fetch is due, saves
 * the current time and queues the request; the response handler copies each non-empty field into
 * its own setting key. All state is static and shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.solrefen.smileyart.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ServerConfigFetcher {
	private static final String TAG = ServerConfigFetcher.class.getSimpleName();
	/**
	 * Set when a request is queued and cleared when it answers, fails or is cancelled. While it is
	 * set, no new fetch starts.
	 */
	private static boolean fetchInProgress;
	private static WeakReference<Object> callbackRef;
	public static String serverUrl = null;

	private static void notifyCallback() {
		if (ServerConfigFetcher.callbackRef != null) {
			ServerConfigFetcher.callbackRef.get();
		}
	}

	public static void fetchConfig(Context context) {
		if (context != null) {
			// Built once from the base URL resource and kept in a static field, so later calls
			// reuse it.
			if (ServerConfigFetcher.serverUrl == null)
				ServerConfigFetcher.serverUrl = context.getResources().getString(R.string.serverBaseUrl) + "/server/egurl";
			final String url = ServerConfigFetcher.serverUrl;
			boolean triggerFetch = false;
			// A fetch starts only when none is pending and either a URL setting is missing or more
			// than 259200000 ms have passed since the "eaurts" timestamp.
			if (!fetchInProgress) {
				if (AppSettings.hasMissingUrls())
					triggerFetch = true;
				else if ((System.currentTimeMillis() - AppSettings.store.getLong("eaurts")) > 259200000L) // 3 days in millis
					triggerFetch = true;
			}
			if (triggerFetch) {
				fetchInProgress = true;
				// The timestamp is saved before the request is queued, so after a failed fetch the
				// next one still waits out the interval unless a URL is missing.
				AppSettings.saveLong("eaurts", System.currentTimeMillis());
				WebUtils.addToRequestQueue(context, new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
					public void onResponse(String response) {
						fetchInProgress = false;
						try {
							// Each field is saved only when non-empty; optString returns "" for a
							// missing key, so absent fields keep their stored value. Example: a
							// response holding only "eg" updates only "eagu".
							if (!TextUtils.isEmpty(response)) {
								JSONObject jsonResponse = new JSONObject(response);
								String ratingUrl = jsonResponse.optString("pr", "");
								if (!AppSettings.isEmptyOrNull(ratingUrl))
									AppSettings.saveString("earu", ratingUrl);
								String itemListUrl = jsonResponse.optString("eg", "");
								if (!AppSettings.isEmptyOrNull(itemListUrl))
									AppSettings.saveString("eagu", itemListUrl);
								String markDownloadedUrl = jsonResponse.optString("md", "");
								if (!AppSettings.isEmptyOrNull(markDownloadedUrl))
									AppSettings.saveString("eadu", markDownloadedUrl);
								String uploadUrl = jsonResponse.optString("ul", "");
								if (!AppSettings.isEmptyOrNull(uploadUrl))
									AppSettings.saveString("eauu", uploadUrl);
								String ecUrl = jsonResponse.optString("ec", "");
								if (!AppSettings.isEmptyOrNull(ecUrl))
									AppSettings.saveString("eaecu", ecUrl);
								String egcUrl = jsonResponse.optString("egc", "");
								if (!AppSettings.isEmptyOrNull(egcUrl))
									AppSettings.saveString("eagc", egcUrl);
								String categoryListUrl = jsonResponse.optString("ecl", "");
								if (!AppSettings.isEmptyOrNull(categoryListUrl))
									AppSettings.saveString("eagcl", categoryListUrl);
								String itemsByIdUrl = jsonResponse.optString("olu", "");
								if (!AppSettings.isEmptyOrNull(itemsByIdUrl))
									AppSettings.saveString("olu", itemsByIdUrl);
								notifyCallback();
							} else
								notifyCallback();
						} catch (Exception e) {
							// Malformed JSON ends up here; the in-progress flag was already
							// cleared at the top of onResponse.
							e.printStackTrace();
							notifyCallback();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						fetchInProgress = false;
						notifyCallback();
						error.printStackTrace();
					}
				}) {
					// A cancelled request (the main screen cancels all in onDestroy) calls neither
					// listener.
					@Override
					public void cancel() {
						super.cancel();
						fetchInProgress = false;
					}
				});
			} else {
				AppSettings.hasMissingUrls();
				notifyCallback();
			}
		}
	}
}

/*
 * Fixes the HTTP method of a BaseHttpRequest to POST, passing the other constructor arguments
 * through unchanged.
 */
package unnamed;

import io.fabric.sdk.android.services.network.HttpMethod;

public final class PostRequest extends BaseHttpRequest {

    public PostRequest(AppContext app, String url, String apiKey, RequestConfig config) {
        super(app, url, apiKey, config, HttpMethod.POST);
    }
}

package unnamed;

import io.fabric.sdk.android.services.network.HttpMethod;

/**
 * An HTTP request of a component to a URL, with an API key and a method.
 */
public abstract class BaseHttpRequest {

    protected BaseHttpRequest(AppContext app, String url, String apiKey, RequestConfig config, HttpMethod method) {
    }
}

/*
 * Base HTTP request preset to the PUT method, with the other arguments passed through unchanged.
 */
package unnamed;

import io.fabric.sdk.android.services.network.HttpMethod;

public final class PutRequest extends BaseHttpRequest {
    public PutRequest(AppContext appContext, String url, String type, RequestConfig requestConfig) {
        super(appContext, url, type, requestConfig, HttpMethod.PUT);
    }
}

package unnamed;

import org.json.JSONObject;

/**
 * This interface is for JsonPayload stores.
 */
public interface JsonPayloadStore {
    /**
     * The time is passed separately from the JSON object it accompanies.
     */
    void recordJson(long time, JSONObject jo);
    JSONObject getJson();
}

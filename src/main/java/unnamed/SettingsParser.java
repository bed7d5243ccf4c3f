/*
 * Declares building settings data from a context and a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    SettingsData parse(SettingsContext settingsContext, JSONObject jSONObject) throws JSONException;
}

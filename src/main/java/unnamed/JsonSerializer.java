/*
 * Declares conversion of a settings request into a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSerializer {
    JSONObject toJson(SettingsRequest settingsRequest);
}

package unnamed;

import android.content.SharedPreferences;

/**
 * Reads and writes single values of one SharedPreferences file. Writes are applied in the
 * background.
 */
public final class PreferenceValues {

    public final SharedPreferences preferences;

    public PreferenceValues(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 0 when the key is unset.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        apply(preferences.edit().putString(key, value));
    }

    public void putBoolean(String key, boolean value) {
        apply(preferences.edit().putBoolean(key, value));
    }
}

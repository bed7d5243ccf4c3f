package unnamed;

import android.content.SharedPreferences;

/**
 * Access to one SharedPreferences file.
 */
public interface PreferenceStore {

    SharedPreferences getPreferences();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);

    /**
     * Writes the edit to disk before returning; false when the write failed.
     */
    static boolean commit(SharedPreferences.Editor editor) {
        return editor.commit();
    }
}

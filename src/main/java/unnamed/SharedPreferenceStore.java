/*
 * Wraps one SharedPreferences file, opened privately by name from the given context, and hands out
 * its editor; save writes with apply on API 9 and above and with commit below that.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * An implementation of PreferenceStore that directly accesses SharedPreferences.
 */
public final class SharedPreferenceStore implements PreferenceStore {

    private final Context context;
    private final String preferencesName;
    private final SharedPreferences preferences;

    public SharedPreferenceStore(Context context, String preferencesName) {
        // Fails here, before getSharedPreferences is reached, so no store exists without a
        // context.
        if (context == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        }

        this.context = context;
        this.preferencesName = preferencesName;
        this.preferences =
                this.context.getSharedPreferences(this.preferencesName, Context.MODE_PRIVATE);
    }

    @Deprecated
    public SharedPreferenceStore(AppContext app) {
        // The preferences file name is the runtime class name of the given app object.
        this(app.context,app.getClass().getName());
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    @TargetApi(9)
    public boolean save(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            // apply writes to disk asynchronously and reports no outcome, so true only means the
            // change was applied in memory.
            editor.apply();
            return true;
        }
        return editor.commit();
    }

}

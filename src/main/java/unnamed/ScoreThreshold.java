/*
 * Keeps a running float score saved under the preference key puhl, and reports whether it is above
 * 22.
 */
package unnamed;

import android.text.TextUtils;

public final class ScoreThreshold {

    /**
     * Float.MIN_VALUE is the smallest positive float, and here it marks a total not yet loaded
     * from preferences.
     */
    private static float total = Float.MIN_VALUE;
    private static float threshold = 22;
    private static boolean overThreshold;

    public static void addToTotal(final float add) {
        loadTotal();
        total += add;
        saveTotal();
    }

    private static void loadTotal(){
        if (total == Float.MIN_VALUE){
            total = AppSettings.store.preferences.getFloat("puhl", 0);
        }
    }
    private static void saveTotal(){
        loadTotal();
        // Example: a stored 20 plus addToTotal(3) gives 23, which is above 22, so overThreshold
        // becomes true.
        overThreshold = total > threshold;
        if (TextUtils.isEmpty("puhl")) {
            throw new NullPointerException("Preference key can not be null");
        }
        PreferenceStore.commit(AppSettings.store.preferences.edit().putFloat("puhl", total));
    }

    public static boolean isOverThreshold() {
        loadTotal();
        saveTotal();
        return overThreshold;
    }
}

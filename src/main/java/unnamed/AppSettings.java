package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, all in the application's default SharedPreferences file. init must run
 * before any other member is used; calling it again for the same file changes nothing.
 */
public final class AppSettings {

    public static PreferenceValues store;
    public static SharedPreferences preferences;

    /**
     * Opens the settings file and also sets up Preferences, which shares the store.
     */
    public static synchronized void init(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefs != preferences) {
            preferences = prefs;
            store = new PreferenceValues(prefs);
            Preferences.store = store;
            Preferences.instance = store;
        }
    }

    /**
     * A null value removes the key.
     */
    public static void saveString(String key, String value) {
        store.putString(key, value);
    }

    public static void saveLong(String key, long value) {
        PreferenceValues.apply(preferences.edit().putLong(key, value));
    }

    /**
     * True for null, blank text and the text "null", which JSONObject.optString gives for a JSON
     * null.
     */
    public static boolean isEmptyOrNull(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value);
    }

    /**
     * True while any of the server URLs read below is still unset.
     */
    public static boolean hasMissingUrls() {
        return getRatingUrl() == null || getItemListUrl() == null || getMarkDownloadedUrl() == null
                || getUploadUrl() == null || getCategoryListUrl() == null || getItemsByIdUrl() == null;
    }

    private static String getUrl(String key) {
        final String url = store.getString(key, null);
        return isEmptyOrNull(url) ? null : url;
    }

    /** Rating load and save ("pr" in the server config). */
    public static String getRatingUrl() {
        return getUrl("earu");
    }

    /** Paged item list ("eg"). */
    public static String getItemListUrl() {
        return getUrl("eagu");
    }

    /** Marks an item downloaded ("md"). */
    public static String getMarkDownloadedUrl() {
        return getUrl("eadu");
    }

    /** Upload ("ul"). */
    public static String getUploadUrl() {
        return getUrl("eauu");
    }

    /** Category list ("ecl"). */
    public static String getCategoryListUrl() {
        return getUrl("eagcl");
    }

    /** Items by server id ("olu"). */
    public static String getItemsByIdUrl() {
        return getUrl("olu");
    }

    /**
     * The keyboard app's input language, copied in by TextMarketActivity.
     */
    public static String getUserLanguage() {
        return store.getString("usrlng", null);
    }

    /**
     * The last content language; TextMarketActivity syncs again when it changes.
     */
    public static String getLastLang() {
        return store.getString("lastLang", null);
    }

    public static void disableRateDialog() {
        store.putBoolean("showdialograte", false);
    }

    public static boolean isFirstLaunchDone() {
        return store.getBoolean("firstLaunchDone", false);
    }

    public static void setFirstLaunchDone() {
        store.putBoolean("firstLaunchDone", true);
    }

    /**
     * The stored social display names are never null: unset reads as the text "null".
     */
    public static String getFbName() {
        return store.getString("fbName", "null");
    }

    public static String getGplusName() {
        return store.getString("gplusName", "null");
    }

    /**
     * The user's profile image, uploaded as "ui"; null when unset.
     */
    public static String getUserSpiId() {
        return store.getString("userSpiId", null);
    }
}

/*
 * Maps the simple names of screen classes to navigation item ids, and getIdForClassName looks a
 * name up, giving null for a null name or for one with no entry.
 */
package unnamed;

import com.solrefen.smileyart.R;

import java.util.HashMap;
import java.util.Map;

public final class ClassNameIdMap {
    static final Map<String, Integer> CLASS_NAV_IDS = new HashMap<>();

    static {
        CLASS_NAV_IDS.put(DonationFragment.class.getSimpleName(), R.id.nav_donate);
        CLASS_NAV_IDS.put(TextMarketFragment.class.getSimpleName(), R.id.nav_market);
        CLASS_NAV_IDS.put(KeyboardLayoutView.class.getSimpleName(), R.id.nav_language);
        CLASS_NAV_IDS.put(ThemePreviewView.class.getSimpleName(), R.id.nav_info);

        // These three classes share nav_upload, so showing any of them selects the same navigation
        // item.
        CLASS_NAV_IDS.put(UploadFragment.class.getSimpleName(), R.id.nav_upload);
        CLASS_NAV_IDS.put(EmojiSettingsFragment.class.getSimpleName(), R.id.nav_upload);
        CLASS_NAV_IDS.put(IntroFragment.class.getSimpleName(), R.id.nav_upload);

        CLASS_NAV_IDS.put(TextMarketListFragment.class.getSimpleName(), R.id.textMarketListId);
    }

    public static Integer getIdForClassName(final String className) {
        // The result is a boxed Integer that can be null, so callers must check it before
        // unboxing.
        return className == null ? null : CLASS_NAV_IDS.get(className);
    }
}

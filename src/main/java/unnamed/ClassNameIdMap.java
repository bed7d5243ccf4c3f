package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClassNameIdMap {
    /**
     * Keys are simple class names, so two classes with the same simple name in different packages
     * share one entry.
     */
    static final Map<String, Integer> CLASS_ICON_MAP = new HashMap<>();

    static {
        CLASS_ICON_MAP.put(DonationFragment.class.getSimpleName(), AppResources.IdRes.donationId);
        CLASS_ICON_MAP.put(TextMarketFragment.class.getSimpleName(), AppResources.IdRes.smileyPanelId);
        CLASS_ICON_MAP.put(KeyboardLayoutView.class.getSimpleName(), AppResources.IdRes.keyboardLayoutId);
        CLASS_ICON_MAP.put(ThemePreviewView.class.getSimpleName(), AppResources.IdRes.themePreviewId);

        // These three fragments share one id.
        CLASS_ICON_MAP.put(UploadFragment.class.getSimpleName(), AppResources.IdRes.fragmentGroupId);
        CLASS_ICON_MAP.put(EmojiSettingsFragment.class.getSimpleName(), AppResources.IdRes.fragmentGroupId);
        CLASS_ICON_MAP.put(IntroFragment.class.getSimpleName(), AppResources.IdRes.fragmentGroupId);

        CLASS_ICON_MAP.put(TextMarketListFragment.class.getSimpleName(), AppResources.IdRes.textMarketListId);
    }

    /**
     * Returns null for a null or unmapped name.
     */
    public static Integer getIdForClassName(final String className) {
        return className == null ? null : CLASS_ICON_MAP.get(className);
    }
}

package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {

    /**
     * "en", "en_US" or "en-US" (a third part is the variant) to a Locale; null for null or empty
     * text.
     */
    public static Locale parseLocale(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final String[] parts = text.split("[_-]", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    /**
     * 0 when the languages of the two locale texts differ; otherwise 1, 2 when the countries are
     * also equal, and 3 when the variants are too. So "en" and "en_US" match at level 1.
     */
    public static int matchLevel(String first, String second) {
        final Locale a = parseLocale(first);
        final Locale b = parseLocale(second);
        if (a == null || b == null || !a.getLanguage().equals(b.getLanguage())) {
            return 0;
        }
        if (!a.getCountry().equals(b.getCountry())) {
            return 1;
        }
        return a.getVariant().equals(b.getVariant()) ? 3 : 2;
    }
}

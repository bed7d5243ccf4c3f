/*
 * Finds flag drawables for language codes through LanguageCountryMap, and lists the device locales
 * whose language has a flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FlagUtils {
    public static int getFlagResId(final Context context, final String language) {
        if (!TextUtils.isEmpty(language)) {
            // For example, en maps to us, and getIdentifier then looks for a drawable named us in
            // this package, returning 0 if there is none.
            final String countryCode = LanguageCountryMap.LANGUAGE_COUNTRY.get(language);
            if (!TextUtils.isEmpty(countryCode)) {
                final Resources res = context.getResources();
                final String pkgName = context.getPackageName();
                return res.getIdentifier(countryCode, "drawable", pkgName);
            }
        }
        // Only a missing or unmapped language reaches this log; a mapped name without a drawable
        // also returns 0, but without a log.
        Log.e("marketUtils", "no flag for " + language);
        return 0;
    }

    public static List<Locale> getAvailableLanguages() {
        final Locale[] availableLocales = Locale.getAvailableLocales();
        final Set<String> languageCodes = new HashSet<>(LanguageCountryMap.LANGUAGE_COUNTRY.keySet());
        final List<Locale> returnList = new LinkedList<>();
        for (final Locale l : availableLocales) {
            final String currentLanguage = l.getLanguage();
            if (languageCodes.contains(currentLanguage)) {//need to get language for specific map checking
                returnList.add(new Locale(currentLanguage));
                // Removing the code keeps one Locale per language, so en_US and en_GB give a
                // single language-only en, in the order first seen.
                languageCodes.remove(currentLanguage);
            }
        }
        return returnList;
    }

}

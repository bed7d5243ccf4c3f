/*
 * Holds language codes as keys and the drawable names of their flags as values. The map is filled
 * once when the class loads, and FlagUtils reads it both for flag lookup and for the list of
 * available languages.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LanguageCountryMap {
    public static final Map<String, String> LANGUAGE_COUNTRY = new HashMap<>();

    static {
        // Values are mostly lower-case two-letter country codes that match drawable names, and
        // several languages share one: eu, ca, gl and es all give es, and many languages of India
        // give in.
        LANGUAGE_COUNTRY.put("sq", "al");
        LANGUAGE_COUNTRY.put("am", "et");
        // arab_league is not a country code, so a drawable with exactly that name has to exist.
        LANGUAGE_COUNTRY.put("ar", "arab_league");
        LANGUAGE_COUNTRY.put("hy", "am");
        LANGUAGE_COUNTRY.put("az", "az");
        LANGUAGE_COUNTRY.put("eu", "es");
        LANGUAGE_COUNTRY.put("bn", "bd");
        LANGUAGE_COUNTRY.put("bs", "ba");
        LANGUAGE_COUNTRY.put("bg", "bg");
        LANGUAGE_COUNTRY.put("my", "mm");
        LANGUAGE_COUNTRY.put("ca", "es");
        LANGUAGE_COUNTRY.put("hr", "hr");
        LANGUAGE_COUNTRY.put("cs", "cz");
        LANGUAGE_COUNTRY.put("da", "dk");
        LANGUAGE_COUNTRY.put("nl", "be");
        LANGUAGE_COUNTRY.put("en", "us");
        LANGUAGE_COUNTRY.put("et", "ee");
        LANGUAGE_COUNTRY.put("fi", "fi");
        LANGUAGE_COUNTRY.put("fr", "fr");
        LANGUAGE_COUNTRY.put("gl", "es");
        LANGUAGE_COUNTRY.put("ka", "ge");
        LANGUAGE_COUNTRY.put("de", "de");
        LANGUAGE_COUNTRY.put("el", "gr");
        LANGUAGE_COUNTRY.put("gu", "in");
        // java.util.Locale has long reported Hebrew as iw and Indonesian as in, so those codes are
        // keys; he is kept as well so that either form of Hebrew finds a flag.
        LANGUAGE_COUNTRY.put("iw", "il");
        LANGUAGE_COUNTRY.put("he", "il");
        LANGUAGE_COUNTRY.put("hi", "in");
        LANGUAGE_COUNTRY.put("hu", "hu");
        LANGUAGE_COUNTRY.put("is", "is");
        // Here in is the language key for Indonesian, and its value id is the flag name.
        LANGUAGE_COUNTRY.put("in", "id");
        LANGUAGE_COUNTRY.put("it", "it");
        LANGUAGE_COUNTRY.put("kn", "in");
        LANGUAGE_COUNTRY.put("kk", "kz");
        LANGUAGE_COUNTRY.put("km", "kh");
        LANGUAGE_COUNTRY.put("ko", "kr");
        LANGUAGE_COUNTRY.put("ku", "iq");
        LANGUAGE_COUNTRY.put("ky", "kg");
        LANGUAGE_COUNTRY.put("lo", "la");
        LANGUAGE_COUNTRY.put("lv", "lv");
        LANGUAGE_COUNTRY.put("lt", "lt");
        LANGUAGE_COUNTRY.put("mk", "mk");
        LANGUAGE_COUNTRY.put("ms", "my");
        LANGUAGE_COUNTRY.put("ml", "in");
        LANGUAGE_COUNTRY.put("mr", "in");
        LANGUAGE_COUNTRY.put("mn", "mn");
        LANGUAGE_COUNTRY.put("ne", "np");
        LANGUAGE_COUNTRY.put("nb", "no");//norwegian bokmal
        LANGUAGE_COUNTRY.put("fa", "ir");
        LANGUAGE_COUNTRY.put("pl", "pl");
        LANGUAGE_COUNTRY.put("pt", "br");
        LANGUAGE_COUNTRY.put("pa", "in");
        LANGUAGE_COUNTRY.put("ro", "ro");
        LANGUAGE_COUNTRY.put("ru", "ru");
        LANGUAGE_COUNTRY.put("sr", "rs");//serbian to serbia
        LANGUAGE_COUNTRY.put("si", "lk");
        LANGUAGE_COUNTRY.put("sk", "sk");
        LANGUAGE_COUNTRY.put("sl", "si");
        LANGUAGE_COUNTRY.put("es", "es");
        LANGUAGE_COUNTRY.put("sw", "tz");
        LANGUAGE_COUNTRY.put("sv", "se");
        LANGUAGE_COUNTRY.put("ta", "sg");
        LANGUAGE_COUNTRY.put("te", "in");
        LANGUAGE_COUNTRY.put("th", "th");
        LANGUAGE_COUNTRY.put("tr", "tr");
        LANGUAGE_COUNTRY.put("uk", "ua");
        LANGUAGE_COUNTRY.put("ur", "pk");
        LANGUAGE_COUNTRY.put("uz", "uz");
        LANGUAGE_COUNTRY.put("vi", "vn");
        // Keys are bare language codes, so zh covers every Chinese locale, and a regional locale
        // such as pt_PT still maps to br.
        LANGUAGE_COUNTRY.put("zh", "cn");
    }
}

package unnamed;

import java.util.Locale;

public final class NumberFormatUtils {

    /**
     * Short count text: 999, 1.2K, 3.4M, 5.6G.
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        final int exponent = (int) (Math.log10(count) / 3);
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exponent), "KMGTPE".charAt(exponent - 1));
    }

    /**
     * Rounds to two significant digits: 1234 becomes 1200, 99 stays 99.
     */
    public static long roundToSignificant(long value) {
        if (value < 100) {
            return value;
        }
        final long unit = (long) Math.pow(10, (int) Math.log10(value) - 1);
        return Math.round((double) value / unit) * unit;
    }

    /**
     * A number text rounded to an int: "12.6" gives 13; text that is no number gives 0.
     */
    public static int roundParsed(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}

/*
 * Fixed table of nine colors parsed from hex strings when the class loads, with an index field
 * whose start value of -1 means no color is selected yet.
 */
package unnamed;

import android.graphics.Color;

public final class ColorPalette {
    public int selectedIndex = -1;
    public static final int[] COLORS = {
            Color.parseColor("#03A9F4"),
            Color.parseColor("#8749F6"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#D81B60"),
            Color.parseColor("#F44336"),
            Color.parseColor("#FDA72E"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#71C800")
    };
}

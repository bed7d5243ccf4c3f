/*
 * Holds a fixed table from category id strings to drawable resource ids, built once in the static
 * initializer. DEFAULT_ICON is the value callers fall back to when the table has no entry.
 */
package unnamed;

import com.solrefen.smileyart.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps market category ids to icon drawables bundled with the app.
 */
public final class ThemeIdMap {

    /*
    * maps a market category id to the resource id of its icon
    * */

    public static final Map<String, Integer> CATEGORY_ICONS;

    static {
        // The map is a plain HashMap filled only here, and keys must match the full id string
        // exactly, so a shorter or differently cased id finds nothing.
        CATEGORY_ICONS = new HashMap<>();
        // An id with an icon of its own uses a drawable named icon_item_ plus the first eight
        // characters of the id, so 56dc0a545da2856406c4a639 shows icon_item_56dc0a54.
        CATEGORY_ICONS.put("56dc0a545da2856406c4a639", R.drawable.icon_item_56dc0a54);
        CATEGORY_ICONS.put("56dc0a665da2856406c4a63a", R.drawable.icon_item_56dc0a66);
        CATEGORY_ICONS.put("56dc0a785da2856406c4a63b", R.drawable.icon_item_56dc0a78);
        CATEGORY_ICONS.put("56dc0c465da2856406c4a651", R.drawable.icon_item_56dc0c46);
        CATEGORY_ICONS.put("56dc0aab5da2856406c4a63d", R.drawable.icon_item_56dc0aab);
        CATEGORY_ICONS.put("56dc0adf5da2856406c4a640", R.drawable.icon_item_56dc0adf);
        CATEGORY_ICONS.put("56dc0af05da2856406c4a641", R.drawable.icon_item_56dc0af0);
        CATEGORY_ICONS.put("56dc0b275da2856406c4a642", R.drawable.icon_item_56dc0b27);
        CATEGORY_ICONS.put("56dc0b385da2856406c4a643", R.drawable.icon_item_56dc0b38);
        CATEGORY_ICONS.put("56dc0b4a5da2856406c4a644", R.drawable.icon_item_56dc0b4a);
        CATEGORY_ICONS.put("56dc0b5e5da2856406c4a645", R.drawable.icon_item_56dc0b5e);
        CATEGORY_ICONS.put("56dc0b6f5da2856406c4a646", R.drawable.icon_item_56dc0b6f);
        CATEGORY_ICONS.put("56dc0b805da2856406c4a647", R.drawable.icon_item_56dc0b80);
        CATEGORY_ICONS.put("56dc0b915da2856406c4a648", R.drawable.icon_item_56dc0b91);
        CATEGORY_ICONS.put("56dc0ba35da2856406c4a649", R.drawable.icon_item_56dc0ba3);
        CATEGORY_ICONS.put("56dc0bb45da2856406c4a64a", R.drawable.icon_item_56dc0bb4);
        CATEGORY_ICONS.put("56dc0bc65da2856406c4a64b", R.drawable.icon_item_56dc0bc6);
        CATEGORY_ICONS.put("56dc0bd75da2856406c4a64c", R.drawable.icon_item_56dc0bd7);
        CATEGORY_ICONS.put("56dc0be85da2856406c4a64d", R.drawable.icon_item_56dc0be8);
        CATEGORY_ICONS.put("56dc0bf95da2856406c4a64e", R.drawable.icon_item_56dc0bf9);
        CATEGORY_ICONS.put("56dc0c0b5da2856406c4a64f", R.drawable.icon_item_56dc0c0b);
        CATEGORY_ICONS.put("56dc0c1d5da2856406c4a650", R.drawable.icon_item_56dc0c1d);
        CATEGORY_ICONS.put("56dc0c575da2856406c4a652", R.drawable.icon_item_56dc0c57);
        CATEGORY_ICONS.put("56dc0c695da2856406c4a653", R.drawable.icon_item_56dc0c69);
        CATEGORY_ICONS.put("56dc0c8b5da2856406c4a655", R.drawable.icon_item_56dc0c8b);
        CATEGORY_ICONS.put("56dc0abc5da2856406c4a63e", R.drawable.icon_item_56dc0abc);
        CATEGORY_ICONS.put("56dc0acd5da2856406c4a63f", R.drawable.icon_item_56dc0acd);
        CATEGORY_ICONS.put("56dc0a995da2856406c4a63c", R.drawable.icon_item_56dc0a99);
        // Up to here every id has a drawable of its own that follows that naming.
        CATEGORY_ICONS.put("56dc0c7a5da2856406c4a654", R.drawable.icon_item_56dc0c7a);
        // From here on several ids reuse the icon of an earlier id instead of having their own.
        // For example, "57274c655da2babe63596b78" shows icon_item_56dc0bf9.
        CATEGORY_ICONS.put("57274c645da2babe63596b77", R.drawable.icon_item_57274c64);
        CATEGORY_ICONS.put("57274c655da2babe63596b78", R.drawable.icon_item_56dc0bf9);
        // Because the drawable is shared, changing icon_item_56dc0bd7 changes the icon of both
        // 56dc0bd75da2856406c4a64c and this id.
        CATEGORY_ICONS.put("57274c665da2babe63596b79", R.drawable.icon_item_56dc0bd7);
        CATEGORY_ICONS.put("57274c685da2babe63596b7a", R.drawable.icon_item_56dc0b38);
        CATEGORY_ICONS.put("57274c695da2babe63596b7b", R.drawable.icon_item_56dc0bc6);
        CATEGORY_ICONS.put("57274c6a5da2babe63596b7c", R.drawable.icon_item_56dc0b4a);
        CATEGORY_ICONS.put("57274c6c5da2babe63596b7d", R.drawable.icon_item_56dc0a66);
        // 57274c6d and 57274c6e, like 57274c64, have drawables of their own named after their ids.
        CATEGORY_ICONS.put("57274c6d5da2babe63596b7e", R.drawable.icon_item_57274c6d);
        CATEGORY_ICONS.put("57274c6e5da2babe63596b7f", R.drawable.icon_item_57274c6e);
        // This id starts with 572764 rather than 57274c, yet it also reuses an earlier drawable,
        // icon_item_56dc0abc.
        CATEGORY_ICONS.put("572764975da27c9b4cbd4b0e", R.drawable.icon_item_56dc0abc);
    }

    /**
     * CATEGORY_ICONS.get returns null for an id without an entry, so the caller has to supply an icon
     * such as this one.
     */
    public static final int DEFAULT_ICON = R.drawable.default_item_icon;
}

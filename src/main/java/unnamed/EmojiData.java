/*
 * Builds nine static emoji tables (sports, animals and nature, devices and objects, skin-tone
 * modifiers, country flags, travel and places, smileys and people, food and drink, symbols). Each
 * table is an insertion-ordered map from an exact emoji string to either null or an array of five
 * toned forms. All nine maps are filled once, in declaration order, when the class is first
 * initialized, and every caller shares those same instances. There are no methods. Iterating a map
 * gives its keys in listing order, and element i of any variant array ends with the i-th key of
 * skinToneModifiers.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoji grouped by category. Each key maps to its skin-tone variants, or to null when it has none.
 */
public final class EmojiData
{
    /**
     * Built with double-brace initialization: an anonymous LinkedHashMap subclass whose instance
     * initializer runs the put calls below, so the map is full before the field is assigned. The
     * declaration is in a static context, so the anonymous class keeps no reference to an
     * EmojiData instance. LinkedHashMap keeps insertion order, so keySet and entrySet return emoji
     * exactly in the order listed, and moving a put line moves that emoji in every iteration. The
     * final modifier fixes only the reference; the map's contents can still be changed through put
     * and remove, and every holder of the field sees those changes.
     */
    public static final Map<String, String[]> sportsEmojis = new LinkedHashMap<String, String[]>() {{
        // A null value means the emoji has no toned forms. get also returns null for a key that is
        // absent, so telling "no variants" apart from "not in this map" needs containsKey.
        put("⚽️", null);
        put("🏀", null);
        put("🏈", null);
        put("⚾️", null);
        put("🎾", null);
        put("🏐", null);
        put("🏉", null);
        put("🎱", null);
        put("⛳️", null);
        put("🏌️", null);
        put("🏓", null);
        put("🏸", null);
        put("🏒", null);
        put("🏑", null);
        put("🏏", null);
        put("🎿", null);
        put("⛷️", null);
        put("🏂", null);
        put("⛸️", null);
        put("🏹", null);
        put("🎣", null);
        // First entry with variants. The array holds the base emoji followed by each of the five
        // modifiers in skinToneModifiers order, so index 0 is "🚣🏻" and index 4 is "🚣🏿". The key is
        // one supplementary code point, two Java chars, and each variant is four chars.
        put("🚣", new String[] { "🚣🏻", "🚣🏼", "🚣🏽", "🚣🏾", "🚣🏿" });
        put("🏊", new String[] { "🏊🏻", "🏊🏼", "🏊🏽", "🏊🏾", "🏊🏿" });
        put("🏄", new String[] { "🏄🏻", "🏄🏼", "🏄🏽", "🏄🏾", "🏄🏿" });
        put("🛀", new String[] { "🛀🏻", "🛀🏼", "🛀🏽", "🛀🏾", "🛀🏿" });
        // The key carries the variation selector U+FE0F after the base symbol, but the variants
        // drop it and put the modifier straight after the base. A variant therefore can't be built
        // as key plus modifier. Here the key is two chars long and "⛹🏻" is three.
        put("⛹️", new String[] { "⛹🏻", "⛹🏼", "⛹🏽", "⛹🏾", "⛹🏿" });
        // Same pattern with a supplementary base. "🏋️" is three chars (surrogate pair plus
        // selector), and "🏋🏻" is four. Stripping the modifier from a variant gives "🏋", which does
        // not equal this key, so mapping a variant back to its key needs the selector added again.
        put("🏋️", new String[] { "🏋🏻", "🏋🏼", "🏋🏽", "🏋🏾", "🏋🏿" });
        put("🚴", new String[] { "🚴🏻", "🚴🏼", "🚴🏽", "🚴🏾", "🚴🏿" });
        put("🚵", new String[] { "🚵🏻", "🚵🏼", "🚵🏽", "🚵🏾", "🚵🏿" });
        put("🏇", new String[] { "🏇🏻", "🏇🏼", "🏇🏽", "🏇🏾", "🏇🏿" });
        // Keys are compared with String.equals, so a lookup matches only the exact char sequence.
        // This key includes U+FE0F, and a bare "🕴" without it is not found.
        put("🕴️", null);
        put("🏆", null);
        put("🎽", null);
        put("🏅", null);
        put("🎖️", null);
        put("🎗️", null);
        put("🏵️", null);
        put("🎫", null);
        put("🎟️", null);
        put("🎭", null);
        put("🎨", null);
        put("🎪", null);
        put("🎤", null);
        put("🎧", null);
        put("🎼", null);
        put("🎹", null);
        put("🎷", null);
        put("🎺", null);
        put("🎸", null);
        put("🎻", null);
        put("🎬", null);
        put("🎮", null);
        put("👾", null);
        put("🎯", null);
        put("🎲", null);
        put("🎰", null);
        // Last entry, so it comes last in iteration, and any new put added below follows it.
        // Putting a key that already exists replaces its value but keeps its first position,
        // because LinkedHashMap's insertion order ignores re-insertion.
        put("🎳", null);
    }};

    /**
     * Built the same way as the sports map, but every value here is null, so no key offers toned
     * forms. Keys mix single code points with sequences ending in U+FE0F, and lookups must use
     * exactly the form written.
     */
    public static final Map<String, String[]> animalNatureEmojis = new LinkedHashMap<String, String[]>() {{
        put("🐶", null);
        put("🐱", null);
        put("🐭", null);
        put("🐹", null);
        put("🐰", null);
        put("🐻", null);
        put("🐼", null);
        put("🐨", null);
        put("🐯", null);
        put("🦁", null);
        put("🐮", null);
        put("🐷", null);
        put("🐽", null);
        put("🐸", null);
        put("🐙", null);
        put("🐵", null);
        put("🙈", null);
        put("🙉", null);
        put("🙊", null);
        put("🐒", null);
        put("🐔", null);
        put("🐧", null);
        put("🐦", null);
        put("🐤", null);
        put("🐣", null);
        put("🐥", null);
        put("🐺", null);
        put("🐗", null);
        put("🐴", null);
        put("🦄", null);
        put("🐝", null);
        put("🐛", null);
        put("🐌", null);
        put("🐞", null);
        put("🐜", null);
        // First key in this map with U+FE0F. Text holding "🕷" without the selector would not match
        // it, because keys are stored and compared as written, with no normalization.
        put("🕷️", null);
        put("🦂", null);
        put("🦀", null);
        put("🐍", null);
        put("🐢", null);
        put("🐠", null);
        put("🐟", null);
        put("🐡", null);
        put("🐬", null);
        put("🐳", null);
        put("🐋", null);
        put("🐊", null);
        put("🐆", null);
        put("🐅", null);
        put("🐃", null);
        put("🐂", null);
        put("🐄", null);
        put("🐪", null);
        put("🐫", null);
        put("🐘", null);
        put("🐐", null);
        put("🐏", null);
        put("🐑", null);
        put("🐎", null);
        put("🐖", null);
        put("🐀", null);
        put("🐁", null);
        put("🐓", null);
        put("🦃", null);
        put("🕊️", null);
        put("🐕", null);
        put("🐩", null);
        put("🐈", null);
        put("🐇", null);
        put("🐿️", null);
        put("🐾", null);
        put("🐉", null);
        put("🐲", null);
        // Plant entries follow the animal entries in the same map. Nothing in the map marks a
        // boundary between them; any sub-grouping exists only as listing order.
        put("🌵", null);
        put("🎄", null);
        put("🌲", null);
        put("🌳", null);
        put("🌴", null);
        put("🌱", null);
        put("🌿", null);
        put("☘️", null);
        put("🍀", null);
        put("🎍", null);
        put("🎋", null);
        put("🍃", null);
        put("🍂", null);
        put("🍁", null);
        put("🌾", null);
        put("🌺", null);
        put("🌻", null);
        put("🌹", null);
        put("🌷", null);
        put("🌼", null);
        put("🌸", null);
        put("💐", null);
        put("🍄", null);
        put("🌰", null);
        put("🎃", null);
        put("🐚", null);
        put("🕸️", null);
        // Three separate keys, each its own entry. Reordering them changes only iteration order,
        // never the result of get.
        put("🌎", null);
        put("🌍", null);
        put("🌏", null);
        put("🌕", null);
        put("🌖", null);
        put("🌗", null);
        put("🌘", null);
        put("🌑", null);
        put("🌒", null);
        put("🌓", null);
        put("🌔", null);
        put("🌚", null);
        put("🌝", null);
        put("🌛", null);
        put("🌜", null);
        put("🌞", null);
        put("🌙", null);
        put("⭐️", null);
        put("🌟", null);
        put("💫", null);
        put("✨", null);
        put("☄️", null);
        put("☀️", null);
        put("🌤️", null);
        put("⛅️", null);
        put("🌥️", null);
        put("🌦️", null);
        put("☁️", null);
        put("🌧️", null);
        put("⛈️", null);
        put("🌩️", null);
        put("⚡️", null);
        put("🔥", null);
        put("💥", null);
        put("❄️", null);
        put("🌨️", null);
        put("☃️", null);
        put("⛄️", null);
        put("🌬️", null);
        put("💨", null);
        put("🌪️", null);
        put("🌫️", null);
        put("☂️", null);
        put("☔️", null);
        put("💧", null);
        put("💦", null);
        // Last entry of this map; appended entries follow it in iteration.
        put("🌊", null);
    }};

    /**
     * Built the same way with only null values. Its keys include single supplementary code points
     * such as "📱" (two chars) and selector sequences with a Basic Multilingual Plane base such as
     * "⌨️" (also two chars). Char length alone therefore does not tell the two kinds apart;
     * codePointCount does, giving 1 and 2.
     */
    public static final Map<String, String[]> deviceObjectEmojis = new LinkedHashMap<String, String[]>() {{
        put("⌚️", null);
        put("📱", null);
        put("📲", null);
        put("💻", null);
        put("⌨️", null);
        // "🖥️" has a supplementary base plus U+FE0F, so it is three chars, one more than "⌨️"
        // above.
        put("🖥️", null);
        put("🖨️", null);
        put("🖱️", null);
        put("🖲️", null);
        put("🕹️", null);
        put("🗜️", null);
        put("💽", null);
        put("💾", null);
        put("💿", null);
        put("📀", null);
        put("📼", null);
        put("📷", null);
        put("📸", null);
        put("📹", null);
        put("🎥", null);
        put("📽️", null);
        put("🎞️", null);
        put("📞", null);
        put("☎️", null);
        put("📟", null);
        put("📠", null);
        put("📺", null);
        put("📻", null);
        put("🎙️", null);
        put("🎚️", null);
        put("🎛️", null);
        put("⏱️", null);
        put("⏲️", null);
        put("⏰", null);
        put("🕰️", null);
        put("⏳", null);
        put("⌛️", null);
        put("📡", null);
        put("🔋", null);
        put("🔌", null);
        put("💡", null);
        put("🔦", null);
        put("🕯️", null);
        put("🗑️", null);
        put("🛢️", null);
        put("💸", null);
        put("💵", null);
        put("💴", null);
        put("💶", null);
        put("💷", null);
        put("💰", null);
        put("💳", null);
        put("💎", null);
        put("⚖️", null);
        put("🔧", null);
        put("🔨", null);
        put("⚒️", null);
        put("🛠️", null);
        put("⛏️", null);
        put("🔩", null);
        put("⚙️", null);
        put("⛓️", null);
        put("🔫", null);
        put("💣", null);
        put("🔪", null);
        put("🗡️", null);
        put("⚔️", null);
        put("🛡️", null);
        put("🚬", null);
        put("☠️", null);
        put("⚰️", null);
        put("⚱️", null);
        put("🏺", null);
        put("🔮", null);
        put("📿", null);
        put("💈", null);
        put("⚗️", null);
        put("🔭", null);
        put("🔬", null);
        put("🕳️", null);
        put("💊", null);
        put("💉", null);
        put("🌡️", null);
        put("🏷️", null);
        put("🔖", null);
        put("🚽", null);
        put("🚿", null);
        put("🛁", null);
        put("🔑", null);
        put("🗝️", null);
        put("🛋️", null);
        put("🛌", null);
        put("🛏️", null);
        put("🚪", null);
        put("🛎️", null);
        put("🖼️", null);
        put("🗺️", null);
        put("⛱️", null);
        put("🗿", null);
        put("🛍️", null);
        put("🎈", null);
        put("🎏", null);
        put("🎀", null);
        put("🎁", null);
        put("🎊", null);
        put("🎉", null);
        put("🎎", null);
        put("🎐", null);
        put("🎌", null);
        put("🏮", null);
        put("✉️", null);
        put("📩", null);
        put("📨", null);
        put("📧", null);
        put("💌", null);
        put("📮", null);
        put("📪", null);
        put("📫", null);
        put("📬", null);
        put("📭", null);
        put("📦", null);
        put("📯", null);
        put("📥", null);
        put("📤", null);
        put("📜", null);
        put("📃", null);
        put("📑", null);
        put("📊", null);
        put("📈", null);
        put("📉", null);
        put("📄", null);
        put("📅", null);
        put("📆", null);
        put("🗓️", null);
        put("📇", null);
        put("🗃️", null);
        put("🗳️", null);
        put("🗄️", null);
        put("📋", null);
        put("🗒️", null);
        put("📁", null);
        put("📂", null);
        put("🗂️", null);
        put("🗞️", null);
        put("📰", null);
        put("📓", null);
        put("📕", null);
        put("📗", null);
        put("📘", null);
        put("📙", null);
        put("📔", null);
        put("📒", null);
        put("📚", null);
        put("📖", null);
        put("🔗", null);
        put("📎", null);
        put("🖇️", null);
        put("✂️", null);
        put("📐", null);
        put("📏", null);
        put("📌", null);
        put("📍", null);
        put("🚩", null);
        put("🏳️", null);
        put("🏴", null);
        put("🔐", null);
        put("🔒", null);
        put("🔓", null);
        put("🔏", null);
        put("🖊️", null);
        put("🖋️", null);
        put("✒️", null);
        put("📝", null);
        put("✏️", null);
        put("🖍️", null);
        put("🖌️", null);
        put("🔍", null);
        // Last entry of this map.
        put("🔎", null);
    }};

    /**
     * The five modifier characters, in the order the variant arrays use. The key at position i
     * here is the suffix of element i of every array; for example the third key "🏽" ends "🚣🏽" at
     * index 2. All values are null, so only the keys and their order carry data. Each key is one
     * supplementary code point, two Java chars.
     */
    public static final Map<String, String[]> skinToneModifiers = new LinkedHashMap<String, String[]>() {{
        // Position 0, the suffix of element 0 in every variant array.
        put("🏻", null);
        put("🏼", null);
        put("🏽", null);
        put("🏾", null);
        // Position 4, matching index 4, the last element of each five-element variant array.
        put("🏿", null);
    }};

    /**
     * Each key is two regional indicator symbols, four Java chars, and no key has variants. The
     * order is not sorted by the letter pair: "🇩🇿" sits between "🇦🇱" and "🇦🇩". Code that needs
     * flags sorted by letters must sort the keys itself instead of relying on iteration.
     */
    public static final Map<String, String[]> countryFlagEmojis = new LinkedHashMap<String, String[]>() {{
        // First key in iteration. String.length is 4 and codePointCount is 2, one code point per
        // regional indicator.
        put("🇦🇨", null);
        put("🇦🇫", null);
        put("🇦🇱", null);
        put("🇩🇿", null);
        put("🇦🇩", null);
        put("🇦🇴", null);
        put("🇦🇮", null);
        put("🇦🇬", null);
        put("🇦🇷", null);
        put("🇦🇲", null);
        put("🇦🇼", null);
        put("🇦🇺", null);
        put("🇦🇹", null);
        put("🇦🇿", null);
        put("🇧🇸", null);
        put("🇧🇭", null);
        put("🇧🇩", null);
        put("🇧🇧", null);
        put("🇧🇾", null);
        put("🇧🇪", null);
        put("🇧🇿", null);
        put("🇧🇯", null);
        put("🇧🇲", null);
        put("🇧🇹", null);
        put("🇧🇴", null);
        put("🇧🇦", null);
        put("🇧🇼", null);
        put("🇧🇷", null);
        put("🇧🇳", null);
        put("🇧🇬", null);
        put("🇧🇫", null);
        put("🇧🇮", null);
        put("🇨🇻", null);
        put("🇰🇭", null);
        put("🇨🇲", null);
        put("🇨🇦", null);
        put("🇰🇾", null);
        put("🇨🇫", null);
        put("🇹🇩", null);
        put("🇨🇱", null);
        put("🇨🇳", null);
        put("🇨🇴", null);
        put("🇰🇲", null);
        put("🇨🇬", null);
        put("🇨🇩", null);
        put("🇨🇷", null);
        put("🇭🇷", null);
        put("🇨🇺", null);
        put("🇨🇾", null);
        put("🇨🇿", null);
        put("🇩🇰", null);
        put("🇩🇯", null);
        put("🇩🇲", null);
        put("🇩🇴", null);
        put("🇪🇨", null);
        put("🇪🇬", null);
        put("🇸🇻", null);
        put("🇬🇶", null);
        put("🇪🇷", null);
        put("🇪🇪", null);
        put("🇪🇹", null);
        put("🇫🇰", null);
        put("🇫🇴", null);
        put("🇫🇯", null);
        put("🇫🇮", null);
        put("🇫🇷", null);
        put("🇵🇫", null);
        put("🇬🇦", null);
        put("🇬🇲", null);
        put("🇬🇪", null);
        put("🇩🇪", null);
        put("🇬🇭", null);
        put("🇬🇮", null);
        put("🇬🇷", null);
        put("🇬🇱", null);
        put("🇬🇩", null);
        put("🇬🇺", null);
        put("🇬🇹", null);
        put("🇬🇳", null);
        put("🇬🇼", null);
        put("🇬🇾", null);
        put("🇭🇹", null);
        put("🇭🇳", null);
        put("🇭🇰", null);
        put("🇭🇺", null);
        put("🇮🇸", null);
        put("🇮🇳", null);
        put("🇮🇩", null);
        put("🇮🇷", null);
        put("🇮🇶", null);
        put("🇮🇪", null);
        put("🇮🇱", null);
        put("🇮🇹", null);
        put("🇨🇮", null);
        put("🇯🇲", null);
        put("🇯🇵", null);
        put("🇯🇪", null);
        put("🇯🇴", null);
        put("🇰🇿", null);
        put("🇰🇪", null);
        put("🇰🇮", null);
        put("🇽🇰", null);
        put("🇰🇼", null);
        put("🇰🇬", null);
        put("🇱🇦", null);
        put("🇱🇻", null);
        put("🇱🇧", null);
        put("🇱🇸", null);
        put("🇱🇷", null);
        put("🇱🇾", null);
        put("🇱🇮", null);
        put("🇱🇹", null);
        put("🇱🇺", null);
        put("🇲🇴", null);
        put("🇲🇰", null);
        put("🇲🇬", null);
        put("🇲🇼", null);
        put("🇲🇾", null);
        put("🇲🇻", null);
        put("🇲🇱", null);
        put("🇲🇹", null);
        put("🇲🇭", null);
        put("🇲🇷", null);
        put("🇲🇺", null);
        put("🇲🇽", null);
        put("🇫🇲", null);
        put("🇲🇩", null);
        put("🇲🇨", null);
        put("🇲🇳", null);
        put("🇲🇪", null);
        put("🇲🇸", null);
        put("🇲🇦", null);
        put("🇲🇿", null);
        put("🇲🇲", null);
        put("🇳🇦", null);
        put("🇳🇷", null);
        put("🇳🇵", null);
        put("🇳🇱", null);
        put("🇳🇨", null);
        put("🇳🇿", null);
        put("🇳🇮", null);
        put("🇳🇪", null);
        put("🇳🇬", null);
        put("🇳🇺", null);
        put("🇰🇵", null);
        put("🇳🇴", null);
        put("🇴🇲", null);
        put("🇵🇰", null);
        put("🇵🇼", null);
        put("🇵🇸", null);
        put("🇵🇦", null);
        put("🇵🇬", null);
        put("🇵🇾", null);
        put("🇵🇪", null);
        put("🇵🇭", null);
        put("🇵🇱", null);
        put("🇵🇹", null);
        put("🇵🇷", null);
        put("🇶🇦", null);
        put("🇷🇴", null);
        put("🇷🇺", null);
        put("🇷🇼", null);
        put("🇸🇭", null);
        put("🇰🇳", null);
        put("🇱🇨", null);
        put("🇻🇨", null);
        put("🇼🇸", null);
        put("🇸🇲", null);
        put("🇸🇹", null);
        put("🇸🇦", null);
        put("🇸🇳", null);
        put("🇷🇸", null);
        put("🇸🇨", null);
        put("🇸🇱", null);
        put("🇸🇬", null);
        put("🇸🇰", null);
        put("🇸🇮", null);
        put("🇸🇧", null);
        put("🇸🇴", null);
        put("🇿🇦", null);
        put("🇰🇷", null);
        put("🇪🇸", null);
        put("🇱🇰", null);
        put("🇸🇩", null);
        put("🇸🇷", null);
        put("🇸🇿", null);
        put("🇸🇪", null);
        put("🇨🇭", null);
        put("🇸🇾", null);
        put("🇹🇼", null);
        put("🇹🇯", null);
        put("🇹🇿", null);
        put("🇹🇭", null);
        put("🇹🇱", null);
        put("🇹🇬", null);
        put("🇹🇴", null);
        put("🇹🇹", null);
        put("🇹🇳", null);
        put("🇹🇷", null);
        put("🇹🇲", null);
        put("🇹🇻", null);
        put("🇺🇬", null);
        put("🇺🇦", null);
        put("🇦🇪", null);
        put("🇬🇧", null);
        put("🇺🇸", null);
        put("🇻🇮", null);
        put("🇺🇾", null);
        put("🇺🇿", null);
        put("🇻🇺", null);
        put("🇻🇦", null);
        put("🇻🇪", null);
        put("🇻🇳", null);
        put("🇼🇫", null);
        put("🇪🇭", null);
        put("🇾🇪", null);
        put("🇿🇲", null);
        put("🇿🇼", null);
        // From here on the entries come after "🇿🇼" instead of at their letter position, so they
        // form a tail at the end of iteration. New flags put below join this tail.
        put("🇷🇪", null);
        put("🇦🇽", null);
        put("🇹🇦", null);
        put("🇮🇴", null);
        put("🇧🇶", null);
        put("🇨🇽", null);
        put("🇨🇨", null);
        put("🇬🇬", null);
        put("🇮🇲", null);
        put("🇾🇹", null);
        put("🇳🇫", null);
        put("🇵🇳", null);
        put("🇧🇱", null);
        put("🇵🇲", null);
        put("🇬🇸", null);
        put("🇹🇰", null);
        put("🇧🇻", null);
        put("🇭🇲", null);
        put("🇸🇯", null);
        put("🇺🇲", null);
        put("🇮🇨", null);
        put("🇪🇦", null);
        put("🇨🇵", null);
        put("🇩🇬", null);
        put("🇦🇸", null);
        put("🇦🇶", null);
        put("🇻🇬", null);
        put("🇨🇰", null);
        put("🇨🇼", null);
        put("🇪🇺", null);
        put("🇬🇫", null);
        put("🇹🇫", null);
        put("🇬🇵", null);
        put("🇲🇶", null);
        put("🇲🇵", null);
        put("🇸🇽", null);
        put("🇸🇸", null);
        put("🇹🇨", null);
        // Last flag; length 4 like every key in this map.
        put("🇲🇫", null);
    }};

    /**
     * Built like the others with only null values. Vehicles, transport signs, landscapes and
     * buildings share one insertion-ordered map. Several keys, such as "🏎️" and "✈️", end in
     * U+FE0F and must be matched in that exact form.
     */
    public static final Map<String, String[]> travelPlaceEmojis = new LinkedHashMap<String, String[]>() {{
        put("🚗", null);
        put("🚕", null);
        put("🚙", null);
        put("🚌", null);
        put("🚎", null);
        put("🏎️", null);
        put("🚓", null);
        put("🚑", null);
        put("🚒", null);
        put("🚐", null);
        put("🚚", null);
        put("🚛", null);
        put("🚜", null);
        put("🏍️", null);
        put("🚲", null);
        put("🚨", null);
        put("🚔", null);
        put("🚍", null);
        put("🚘", null);
        put("🚖", null);
        put("🚡", null);
        put("🚠", null);
        put("🚟", null);
        put("🚃", null);
        put("🚋", null);
        put("🚝", null);
        put("🚄", null);
        put("🚅", null);
        put("🚈", null);
        put("🚞", null);
        put("🚂", null);
        put("🚆", null);
        put("🚇", null);
        put("🚊", null);
        put("🚉", null);
        put("🚁", null);
        put("🛩️", null);
        // "✈️" has a Basic Multilingual Plane base, so it is two chars long, while "🛩️" just above
        // is three.
        put("✈️", null);
        put("🛫", null);
        put("🛬", null);
        put("⛵️", null);
        put("🛥️", null);
        put("🚤", null);
        put("⛴️", null);
        put("🛳️", null);
        put("🚀", null);
        put("🛰️", null);
        put("💺", null);
        put("⚓️", null);
        put("🚧", null);
        put("⛽️", null);
        put("🚏", null);
        put("🚦", null);
        put("🚥", null);
        put("🏁", null);
        put("🚢", null);
        put("🎡", null);
        put("🎢", null);
        put("🎠", null);
        put("🏗️", null);
        put("🌁", null);
        put("🗼", null);
        put("🏭", null);
        put("⛲️", null);
        put("🎑", null);
        put("⛰️", null);
        put("🏔️", null);
        put("🗻", null);
        put("🌋", null);
        put("🗾", null);
        put("🏕️", null);
        put("⛺️", null);
        put("🏞️", null);
        put("🛣️", null);
        put("🛤️", null);
        put("🌅", null);
        put("🌄", null);
        put("🏜️", null);
        put("🏖️", null);
        put("🏝️", null);
        put("🌇", null);
        put("🌆", null);
        put("🏙️", null);
        put("🌃", null);
        put("🌉", null);
        put("🌌", null);
        put("🌠", null);
        put("🎇", null);
        put("🎆", null);
        put("🌈", null);
        put("🏘️", null);
        put("🏰", null);
        put("🏯", null);
        put("🏟️", null);
        put("🗽", null);
        put("🏠", null);
        put("🏡", null);
        put("🏚️", null);
        put("🏢", null);
        put("🏬", null);
        put("🏣", null);
        put("🏤", null);
        put("🏥", null);
        put("🏦", null);
        put("🏨", null);
        put("🏪", null);
        put("🏫", null);
        put("🏩", null);
        put("💒", null);
        put("🏛️", null);
        put("⛪️", null);
        put("🕌", null);
        put("🕍", null);
        put("🕋", null);
        // Last entry of this map, also with U+FE0F.
        put("⛩️", null);
    }};

    /**
     * Besides the sports map, this is the only map whose values include arrays. Faces come first
     * with null values. Hand and person entries with five toned forms each follow, mixed with null
     * entries and with couple and family sequences. Keys made of several emoji joined by U+200D
     * are single entries, so code that walks text one code point at a time never produces them as
     * lookup keys.
     */
    public static final Map<String, String[]> smileyPeopleEmojis = new LinkedHashMap<String, String[]>() {{
        // First face; like every face in this run its value is null.
        put("😀", null);
        put("😬", null);
        put("😁", null);
        put("😂", null);
        put("😃", null);
        put("😄", null);
        put("😅", null);
        put("😆", null);
        put("😇", null);
        put("😉", null);
        put("😊", null);
        put("🙂", null);
        put("🙃", null);
        put("☺️", null);
        put("😋", null);
        put("😌", null);
        put("😍", null);
        put("😘", null);
        put("😗", null);
        put("😙", null);
        put("😚", null);
        put("😜", null);
        put("😝", null);
        put("😛", null);
        put("🤑", null);
        put("🤓", null);
        put("😎", null);
        put("🤗", null);
        put("😏", null);
        put("😶", null);
        put("😐", null);
        put("😑", null);
        put("😒", null);
        put("🙄", null);
        put("🤔", null);
        put("😳", null);
        put("😞", null);
        put("😟", null);
        put("😠", null);
        put("😡", null);
        put("😔", null);
        put("😕", null);
        put("🙁", null);
        put("☹️", null);
        put("😣", null);
        put("😖", null);
        put("😫", null);
        put("😩", null);
        put("😤", null);
        put("😮", null);
        put("😱", null);
        put("😨", null);
        put("😰", null);
        put("😯", null);
        put("😦", null);
        put("😧", null);
        put("😢", null);
        put("😥", null);
        put("😪", null);
        put("😓", null);
        put("😭", null);
        put("😵", null);
        put("😲", null);
        put("🤐", null);
        put("😷", null);
        put("🤒", null);
        put("🤕", null);
        put("😴", null);
        put("💤", null);
        put("💩", null);
        put("😈", null);
        put("👿", null);
        put("👹", null);
        put("👺", null);
        put("💀", null);
        put("👻", null);
        put("👽", null);
        put("🤖", null);
        put("😺", null);
        put("😸", null);
        put("😹", null);
        put("😻", null);
        put("😼", null);
        put("😽", null);
        put("🙀", null);
        put("😿", null);
        put("😾", null);
        // Start of the toned run. Every array in this class has exactly five elements, base plus
        // modifier in skinToneModifiers order, so index 1 here is "🙌🏼".
        put("🙌", new String[] { "🙌🏻", "🙌🏼", "🙌🏽", "🙌🏾", "🙌🏿" });
        put("👏", new String[] { "👏🏻", "👏🏼", "👏🏽", "👏🏾", "👏🏿" });
        put("👋", new String[] { "👋🏻", "👋🏼", "👋🏽", "👋🏾", "👋🏿" });
        put("👍", new String[] { "👍🏻", "👍🏼", "👍🏽", "👍🏾", "👍🏿" });
        put("👎", new String[] { "👎🏻", "👎🏼", "👎🏽", "👎🏾", "👎🏿" });
        put("👊", new String[] { "👊🏻", "👊🏼", "👊🏽", "👊🏾", "👊🏿" });
        put("✊", new String[] { "✊🏻", "✊🏼", "✊🏽", "✊🏾", "✊🏿" });
        // Selector key again: "✌️" is two chars, while its variants drop U+FE0F, so "✌🏻" is three
        // chars.
        put("✌️", new String[] { "✌🏻", "✌🏼", "✌🏽", "✌🏾", "✌🏿" });
        put("👌", new String[] { "👌🏻", "👌🏼", "👌🏽", "👌🏾", "👌🏿" });
        put("✋", new String[] { "✋🏻", "✋🏼", "✋🏽", "✋🏾", "✋🏿" });
        put("👐", new String[] { "👐🏻", "👐🏼", "👐🏽", "👐🏾", "👐🏿" });
        put("💪", new String[] { "💪🏻", "💪🏼", "💪🏽", "💪🏾", "💪🏿" });
        put("🙏", new String[] { "🙏🏻", "🙏🏼", "🙏🏽", "🙏🏾", "🙏🏿" });
        // Same rule: the key has U+FE0F and "☝🏻" does not.
        put("☝️", new String[] { "☝🏻", "☝🏼", "☝🏽", "☝🏾", "☝🏿" });
        put("👆", new String[] { "👆🏻", "👆🏼", "👆🏽", "👆🏾", "👆🏿" });
        put("👇", new String[] { "👇🏻", "👇🏼", "👇🏽", "👇🏾", "👇🏿" });
        put("👈", new String[] { "👈🏻", "👈🏼", "👈🏽", "👈🏾", "👈🏿" });
        put("👉", new String[] { "👉🏻", "👉🏼", "👉🏽", "👉🏾", "👉🏿" });
        put("🖕", new String[] { "🖕🏻", "🖕🏼", "🖕🏽", "🖕🏾", "🖕🏿" });
        // Supplementary base with selector: the key is three chars and "🖐🏻" is four.
        put("🖐️", new String[] { "🖐🏻", "🖐🏼", "🖐🏽", "🖐🏾", "🖐🏿" });
        put("🤘", new String[] { "🤘🏻", "🤘🏼", "🤘🏽", "🤘🏾", "🤘🏿" });
        put("🖖", new String[] { "🖖🏻", "🖖🏼", "🖖🏽", "🖖🏾", "🖖🏿" });
        // "✍️" follows the selector rule; its variants begin with the bare base.
        put("✍️", new String[] { "✍🏻", "✍🏼", "✍🏽", "✍🏾", "✍🏿" });
        put("💅", new String[] { "💅🏻", "💅🏼", "💅🏽", "💅🏾", "💅🏿" });
        // A null entry inside the toned run. Neighbours of a toned key can lack arrays, so each
        // value must be tested before it is indexed.
        put("👄", null);
        put("👅", null);
        // Toned forms resume after the two null entries above.
        put("👂", new String[] { "👂🏻", "👂🏼", "👂🏽", "👂🏾", "👂🏿" });
        put("👃", new String[] { "👃🏻", "👃🏼", "👃🏽", "👃🏾", "👃🏿" });
        // "👁️" has the selector but no variants, unlike "✌️", so the selector alone says nothing
        // about whether an array is present.
        put("👁️", null);
        put("👀", null);
        put("👤", null);
        put("👥", null);
        put("🗣️", null);
        put("👶", new String[] { "👶🏻", "👶🏼", "👶🏽", "👶🏾", "👶🏿" });
        put("👦", new String[] { "👦🏻", "👦🏼", "👦🏽", "👦🏾", "👦🏿" });
        put("👧", new String[] { "👧🏻", "👧🏼", "👧🏽", "👧🏾", "👧🏿" });
        put("👨", new String[] { "👨🏻", "👨🏼", "👨🏽", "👨🏾", "👨🏿" });
        put("👩", new String[] { "👩🏻", "👩🏼", "👩🏽", "👩🏾", "👩🏿" });
        put("👱", new String[] { "👱🏻", "👱🏼", "👱🏽", "👱🏾", "👱🏿" });
        put("👴", new String[] { "👴🏻", "👴🏼", "👴🏽", "👴🏾", "👴🏿" });
        put("👵", new String[] { "👵🏻", "👵🏼", "👵🏽", "👵🏾", "👵🏿" });
        put("👲", new String[] { "👲🏻", "👲🏼", "👲🏽", "👲🏾", "👲🏿" });
        put("👳", new String[] { "👳🏻", "👳🏼", "👳🏽", "👳🏾", "👳🏿" });
        put("👮", new String[] { "👮🏻", "👮🏼", "👮🏽", "👮🏾", "👮🏿" });
        put("👷", new String[] { "👷🏻", "👷🏼", "👷🏽", "👷🏾", "👷🏿" });
        put("💂", new String[] { "💂🏻", "💂🏼", "💂🏽", "💂🏾", "💂🏿" });
        // "🕵️" keeps the rule of the other selector keys with arrays: the key has U+FE0F and
        // variants such as "🕵🏻" do not.
        put("🕵️", new String[] { "🕵🏻", "🕵🏼", "🕵🏽", "🕵🏾", "🕵🏿" });
        put("🎅", new String[] { "🎅🏻", "🎅🏼", "🎅🏽", "🎅🏾", "🎅🏿" });
        put("👼", new String[] { "👼🏻", "👼🏼", "👼🏽", "👼🏾", "👼🏿" });
        put("👸", new String[] { "👸🏻", "👸🏼", "👸🏽", "👸🏾", "👸🏿" });
        put("👰", new String[] { "👰🏻", "👰🏼", "👰🏽", "👰🏾", "👰🏿" });
        put("🚶", new String[] { "🚶🏻", "🚶🏼", "🚶🏽", "🚶🏾", "🚶🏿" });
        put("🏃", new String[] { "🏃🏻", "🏃🏼", "🏃🏽", "🏃🏾", "🏃🏿" });
        put("💃", new String[] { "💃🏻", "💃🏼", "💃🏽", "💃🏾", "💃🏿" });
        // This group entry and the next three have null values even though toned person entries
        // surround them.
        put("👯", null);
        put("👫", null);
        put("👬", null);
        put("👭", null);
        put("🙇", new String[] { "🙇🏻", "🙇🏼", "🙇🏽", "🙇🏾", "🙇🏿" });
        put("💁", new String[] { "💁🏻", "💁🏼", "💁🏽", "💁🏾", "💁🏿" });
        put("🙅", new String[] { "🙅🏻", "🙅🏼", "🙅🏽", "🙅🏾", "🙅🏿" });
        put("🙆", new String[] { "🙆🏻", "🙆🏼", "🙆🏽", "🙆🏾", "🙆🏿" });
        put("🙋", new String[] { "🙋🏻", "🙋🏼", "🙋🏽", "🙋🏾", "🙋🏿" });
        put("🙎", new String[] { "🙎🏻", "🙎🏼", "🙎🏽", "🙎🏾", "🙎🏿" });
        put("🙍", new String[] { "🙍🏻", "🙍🏼", "🙍🏽", "🙍🏾", "🙍🏿" });
        put("💇", new String[] { "💇🏻", "💇🏼", "💇🏽", "💇🏾", "💇🏿" });
        put("💆", new String[] { "💆🏻", "💆🏼", "💆🏽", "💆🏾", "💆🏿" });
        // Couple and family entries start here, and from here to the end of this map every value
        // is null.
        put("💑", null);
        // A joined sequence stored as one key: woman, U+200D, heart with U+FE0F, U+200D, woman.
        // That is 2+1+1+1+1+2 = 8 chars. get finds it only when given the whole sequence.
        put("👩‍❤️‍👩", null);
        put("👨‍❤️‍👨", null);
        put("💏", null);
        put("👩‍❤️‍💋‍👩", null);
        put("👨‍❤️‍💋‍👨", null);
        put("👪", null);
        // A family of three joined by two U+200D is 2+1+2+1+2 = 8 chars. The four-member keys
        // below are 2+1+2+1+2+1+2 = 11 chars.
        put("👨‍👩‍👧", null);
        put("👨‍👩‍👧‍👦", null);
        put("👨‍👩‍👦‍👦", null);
        put("👨‍👩‍👧‍👧", null);
        put("👩‍👩‍👦", null);
        put("👩‍👩‍👧", null);
        put("👩‍👩‍👧‍👦", null);
        put("👩‍👩‍👦‍👦", null);
        put("👩‍👩‍👧‍👧", null);
        put("👨‍👨‍👦", null);
        put("👨‍👨‍👧", null);
        put("👨‍👨‍👧‍👦", null);
        put("👨‍👨‍👦‍👦", null);
        put("👨‍👨‍👧‍👧", null);
        put("👚", null);
        put("👕", null);
        put("👖", null);
        put("👔", null);
        put("👗", null);
        put("👙", null);
        put("👘", null);
        put("💄", null);
        put("💋", null);
        put("👣", null);
        put("👠", null);
        put("👡", null);
        put("👢", null);
        put("👞", null);
        put("👟", null);
        put("👒", null);
        put("🎩", null);
        put("⛑️", null);
        put("🎓", null);
        put("👑", null);
        put("🎒", null);
        put("👝", null);
        put("👛", null);
        put("👜", null);
        put("💼", null);
        put("👓", null);
        put("🕶️", null);
        put("💍", null);
        // Last entry of this map.
        put("🌂", null);
    }};

    /**
     * Built the same way with only null values. Keys mix single supplementary code points such as
     * "🍏" with selector sequences such as "🌶️" and "☕️".
     */
    public static final Map<String, String[]> foodDrinkEmojis = new LinkedHashMap<String, String[]>() {{
        put("🍏", null);
        put("🍎", null);
        put("🍐", null);
        put("🍊", null);
        put("🍋", null);
        put("🍌", null);
        put("🍉", null);
        put("🍇", null);
        put("🍓", null);
        put("🍈", null);
        put("🍒", null);
        put("🍑", null);
        put("🍍", null);
        put("🍅", null);
        put("🍆", null);
        // "🌶️" is three chars: a surrogate pair plus U+FE0F.
        put("🌶️", null);
        put("🌽", null);
        put("🍠", null);
        put("🍯", null);
        put("🍞", null);
        put("🧀", null);
        put("🍗", null);
        put("🍖", null);
        put("🍤", null);
        put("🍳", null);
        put("🍔", null);
        put("🍟", null);
        put("🌭", null);
        put("🍕", null);
        put("🍝", null);
        put("🌮", null);
        put("🌯", null);
        put("🍜", null);
        put("🍲", null);
        put("🍥", null);
        put("🍣", null);
        put("🍱", null);
        put("🍛", null);
        put("🍙", null);
        put("🍚", null);
        put("🍘", null);
        put("🍢", null);
        put("🍡", null);
        put("🍧", null);
        put("🍨", null);
        put("🍦", null);
        put("🍰", null);
        put("🎂", null);
        put("🍮", null);
        put("🍬", null);
        put("🍭", null);
        put("🍫", null);
        put("🍿", null);
        put("🍩", null);
        put("🍪", null);
        put("🍺", null);
        put("🍻", null);
        put("🍷", null);
        put("🍸", null);
        put("🍹", null);
        put("🍾", null);
        put("🍶", null);
        put("🍵", null);
        // "☕️" has a Basic Multilingual Plane base, so it is two chars.
        put("☕️", null);
        put("🍼", null);
        put("🍴", null);
        // Last entry of this map.
        put("🍽️", null);
    }};

    /**
     * Largest map here, with only null values. Hearts, religious and zodiac signs, boxed letters,
     * keycaps, arrows, shapes and clock faces share one insertion order. Some keys are not
     * supplementary at all, and the keycaps start with an ASCII character, so a key's first char
     * can be a plain digit, '#' or '*'.
     */
    public static final Map<String, String[]> symbolEmojis = new LinkedHashMap<String, String[]>() {{
        put("❤️", null);
        put("💛", null);
        put("💚", null);
        put("💙", null);
        put("💜", null);
        put("💔", null);
        put("❣️", null);
        put("💕", null);
        put("💞", null);
        put("💓", null);
        put("💗", null);
        put("💖", null);
        put("💘", null);
        put("💝", null);
        put("💟", null);
        put("☮️", null);
        put("✝️", null);
        put("☪️", null);
        put("🕉️", null);
        put("☸️", null);
        put("✡️", null);
        put("🔯", null);
        put("🕎", null);
        put("☯️", null);
        put("☦️", null);
        put("🛐", null);
        put("⛎", null);
        put("♈️", null);
        put("♉️", null);
        put("♊️", null);
        put("♋️", null);
        put("♌️", null);
        put("♍️", null);
        put("♎️", null);
        put("♏️", null);
        put("♐️", null);
        put("♑️", null);
        put("♒️", null);
        put("♓️", null);
        put("🆔", null);
        put("⚛️", null);
        put("🈳", null);
        put("🈹", null);
        put("☢️", null);
        put("☣️", null);
        put("📴", null);
        put("📳", null);
        put("🈶", null);
        put("🈚️", null);
        put("🈸", null);
        put("🈺", null);
        put("🈷️", null);
        put("✴️", null);
        put("🆚", null);
        put("🉑", null);
        put("💮", null);
        put("🉐", null);
        put("㊙️", null);
        put("㊗️", null);
        put("🈴", null);
        put("🈵", null);
        put("🈲", null);
        // "🅰" is stored without U+FE0F, while "🅿️" further down has it. Each key must be looked up
        // in exactly the form written here.
        put("🅰", null);
        put("🅱", null);
        put("🆎", null);
        put("🆑", null);
        put("🅾", null);
        put("🆘", null);
        put("⛔️", null);
        put("📛", null);
        put("🚫", null);
        put("❌", null);
        put("⭕️", null);
        put("💢", null);
        put("♨️", null);
        put("🚷", null);
        put("🚯", null);
        put("🚳", null);
        put("🚱", null);
        put("🔞", null);
        put("📵", null);
        put("❗️", null);
        put("❕", null);
        put("❓", null);
        put("❔", null);
        put("‼️", null);
        put("⁉️", null);
        put("💯", null);
        put("🔅", null);
        put("🔆", null);
        put("🔱", null);
        put("⚜️", null);
        put("〽️", null);
        put("⚠️", null);
        put("🚸", null);
        put("🔰", null);
        put("♻️", null);
        put("🈯️", null);
        put("💹", null);
        put("❇️", null);
        put("✳️", null);
        put("❎", null);
        put("✅", null);
        put("💠", null);
        put("🌀", null);
        put("➿", null);
        put("🌐", null);
        put("Ⓜ️", null);
        put("🏧", null);
        put("🈂️", null);
        put("🛂", null);
        put("🛃", null);
        put("🛄", null);
        put("🛅", null);
        put("♿️", null);
        put("🚭", null);
        put("🚾", null);
        put("🅿️", null);
        put("🚰", null);
        put("🚹", null);
        put("🚺", null);
        put("🚼", null);
        put("🚻", null);
        put("🚮", null);
        put("🎦", null);
        put("📶", null);
        put("🈁", null);
        put("🆖", null);
        put("🆗", null);
        put("🆙", null);
        put("🆒", null);
        put("🆕", null);
        put("🆓", null);
        // Keycap sequence: ASCII '0', U+FE0F and U+20E3, three chars in all. A bare '0' in text
        // never equals this key.
        put("0️⃣", null);
        put("1️⃣", null);
        put("2️⃣", null);
        put("3️⃣", null);
        put("4️⃣", null);
        put("5️⃣", null);
        put("6️⃣", null);
        put("7️⃣", null);
        put("8️⃣", null);
        put("9️⃣", null);
        // "🔟" is one supplementary code point, two chars, unlike the three-char keycaps above it.
        put("🔟", null);
        put("🔢", null);
        put("▶️", null);
        put("⏸️", null);
        put("⏯️", null);
        put("⏹️", null);
        put("⏺️", null);
        put("⏭️", null);
        put("⏮️", null);
        put("⏩", null);
        put("⏪", null);
        put("🔀", null);
        put("🔁", null);
        put("🔂", null);
        put("◀️", null);
        put("🔼", null);
        put("🔽", null);
        put("⏫", null);
        put("⏬", null);
        put("➡️", null);
        put("⬅️", null);
        put("⬆️", null);
        put("⬇️", null);
        put("↗️", null);
        put("↘️", null);
        put("↙️", null);
        put("↖️", null);
        put("↕️", null);
        put("↔️", null);
        put("🔄", null);
        put("↪️", null);
        put("↩️", null);
        put("⤴️", null);
        put("⤵️", null);
        // Same keycap form starting with '#'. The key below starts with an ASCII '*'.
        put("#️⃣", null);
        put("*️⃣", null);
        put("ℹ️", null);
        put("🔤", null);
        put("🔡", null);
        put("🔠", null);
        put("🔣", null);
        put("🎵", null);
        put("🎶", null);
        put("〰️", null);
        put("➰", null);
        put("✔️", null);
        put("🔃", null);
        put("➕", null);
        put("➖", null);
        put("➗", null);
        put("✖️", null);
        put("💲", null);
        put("💱", null);
        put("©️", null);
        put("®️", null);
        put("™️", null);
        put("🔚", null);
        put("🔙", null);
        put("🔛", null);
        put("🔝", null);
        put("🔜", null);
        put("☑️", null);
        put("🔘", null);
        put("⚪️", null);
        put("⚫️", null);
        put("🔴", null);
        put("🔵", null);
        put("🔸", null);
        put("🔹", null);
        put("🔶", null);
        put("🔷", null);
        put("🔺", null);
        put("▪️", null);
        put("▫️", null);
        put("⬛️", null);
        put("⬜️", null);
        put("🔻", null);
        put("◼️", null);
        put("◻️", null);
        put("◾️", null);
        put("◽️", null);
        put("🔲", null);
        put("🔳", null);
        put("🔈", null);
        put("🔉", null);
        put("🔊", null);
        put("🔇", null);
        put("📣", null);
        put("📢", null);
        put("🔔", null);
        put("🔕", null);
        put("🃏", null);
        put("🀄️", null);
        put("♠️", null);
        put("♣️", null);
        put("♥️", null);
        put("♦️", null);
        put("🎴", null);
        put("💭", null);
        put("🗯️", null);
        put("💬", null);
        // Clock faces, twenty-four separate keys, in listing order.
        put("🕐", null);
        put("🕑", null);
        put("🕒", null);
        put("🕓", null);
        put("🕔", null);
        put("🕕", null);
        put("🕖", null);
        put("🕗", null);
        put("🕘", null);
        put("🕙", null);
        put("🕚", null);
        put("🕛", null);
        put("🕜", null);
        put("🕝", null);
        put("🕞", null);
        put("🕟", null);
        put("🕠", null);
        put("🕡", null);
        put("🕢", null);
        put("🕣", null);
        put("🕤", null);
        put("🕥", null);
        put("🕦", null);
        put("🕧", null);
        // Last entry of the last map: eye, U+200D, speech bubble, with no U+FE0F on either part,
        // giving 2+1+2 = 5 chars.
        put("👁‍🗨", null);
    }};
}

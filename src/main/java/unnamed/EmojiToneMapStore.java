/*
 * Remembers the skin-tone variant a user picked for each emoji in a private preferences file,
 * storing both the base emoji and the chosen variant as hex code strings. Saving keys the variant
 * by its base emoji, and lookup converts the given emoji to hex to find the stored variant.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class EmojiToneMapStore {
    private static SharedPreferences prefs;
    private static final Object lock = new Object();

    public static String getToneMapping(Context context, String emoji) {
        initPreferences(context);
        String emojiHexStr = EmojiParser.toHexCodes(emoji);
        String savedEmoji = prefs.getString(emojiHexStr, null);
        // With no saved variant the input emoji comes back unchanged.
        return savedEmoji != null ? EmojiParser.hexToString(savedEmoji) : emoji;
    }

    public static void saveToneMapping(Context context, String emoji) {
        initPreferences(context);
        // Empty or null input stores nothing.
        if (!TextUtils.isEmpty(emoji)) {
            // Keyed by the base emoji's hex codes, valued by the chosen variant's hex codes
            String baseEmoji = EmojiParser.getBaseEmoji(emoji);
            String emojiHexStrBase = EmojiParser.toHexCodes(baseEmoji);
            String emojiHexStr = EmojiParser.toHexCodes(emoji);
            prefs.edit().putString(emojiHexStrBase, emojiHexStr).commit();
        }
    }

    private static void initPreferences(Context context) {
        if (prefs == null) {
            SharedPreferences tempPrefs = prefs;
            synchronized (lock) {
                if (tempPrefs == null) {
                    prefs = context.getSharedPreferences("emoji_tone_map_selection_hex", Context.MODE_PRIVATE);
                }
            }
        }
    }
}

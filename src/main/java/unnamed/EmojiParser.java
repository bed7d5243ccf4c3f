/*
 * Finds emoji in text with one regular expression built from the EmojiCategory maps and replaces
 * each match that has a drawable with an ImageSpan, looking the drawable up by resource name in
 * the app's package. setContext resets the shared static state (pattern, id map, ready flag) when
 * the package name changes and rebuilds it through initialize. replaceEmojis does nothing until
 * that build has left ready true. The tone lookups use separate maps that need no context, filled
 * by initialize or lazily by ensureLoaded. The hex helpers convert between emoji text and
 * underscore-joined hex code points, and every build step locks on the same string literal.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.solrefen.android.emoji.maps.EmojiCategory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Static Emoji Parser class
 *
 */
public final class EmojiParser  {

    /**
     * Base emoji to its tone variants, copied from each category's tonesMap by whichever of
     * initialize or ensureLoaded runs first; setContext does not clear it.
     */
    private static final HashMap<String, String[]> emojiTones = new HashMap<String, String[]>();
    /**
     * Maps every tone variant and every base emoji to the base, so a base maps to itself.
     */
    private static final HashMap<String, String> toneToEmoji = new HashMap<String, String>();
    /**
     * Taken from the first resolved drawable's intrinsic height while still -1 or 0.
     */
    private static int drawableHeight = -1;
    private static final HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * Emoji text to drawable resource id, keyed both with and without U+FE0F; its size decides the
     * ready flag.
     */
    private static final HashMap<String, Integer> drawableIds = new HashMap<String, Integer>();
    private static Pattern emojiPattern;
    private static Resources resources;
    /**
     * Three states: null means not built or reset, false means building or 100 or fewer ids
     * resolved, true means more than 100 resolved; replaceEmojis only works when true.
     */
    private static Boolean ready;
    /**
     * Package name from the last setContext, compared there to decide whether to rebuild.
     */
    private static String cachedPackageName;

    private static void initialize(final Context context) {
        synchronized ("EmojiParser") {
            // A null context only drops resources, so getDrawable returns null afterwards while
            // any built pattern stays.
            if (context == null) {
                resources = null;
            } else if (cachedPackageName != null && cachedPackageName.equals(context.getPackageName())
                    && resources != null && context.getResources().equals(resources)) {
            } else if (drawableIds.size() > 0 || ready != null) {
            }
            else {

                // Reached only with no ids loaded and ready null, which setContext arranges by
                // clearing both before calling in; set to false first so a nested or repeated call
                // takes the do-nothing branch.
                ready = false;
                String packageName = context.getPackageName();
                resources = context.getResources();
                if (emojiPattern == null) {
                    StringBuilder patternBuilder = new StringBuilder();
                    patternBuilder.append('(');
                    ArrayList<String> alternatives = new ArrayList<String>();
                    for (EmojiCategory emojiCategory: EmojiCategory.values()) {
                        // UNICODES and RECENTS add neither alternatives nor ids.
                        if (EmojiCategory.UNICODES == emojiCategory || EmojiCategory.RECENTS == emojiCategory)
                            continue;
                        Map<String, String[]> emojiTonesMap = emojiCategory.tonesMap;
                        if (emojiTonesMap != null && emojiTonesMap.size() > 0) {
                            // Tone variants join the pattern here but get drawable ids only if
                            // they also appear in some resourceNamesMap.
                            emojiTones.putAll(emojiTonesMap);
                            for (Map.Entry<String, String[]> gesture : emojiTonesMap.entrySet()) {
                                String[] variations = gesture.getValue();
                                final String variationsKey = gesture.getKey();
                                toneToEmoji.put(variationsKey, variationsKey);
                                for (String variation : variations) {
                                    toneToEmoji.put(variation, variationsKey);
                                    // Pattern.quote keeps characters such as '*' or '#' in keycap
                                    // emoji from acting as regex syntax.
                                    alternatives.add(Pattern.quote(variation));
                                }
                            }
                        }
                        Map<String, String> resourceNames = emojiCategory.resourceNamesMap;
                        if (resourceNames == null)
                            continue;
                        for (Map.Entry<String, String> entry : resourceNames.entrySet()) {
                            String emojiChar = entry.getKey();
                            String resourceName = entry.getValue();
                            alternatives.add(Pattern.quote(emojiChar));
                            // The form without U+FE0F is matched too, and drawableIds maps it to the
                            // same drawable, so text with or without the selector gets the icon.
                            if (emojiChar.indexOf(0xFE0F)>=0){
                                alternatives.add(Pattern.quote(emojiChar.replace("\ufe0f", "")));
                            }

                            // With no resource name the emoji stays in the pattern but gets no id,
                            // so getDrawable returns null for its matches.
                            if (resourceName == null) {
                                Log.e("EmojiParser", "no drawable resource name found for char=" + emojiChar + ", in category " + emojiCategory.name() + ", resourceName=" + resourceName);
                                continue;
                            }

                            // preload icons
                            if (resourceName != null) {
                                if (resources != null) {
                                    // getIdentifier returns 0 when the package has no drawable of
                                    // that name.
                                    int resourceId = resources.getIdentifier(resourceName, "drawable", packageName);
                                    if (resourceId == 0) {
                                        Log.e("EmojiParser", "no drawable id found for " + resourceName + ", in category " + emojiCategory.name() + ", char=" + emojiChar);
                                        continue;
                                    }
                                    drawableIds.put(emojiChar, resourceId);
                                    // Without U+FE0F in the key this just rewrites the same entry.
                                    drawableIds.put(emojiChar.replace("\ufe0f", ""), resourceId);
                                    if (drawableHeight <= 0) {
                                        drawableHeight = ViewUtils.getDrawable(resources,resourceId).getIntrinsicHeight();
                                    }
                                }
                            }
                        }
                    }

                    // replaceEmojis stays a pass-through unless more than 100 ids were resolved.
                    ready = (drawableIds.size() > 100);
                    // Alternation is tried left to right, so the longest come first: a tone
                    // variant or a joined sequence matches ahead of the shorter emoji it starts
                    // with, e.g. "(ab|a)".
                    Collections.sort(alternatives, new Comparator<String>() {
                        @Override
                        public int compare(String a, String b) {
                            // Longer strings sort first; Collections.sort is stable, so equal
                            // lengths keep the order they were added in.
                            return b.length() - a.length();
                        }
                    });
                    patternBuilder.append(TextUtils.join("|", alternatives)).append(')');
                    // For example, alternatives "\Qab\E" and "\Qa\E" become "(\Qab\E|\Qa\E)".
                    emojiPattern = Pattern.compile(patternBuilder.toString());
                }
            }
        }
    }

    public static void setContext(final Context context) {
        synchronized ("EmojiParser") {
            final String previousPackageName = cachedPackageName;
            if (context == null) {
                cachedPackageName = null;
            } else {
                cachedPackageName = context.getPackageName();
            }

            // A null context always resets; a changed package resets too, while a repeat call with
            // the same package keeps every map and the pattern.
            if (cachedPackageName == null || !cachedPackageName.equals(previousPackageName)) {
                // Clearing ready and drawableIds is what lets initialize reach its build branch.
                ready = null;
                drawableCache.clear();
                drawableIds.clear();
                emojiPattern = null;
                initialize(context);
            }
        }
    }

    public static Drawable getDrawable(final String key) {
        // Keys are the exact matched text, so a match with no id, such as a tone variant without
        // its own drawable, gives null.
        if (resources != null && drawableIds.containsKey(key)) {
            return resources.getDrawable(drawableIds.get(key));
        }
        return null;
    }
    /**
     * returns replaceEmojis(stringToReplace,-1) which will
     * size each icon at 65% of its intrinsic width and height.
     * @param stringToReplace
     * @return
     */
    public static CharSequence replaceEmojis(final CharSequence stringToReplace) {
        return replaceEmojis(stringToReplace, -1);
    }

    /**
     *
     * returns the string with all emojis inserted as Drawable.
     * The returned object is Spannable, unless stringToReplace is null or empty
     * or no emoji with a drawable was found, in which case it is returned unchanged.
     *
     * @param stringToReplace
     * @param width
     * set the size of the icon to width.
     * if it is above 0, both width and height of the icon are set to it.
     * otherwise the icon will be 65% of the drawable's intrinsic width and height
     * @return
     */
    public static CharSequence replaceEmojis(final CharSequence stringToReplace, int width) {
        // Before a build completes, or after a reset by a null context, text passes through
        // untouched.
        if (ready == null || !ready || emojiPattern == null || TextUtils.isEmpty(stringToReplace))
            return stringToReplace;

        Spannable spannableString = new SpannableString(stringToReplace);
        // Matching runs on the original text; offsets carry over to the copy because
        // SpannableString keeps the same characters.
        final Matcher emojiMatcher = emojiPattern.matcher(stringToReplace);
        boolean match = false;
        while (emojiMatcher.find()) {
            final String key = emojiMatcher.group();
            Drawable drawable = getDrawable(key);
            if (drawable != null) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the emoji out of the
                // image span.
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        emojiMatcher.start(), emojiMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With width -1 and an intrinsic size of 72 by 72, round(46.8) gives 47 by 47.
                drawable.setBounds(0, 0, width > 0 ? width : Math.round(drawable.getIntrinsicWidth()*0.65f),
                        width > 0 ? width : Math.round(drawable.getIntrinsicHeight()*0.65f));
                match = true;
            }
        }

        // Returning the input when nothing matched avoids handing back a span-less copy.
        return match ? spannableString : stringToReplace;
    }

    public static ArrayList<String> findEmojis(Context context, String s) {
        // Does no building if a pattern already exists for the current state; matches are returned
        // in text order whether or not they have a drawable.
        initialize(context);
        ArrayList<String> result = new ArrayList<String>();
        final Matcher emojiMatcher = emojiPattern.matcher(s);
        while (emojiMatcher.find()) {
            result.add(emojiMatcher.group());
        }
        return result;
    }

    public static String[] getTones(String emoji) {
        // Tone maps need no context, so these lookups work before setContext; an unknown emoji
        // gives null.
        ensureLoaded();
        return emojiTones.get(emoji);
    }

    public static String getBaseEmoji(String emoji) {
        ensureLoaded();
        return toneToEmoji.get(emoji);
    }

    /**
     * Only emoji present in a tones map count; one that only has a drawable gives false.
     */
    public static boolean isEmoji(String candidate) {
        ensureLoaded();
        return toneToEmoji.containsKey(candidate);
    }

    private static void ensureLoaded() {
        synchronized ("EmojiParser")
        {
            // Non-empty means initialize or an earlier call already filled both tone maps.
            if(emojiTones.size() > 0)
                return;

            EmojiCategory[] cats = EmojiCategory.values();
            for (EmojiCategory cat: cats)
            {
                Map<String, String[]> map = cat.tonesMap;
                if(map != null && map.size() > 0)
                {
                    emojiTones.putAll(map);
                    for (Map.Entry<String, String[]> entry : map.entrySet()) {
                        String[] values = entry.getValue();
                        String key = entry.getKey();
                        toneToEmoji.put(key, key);
                        for (String s: values) {
                            toneToEmoji.put(s, key);
                        }
                    }
                }
            }
        }
    }


    /**
     * For example "1f44d_1f3fb" splits into two pieces and yields the two code points as one
     * string.
     */
    public static String hexToString(String unicodes) {

        String[] unicodeStrings = unicodes.split("_");
        int[] codePoints = new int[unicodeStrings.length];
        for (int i = 0; i < unicodeStrings.length; i++) {
            if (!TextUtils.isEmpty(unicodeStrings[i])){
                // The "0x" prefix makes Integer.decode read the piece as hex; an empty piece
                // leaves 0 in its slot, and a non-hex piece throws NumberFormatException.
                codePoints[i] =  Integer.decode("0x"+unicodeStrings[i]);
            }
        }

        return new String(codePoints,0,codePoints.length);
    }

    /**
     * return a string of the hex code separated by _
     * @param emoji
     * @return
     */
    public static String toHexCodes(String emoji) {
        try {
            // The encoding exception cannot occur for UTF-8 on Android, but null is returned if it
            // does.
            emoji = new String(emoji.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hexUnicodes = new StringBuilder();
        // The loop steps by char, so the low half of a surrogate pair is visited next and dropped
        // by the isLowSurrogate test.
        for (int index = 0;  index < emoji.length(); ++index) {
            int code_point = emoji.codePointAt(index);
            // Digits are kept even though they are identifier parts; other identifier characters
            // and trailing low surrogates are skipped.
            if(!Character.isDigit(code_point) && (Character.isLowSurrogate((char) code_point)
                    || Character.isUnicodeIdentifierPart(code_point) || Character.isJavaIdentifierPart(code_point)))
                continue;

            String code = Integer.toHexString(code_point);
            // Only two-digit codes are padded, e.g. "#" is 0x23 and gives "0023", while 0x1f600
            // stays "1f600".
            if(code.length() == 2)
                hexUnicodes.append("00");

            hexUnicodes.append(code).append("_");
        }
        String hexUnicodesString;
        // Drops the trailing underscore; an input with nothing kept gives an empty string.
        if(hexUnicodes.length() > 0)
            hexUnicodesString = hexUnicodes.substring(0, hexUnicodes.length() -1).toString();
        else
            hexUnicodesString = hexUnicodes.toString();

        return hexUnicodesString;
    }
}

package com.solrefen.android.emoji.maps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppResources2;
import unnamed.EmojiData;
import unnamed.EmojiOneMappings;
import unnamed.SymbolSubstitutions;

/**
 * Each category binds a long-press map, a map of resource names, an icon resource id (0 when
 * absent) and a text label (null when an icon is used).
 */
public enum EmojiCategory
{
	/**
	 * This map starts empty and keeps insertion order. tonesMap is built once in the constructor,
	 * so entries added here later never reach tonesMap.
	 */
	RECENTS(new LinkedHashMap<String, String[]>(), null, AppResources2.Icons.recents, null), 
    PEOPLE(EmojiData.smileyPeopleEmojis, EmojiOneMappings.smileysAndPeopleEmoji, AppResources2.Icons.people, null),
    NATURE(EmojiData.animalNatureEmojis, EmojiOneMappings.animalsAndNatureEmoji, AppResources2.Icons.nature, null),
    FOOD(EmojiData.foodDrinkEmojis, EmojiOneMappings.foodAndDrinkEmoji, AppResources2.Icons.food, null),
    ACTIVITY(EmojiData.sportsEmojis, EmojiOneMappings.sportsEmoji, AppResources2.Icons.activity, null),
    TRAVEL(EmojiData.travelPlaceEmojis, EmojiOneMappings.travelAndPlacesEmoji, AppResources2.Icons.travel, null),
    OBJECTS(EmojiData.deviceObjectEmojis, EmojiOneMappings.objectsEmoji, AppResources2.Icons.objects, null),
    SYMBOLS(EmojiData.symbolEmojis, EmojiOneMappings.symbolsEmoji, AppResources2.Icons.symbols, null),
    FLAGS(EmojiData.countryFlagEmojis, EmojiOneMappings.regionalIndicatorFlags, AppResources2.Icons.flags, null),
    // the only category with a text label instead of an icon
    UNICODES(SymbolSubstitutions.SYMBOL_VARIANTS, null, 0, ":-)");;

	public final int categoryIconResId;
	// emoji that have tone variants, mapped to those variants
	public Map<String, String[]> tonesMap = null;
	// emoji labels mapped to their long-press variants
	public final Map<String, String[]> labelToLongPressMap;
	public final Map<String, String> resourceNamesMap;

	private final String categoryLabel;
	
	/**
	 * tonesMap holds only the entries whose variant array is non-null. It stays null when the map
	 * is null, empty or has no such entries, so callers must null-check it.
	 */
	private EmojiCategory(Map<String, String[]> labelToLongPressMap, Map<String, String> resourceNamesMap, int categoryIconResId, String categoryLabel)
	{
		this.categoryLabel = categoryLabel;
		this.labelToLongPressMap = labelToLongPressMap;
		this.resourceNamesMap = resourceNamesMap;
		this.categoryIconResId = categoryIconResId;
		
		
		//build tonesMap
		if (labelToLongPressMap != null)
		{
			for (Map.Entry<String, String[]> emojiEntry: labelToLongPressMap.entrySet())
			{
				final String emojiLabel = emojiEntry.getKey();
				final String[] emojiTones = emojiEntry.getValue();
				if (emojiTones != null)
				{
					if (tonesMap == null)
					{
						tonesMap = new HashMap<String, String[]>();
					}
					tonesMap.put(emojiLabel, emojiTones);
				}
			}
		}		
	}

}

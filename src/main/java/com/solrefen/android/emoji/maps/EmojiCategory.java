/*
 * Defines the emoji picker's categories as enum constants. Each holds a map from emoji label to
 * its long-press variants, an optional label-to-resource-name map, a tab icon resource and an
 * optional text label. The constructor scans the variant map once and copies only the entries that
 * have variants into tonesMap.
 */
package com.solrefen.android.emoji.maps;

import com.solrefen.smileyart.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EmojiData;
import unnamed.EmojiOneMappings;
import unnamed.SymbolSubstitutions;

public enum EmojiCategory
{
	/**
	 * RECENTS starts from an empty insertion-ordered map, so its constructor loop does nothing and
	 * its tonesMap stays null.
	 */
	RECENTS(new LinkedHashMap<String, String[]>(), null, R.drawable.recents, null), 
    PEOPLE(EmojiData.smileyPeopleEmojis, EmojiOneMappings.smileysAndPeopleEmoji, R.drawable.people, null),
    NATURE(EmojiData.animalNatureEmojis, EmojiOneMappings.animalsAndNatureEmoji, R.drawable.nature, null),
    FOOD(EmojiData.foodDrinkEmojis, EmojiOneMappings.foodAndDrinkEmoji, R.drawable.food, null),
    ACTIVITY(EmojiData.sportsEmojis, EmojiOneMappings.sportsEmoji, R.drawable.activity, null),
    TRAVEL(EmojiData.travelPlaceEmojis, EmojiOneMappings.travelAndPlacesEmoji, R.drawable.travel, null),
    OBJECTS(EmojiData.deviceObjectEmojis, EmojiOneMappings.objectsEmoji, R.drawable.objects, null),
    SYMBOLS(EmojiData.symbolEmojis, EmojiOneMappings.symbolsEmoji, R.drawable.symbols, null),
    FLAGS(EmojiData.countryFlagEmojis, EmojiOneMappings.regionalIndicatorFlags, R.drawable.flags, null),
    // the only category with a text label instead of an icon
    UNICODES(SymbolSubstitutions.SYMBOL_VARIANTS, null, 0, ":-)");

	/**
	 * Drawable resource for the category tab; UNICODES passes 0 and carries a text label instead.
	 */
	public final int categoryIconResId;
	// emoji that have tone variants, mapped to those variants
	public Map<String, String[]> tonesMap = null;
	// emoji labels mapped to their long-press variants
	public final Map<String, String[]> labelToLongPressMap;
	/**
	 * Null for RECENTS and UNICODES, so lookups must check it first.
	 */
	public final Map<String, String> resourceNamesMap;

	private final String categoryLabel;
	
	private EmojiCategory(Map<String, String[]> labelToLongPressMap, Map<String, String> resourceNamesMap, int categoryIconResId, String categoryLabel)
	{
		this.categoryLabel = categoryLabel;
		this.labelToLongPressMap = labelToLongPressMap;
		this.resourceNamesMap = resourceNamesMap;
		this.categoryIconResId = categoryIconResId;
		
		
		//build tonesMap
		if (labelToLongPressMap != null)
		{
			// Entries whose variant array is null are skipped, and the map is only created on the
			// first entry that has variants, so a category with none keeps tonesMap null. The
			// arrays are shared with labelToLongPressMap, not copied.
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

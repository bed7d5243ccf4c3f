/*
 * An EditText whose setText always initializes TypefaceStore and passes the text through
 * EmojiParser.replaceEmojis, handing SPANNABLE to the superclass whatever type was requested. Its
 * constructors add nothing beyond the superclass.
 */
package com.solrefen.android.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solrefen.graphics.providers.TypefaceStore;

import unnamed.EmojiParser;

public class EmojiEditText extends EditText {
	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiEditText(Context context) {
		super(context);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		TypefaceStore.ensureInitialized();
		super.setText(EmojiParser.replaceEmojis(text), BufferType.SPANNABLE);
	}
}

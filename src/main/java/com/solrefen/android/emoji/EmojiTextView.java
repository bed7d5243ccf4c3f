/*
 * Adds emoji replacement to StyledTextView, so it also gets the font and emboss attributes. Each
 * constructor passes the application context.
 */
package com.solrefen.android.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.solrefen.graphics.providers.TypefaceStore;

import unnamed.EmojiParser;

public class EmojiTextView extends StyledTextView {

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    public EmojiTextView(Context context) {
        super(context.getApplicationContext());
    }

	/**
	 * The requested BufferType is ignored, and TypefaceStore is initialized before emoji
	 * replacement.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		TypefaceStore.ensureInitialized();
		super.setText(EmojiParser.replaceEmojis(text), BufferType.SPANNABLE);
	}
}

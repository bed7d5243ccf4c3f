/*
 * A self-resizing text view that runs every setText through EmojiParser.replaceEmojis. It can also
 * take an optional font and an "emboss" look from res-auto XML attributes. Each constructor passes
 * the application context to both the superclass and applyAttributes.
 */
package com.solrefen.android.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.solrefen.android.ui.controls.AutofitTextView;
import com.solrefen.graphics.providers.TypefaceStore;

import unnamed.EmojiParser;

public class AutofitEmojiTextView extends AutofitTextView {
	private static final String TAG = AutofitEmojiTextView.class.getSimpleName();

	public AutofitEmojiTextView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		applyAttributes(context.getApplicationContext(), attrs);
	}

	public AutofitEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		applyAttributes(context.getApplicationContext(), attrs);
	}

	public AutofitEmojiTextView(Context context) {
		super(context.getApplicationContext());
		applyAttributes(context.getApplicationContext(), null);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Skipped in the layout editor and when no attributes are given, so a view built in code
		// gets neither the font nor the emboss.
		if (!isInEditMode() && attrs != null) {
			String fontName = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res-auto", "font");
			applyFont(context, fontName);

			// Emboss turns on anti-aliasing, dither and fake bold, sets grey text (99,99,99), and
			// adds a light (221,221,221) shadow with radius 1 shifted one pixel left.
			if(attrs.getAttributeBooleanValue(
					"http://schemas.android.com/apk/res-auto", "emboss", false)){
				TextPaint paint = this.getPaint();
				paint.setAntiAlias(true);
				paint.setDither(true);
				paint.setFakeBoldText(true);
		        setTextColor(Color.rgb(99, 99, 99));
		        paint.setShadowLayer(1, -1, 0,
		                Color.rgb(221, 221, 221));
			}
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// The requested BufferType is ignored. TypefaceStore is initialized on every call before
		// emoji replacement, and the superclass always receives SPANNABLE.
		TypefaceStore.ensureInitialized();
		super.setText(EmojiParser.replaceEmojis(text), BufferType.SPANNABLE);
	}
	
	/**
	 * A null or empty name leaves the current typeface and returns true. A load failure is logged
	 * under TAG and returns false, with the typeface unchanged.
	 */
	private boolean applyFont(Context context, String fontName) {
		if (!TextUtils.isEmpty(fontName)) {
			try {
				Typeface typeface = TypefaceStore.loadTypeface(context,
						fontName);
				this.setTypeface(typeface);
			} catch (Exception e) {

				Log.e(TAG,
						"Could not get typeface: " + e.getMessage());
				return false;
			}
		}
		return true;
	}
}

/*
 * A TextView that reads an optional res-auto "font" attribute and a boolean "emboss" attribute
 * when inflated outside the layout editor. Each constructor passes the application context to both
 * the superclass and applyAttributes. EmojiTextView builds on this class.
 */
package com.solrefen.android.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.solrefen.graphics.providers.TypefaceStore;

public class StyledTextView extends TextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        applyAttributes(context.getApplicationContext(), attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        applyAttributes(context.getApplicationContext(), attrs);
    }

    public StyledTextView(Context context) {
        super(context.getApplicationContext());
        applyAttributes(context.getApplicationContext(), null);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Views built in code, or shown in the layout editor, keep the default typeface and paint.
        if (!this.isInEditMode() && attrs != null) {
            String fontName = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res-auto", "font");
            applyFont(context, fontName);

            // Emboss defaults to false. When set, it enables anti-aliasing, dither and fake bold,
            // sets the paint color to grey (99,99,99), and adds a light shadow with radius 1
            // shifted one pixel left.
            if (attrs.getAttributeBooleanValue(
                    "http://schemas.android.com/apk/res-auto", "emboss",
                    false)) {
                TextPaint paint = this.getPaint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setFakeBoldText(true);
                paint.setColor(Color.rgb(99, 99, 99));
                paint.setShadowLayer(1, -1, 0, Color.rgb(221, 221, 221));
            }
        }
    }

    /**
     * Returns true when the name is null or empty, leaving the typeface as is, or when loading
     * succeeds. It returns false after logging a failure, with the typeface unchanged.
     */
    private boolean applyFont(Context context, String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            try {
                Typeface typeface = TypefaceStore.loadTypeface(context,
                        fontName);
                this.setTypeface(typeface);
            } catch (Exception e) {
                Log.e("StyledTextView", "Could not get typeface: " + e.getMessage());
                return false;
            }
        }
        return true;
    }
}

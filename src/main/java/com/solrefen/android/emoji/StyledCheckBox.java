/*
 * A CheckBox that, when inflated with attributes outside the layout editor, sets the typeface that
 * TypefaceStore loads for the res-auto "font" attribute. Constructors pass the given context and
 * not the application context.
 */
package com.solrefen.android.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.solrefen.graphics.providers.TypefaceStore;

public class StyledCheckBox extends CheckBox {

    public StyledCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    public StyledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public StyledCheckBox(Context context) {
        super(context);
        applyFont(context, null);
    }

    /**
     * fontName is null when the layout omits the attribute, and it is still passed to
     * loadTypeface. There is no try/catch here, so any exception from that call leaves the
     * constructor.
     */
    private void applyFont(Context context, AttributeSet attrs) {
        if (!this.isInEditMode() && attrs != null) {
            String fontName = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res-auto", "font");
            Typeface typeface = TypefaceStore.loadTypeface(context,
                    fontName);

            this.setTypeface(typeface);
        }
    }
}

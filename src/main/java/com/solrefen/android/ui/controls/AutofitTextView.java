package com.solrefen.android.ui.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.TextAutoSizer;

/**
 * Text view whose text size shrinks until the text fits, as its AutoSizeTextView attributes say.
 */
public class AutofitTextView extends AppCompatTextView {
    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextAutoSizer.create(this, attrs, defStyle);
    }
}

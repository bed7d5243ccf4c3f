/*
 * Text market screen that attaches an ActivityHandler after the base setup and supplies the text
 * market title string as its title.
 */
package com.solrefen.messagebox.activity;

import android.os.Bundle;

import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.smileyart.R;

import unnamed.ActivityAttacher;
import unnamed.ActivityHandler;

public class MessegeboxActivity extends TextMarketActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAttacher.attach(this, new ActivityHandler());
    }

    @Override
    public final int getTitleResId() {
        return R.string.text_market_title;
    }
}

/*
 * Turns the shared text market screen into its emoji variant. It hides the secondary view, insets
 * the content horizontally and tags analytics with the "emoji" category.
 */
package com.solrefen.emojiart.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.solrefen.android.textmarket.TextMarketActivity;
import com.solrefen.smileyart.R;

import unnamed.ActivityAttacher;
import unnamed.ActivityHandler;
import unnamed.DensityUtil;

public class EmojiArtActivity extends TextMarketActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAttacher.attach(this, new ActivityHandler());
        if (secondaryView != null) {
            secondaryView.setVisibility(View.GONE);
        }

        // The cast below needs the parent to supply MarginLayoutParams; setLayoutParams afterwards
        // applies the changed margins.
        final ViewGroup.LayoutParams contentViewLayout = contentView.getLayoutParams();

        ((MarginLayoutParams) contentViewLayout).rightMargin = (int) (DensityUtil.getDensity(this) * 90);
        ((MarginLayoutParams) contentViewLayout).leftMargin = (int) (DensityUtil.getDensity(this) * 90);

        contentView.setLayoutParams(contentViewLayout);
        tracker.setCategory("emoji");
    }

    @Override
    protected final void logScreenView() {
        // Only sets the category here; no screen view is sent from this override.
        tracker.setCategory("emoji");
    }

    @Override
    protected final boolean isEmojiMode() {
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.emoji_art_activity_title;
    }
}

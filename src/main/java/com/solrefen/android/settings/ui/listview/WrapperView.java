package com.solrefen.android.settings.ui.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A list row: the adapter's item view, with the header of its group above it on the group's
 * first row.
 */
public class WrapperView extends LinearLayout {
    protected View item;
    protected View header;

    public WrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void update(View item, View header) {
        removeAllViews();
        this.item = item;
        this.header = header;
        if (header != null) {
            addView(detached(header));
        }
        addView(detached(item));
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}

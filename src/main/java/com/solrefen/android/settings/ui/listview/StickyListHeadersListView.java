/*
 * Stacks a ListView and a pinned header view in one FrameLayout. setAdapter wraps the given
 * adapter, picking the section-aware wrapper when it implements SectionIndexer. Each scroll event
 * then asks the wrapper for the view at the first visible position and shows it over the top of
 * the list. The current header is passed back on each call for reuse, and the layout only swaps
 * views when the wrapper returns a different one.
 */
package com.solrefen.android.settings.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

import unnamed.RecyclingListAdapter;
import unnamed.SectionIndexedAdapter;
import unnamed.WrappingAdapter;

/**
 * A list whose rows carry their group's header, and whose topmost visible group's header stays
 * pinned at the top while its rows scroll under it.
 */
public class StickyListHeadersListView extends FrameLayout {
    protected final ListView list;
    private WrappingAdapter adapter;
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, so the pinned header follows the first visible
                // row.
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(RecyclingListAdapter adapter) {
        this.adapter = adapter instanceof SectionIndexer ? new SectionIndexedAdapter(getContext(), adapter) : new WrappingAdapter(getContext(), adapter);
        list.setAdapter(this.adapter);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        // No adapter, or a first position at or past the wrapper's count (an empty list gives 0
        // against a count of 0), hides the header instead of asking for a view.
        if (adapter == null || firstVisibleItem >= adapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(GONE);
            }
            return;
        }
        final View header = adapter.getViewAt(firstVisibleItem, stickyHeader, this);
        if (header != stickyHeader) {
            removeView(stickyHeader);
            stickyHeader = header;
            // Added after the list, so the FrameLayout draws it on top of the rows, pinned to the
            // top edge.
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        stickyHeader.setVisibility(VISIBLE);
    }
}

/*
 * A sticky-header list view that wraps each adapter set on it in a HideableAdapter before passing
 * it to the parent, keeping that wrapper in hideableAdapter. An AnimExecutor can be swapped in
 * through setAnimExecutor; the default is an empty implementation.
 */
package com.solrefen.android.settings.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.HideableAdapter;
import unnamed.RecyclingListAdapter;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {
	HideableAdapter hideableAdapter;
	AnimExecutor	animExecutor	= new AnimExecutor() {
									};

	public static interface AnimExecutor {
	}

	public ExpandableStickyListHeadersListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpandableStickyListHeadersListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableStickyListHeadersListView(final Context context) {
		super(context);
	}

	@Override
	public void setAdapter(final RecyclingListAdapter adapter) {
		// A new wrapper is built on every call, replacing the previous one.
		hideableAdapter = new HideableAdapter(adapter);
		super.setAdapter(hideableAdapter);
	}

	public void setAnimExecutor(final AnimExecutor animExecutor) {
		this.animExecutor = animExecutor;
	}

}

/*
 * A ScrollView that reports scroll and over-scroll events to one ScrollListener and can be frozen
 * through setScrollingEnabled. While disabled, scroll callbacks are neither passed to the
 * superclass nor reported, and touch events are not consumed.
 */
package com.solrefen.android.emoji;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewWithNotifier extends ScrollView {
	/**
	 * The default listener, so callbacks can run without a null check until setScrollListener
	 * replaces it.
	 */
	private static final ScrollListener NO_OP_LISTENER = new ScrollListener() {
		@Override
		public void onScrolled() {
		}
		@Override
		public void onOverScrolled() {			
		}
	};

	public interface ScrollListener {
		void onScrolled();

		void onOverScrolled();

	}

	private ScrollListener scrollListener = NO_OP_LISTENER;
	private boolean scrollingEnabled = true;

	public ScrollViewWithNotifier(Context context) {
		super(context);
	}

	public ScrollViewWithNotifier(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// While disabled, neither the superclass hook nor the listener runs.
		if (scrollingEnabled) {
			super.onScrollChanged(l, t, oldl, oldt);
			scrollListener.onScrolled();
		}
	}

	@TargetApi(9)
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if (scrollingEnabled) {
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
			scrollListener.onOverScrolled();
		}
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setScrollingEnabled(boolean scrollingEnabled) {
		this.scrollingEnabled = scrollingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while disabled means this view never takes a gesture away from its
		// children.
		if (!scrollingEnabled)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while disabled leaves the touch unconsumed, so no scroll starts from it.
		if (!scrollingEnabled)
			return false;
		else
			return super.onTouchEvent(ev);
	}

}

/*
 * Floating action button behaviour that slides the button down as a sibling AppBarLayout moves up,
 * in proportion to the bar's y over a scroll range from ViewUtils. It keeps the superclass
 * behaviour, only adds a translation, and returns the superclass's result.
 */
package com.solrefen.android.textmarket;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ViewUtils;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior {
	/**
	 * Read once in the constructor; the bar's y divided by it gives the fraction of dY to shift.
	 */
	private int scrollRange;
	public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super();
        scrollRange = ViewUtils.getScrollRange(context);
    }

    // Also react to movements of the app bar.
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,FloatingActionButton child,View dependency) {
        return super.layoutDependsOn(parent, child, dependency)
				|| dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,FloatingActionButton child, View dependency) {

		boolean superReturnValue = super.onDependentViewChanged(parent, child, dependency);
		if (dependency instanceof AppBarLayout) {
			final float distY = ViewCompat.getY(dependency);
			CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
			// Example: height 56 and bottom margin 16 give dY 72. With scrollRange 200 and bar y
			// -100 the button moves 36 px down, and at y -200 by 72. The division is in float, so
			// the fraction is not truncated.
			int dY  = child.getHeight() + lp.bottomMargin;
			ViewCompat.setTranslationY(child, -( dY * (distY / scrollRange)));
		}
        return superReturnValue;
    }
}

/*
 * Coordinator behaviour that shifts a view group's top margin as a sibling AppBarLayout moves. On
 * each app bar change it keeps the bar's first seen y. It then sets the top margin from the bar's
 * current y, the child's height, a range from ViewUtils and a base margin read in the constructor.
 * The child's layout params are fetched once and reused for every later change.
 */
package com.solrefen.android.textmarket;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.smileyart.R;

import unnamed.ViewUtils;

public class ButtonsScrollBehaviour extends CoordinatorLayout.Behavior {
	
	private int scrollRange;
	/**
	 * -663 marks initialY as unset until the first app bar change stores the bar's y.
	 */
	private int initialY = -663;
	private int baseMargin;
	private ViewGroup.MarginLayoutParams marginParams;

	public ButtonsScrollBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollRange = ViewUtils.getScrollRange(context);
		baseMargin = context.getResources().getDimensionPixelSize(R.dimen.buttons_base_margin);

	}
	
	@Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof AppBarLayout;
    }
	
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent,
			View child, View dependency) {
		ViewGroup vg = (ViewGroup) child;
		boolean superReturnValue =  super.onDependentViewChanged(parent, vg, dependency);
		if(dependency instanceof AppBarLayout){
			final float distY = ViewCompat.getY(dependency);
			int localHeight = vg.getHeight();
			if(initialY == -663 /*default value*/){
				initialY = (int) distY;
			}
			// Example: height 100, scrollRange 200, baseMargin 16, initialY 0 and distY -50 give
			// 100*(-0.25)+16-50 = -59. At distY equal to initialY the margin is 16. The int cast
			// truncates toward zero.
			final int newMargin = (int) ( localHeight * (distY/scrollRange) + baseMargin   - (initialY-distY)    );
			if(marginParams == null){
				marginParams = (ViewGroup.MarginLayoutParams)vg.getLayoutParams();	
			}
			marginParams.topMargin = newMargin;
			vg.setLayoutParams(marginParams);
		}

		return superReturnValue;
	}
}

/*
 * A relative layout that draws a RippleEffect over its children's backdrop and forwards every
 * touch to the helper. Size changes set the helper's maximum radius.
 */
package com.solrefen.android.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.RippleEffect;

@SuppressLint("ClickableViewAccessibility") public class RippleRelativeLayout extends RelativeLayout {

	private RippleEffect rippleHelper;

	public RippleRelativeLayout(Context context) {
		this(context, null);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs) {
		// Uses default style 0, while RippleImageButton uses the image button style.
		this(context, attrs, 0);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The helper receives the attribute set as given, which is null when the one-argument
		// constructor is used.
		rippleHelper = new RippleEffect(this, attrs);
	}

	public void setRippleColor(int rippleColor, float alpha){
		rippleHelper.setColorAndAlpha(rippleColor, alpha);
	}

	public void setHover(boolean isHover){
		rippleHelper.enabled = isHover;
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		rippleHelper.setMaxRadius(w, h);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		// Unlike RippleImageButton, each touch goes to the helper whether or not the layout is
		// focusable, and the helper's result is returned.
		return rippleHelper.onTouch(this, event, handled);
	}

	public void setRadius(float radius){
		rippleHelper.setRadius(this, radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//keep it on editModel so you don't break the graphical editor
		if (!isInEditMode()){
			// Drawn after super.onDraw, so the ripple covers whatever the layout itself paints.
			rippleHelper.draw(canvas);
		}


	}


}

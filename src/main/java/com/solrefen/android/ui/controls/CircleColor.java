/*
 * An ImageView whose background can be a LetterCircleDrawable: setColorEnabled installs or removes
 * it, setColor recolours its paint, and onLayout fits its bounds inside the padding. setColor and
 * onLayout do nothing until such a circle is the background.
 */
package com.solrefen.android.ui.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.LetterCircleDrawable;
import unnamed.ViewUtils;

public class CircleColor extends ImageView {

	private int imageResId;

	public CircleColor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

	public CircleColor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleColor(Context context) {
		super(context);
	}
	
	public void setColor(int newColor) {
		Drawable background = getBackground();
		if (background != null && background instanceof LetterCircleDrawable) {
			LetterCircleDrawable circle = (LetterCircleDrawable) background;
			// Changing the paint does not redraw the view by itself, hence the invalidate.
			circle.paint.setColor(newColor);
			invalidate();
		}
	}
	
	public void setColorEnabled(boolean enabled) {
		if (enabled) {
			ViewUtils.setBackground(this,new LetterCircleDrawable(getContext()));
		} else {
			ViewUtils.setBackground(this,null);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			int width = right-left;
			int height = bottom-top;
			
			if (width>0 && height>0) {
				Drawable background = getBackground();
				if (background != null && background instanceof LetterCircleDrawable) {
					background.setBounds(getPaddingLeft(), getPaddingTop(),
							width-getPaddingRight(), height-getPaddingBottom());
				}
			}
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		imageResId = resId;
	}
}

/*
 * An image button that passes its ripple handling to a RippleEffect helper, which is built from
 * the layout attributes. Size changes set the helper's maximum radius, touches reach it after the
 * button's own handling, and each draw paints the ripple over the image.
 */
package com.solrefen.android.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import unnamed.RippleEffect;

@SuppressLint("ClickableViewAccessibility") public class RippleImageButton extends ImageButton {

    private RippleEffect rippleHelper;

    public RippleImageButton(Context context) {
        this(context, null);
    }

    public RippleImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RippleImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The helper is created right after super, so it exists before any size, touch or draw
        // callback uses it.
        rippleHelper = new RippleEffect(this, attrs);
    }

    public void setRippleColor(int rippleColor, float alpha){
       rippleHelper.setColorAndAlpha(rippleColor, alpha);
    }
    
    public void setHover(boolean isHover){
    	// Writes the helper's enabled flag directly; nothing here redraws the view.
    	rippleHelper.enabled = isHover;
    }

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleHelper.setMaxRadius(w, h);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // The helper sees a touch only while the button is focusable; otherwise the button's own
        // result is returned unchanged.
        return isFocusable() ? rippleHelper.onTouch(this, event, handled) : handled;
    }

    public void setRadius(float radius){
        rippleHelper.setRadius(this, radius);
    }

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //keep it on editModel so you don't break the graphical editor
        if (!isInEditMode()){
            // Painted after super.onDraw so the ripple sits on top of the button image.
            rippleHelper.draw(canvas);
        }


    }


}

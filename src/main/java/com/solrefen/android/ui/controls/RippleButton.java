/*
 * Draws a ripple over a standard button. Each constructor ends in the three-argument one, which
 * builds a RippleEffect from the attributes, and size changes, touches and drawing are then
 * forwarded to it, so the effect must exist before any of them run.
 */
package com.solrefen.android.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import unnamed.RippleEffect;

/**
 * Very simple material design styled button with a ripple.
 */
@SuppressLint("ClickableViewAccessibility")
public class RippleButton extends Button {

    private RippleEffect rippleEffect;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        // Falls back to the platform button style, so the view looks like an ordinary Button when
        // no style is given.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rippleEffect = new RippleEffect(this, attrs);
    }

    public void setRippleColor(int color, float opacityPercent) {
        rippleEffect.setColorAndAlpha(color, opacityPercent);
    }

    public void setHover(boolean hover) {
        rippleEffect.enabled = hover;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleEffect.setMaxRadius(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Button's own handling runs first, and its result goes to the ripple, whose answer
        // becomes the return value.
        final boolean handled = super.onTouchEvent(event);
        return rippleEffect.onTouch(this, event, handled);
    }

    public void setRadius(float radius) {
        rippleEffect.setRadius(this, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor only the plain button is drawn.
        if (isInEditMode()) {
            return;
        }
        rippleEffect.draw(canvas);
    }
}

/*
 * A FrameLayout that paints a red badge with a white "1" and a RippleEffect on top of its
 * children. Touches, size changes and drawing are forwarded to the ripple, as in the button. The
 * badge shows only while the show flag is set, and its placement depends on the radius factor:
 * zero or below uses fixed fractions of the view size, while a positive value scales from the
 * padded area.
 */
package com.solrefen.android.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.RippleEffect;

/**
 * FrameLayout with a ripple and an optional notification circle.
 */
@SuppressLint("ClickableViewAccessibility")
public class RippleFrameLayoutWithNotification extends FrameLayout {
    /**
     * Reused on each draw for the badge's oval.
     */
    private final RectF circleBounds = new RectF();
    private boolean showNotificationCircle;
    private float circleRadiusFactor;

    private RippleEffect rippleEffect;
    private TextPaint textPaint = new TextPaint();

    public RippleFrameLayoutWithNotification(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        rippleEffect = new RippleEffect(this, attrs);
    }

    public RippleFrameLayoutWithNotification(Context context) {
        // Passes a default style of 0, so no theme attribute supplies defaults.
        this(context, null);
    }

    public RippleFrameLayoutWithNotification(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the badge and ripple appear over them.
        super.dispatchDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        if (showNotificationCircle) {
            if (circleRadiusFactor <= 0) {
                float h = getHeight();
                float w = getWidth();
                // No radius factor set: size the circle from the view's width
                textPaint.setColor(Color.RED);
                // For a 100 by 100 view the circle is centered at (80, 20) with radius 17, and the
                // 30-high text sits on a baseline at y 30.
                canvas.drawCircle(w - w * 0.2f, h - h * 0.8f, 0.17f * w, textPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(0.3f * w);
                canvas.drawText("1", w - w * 0.2f, h - h * 0.7f, textPaint);
            } else {
                float availSpaceX = getWidth() - getPaddingRight() - getPaddingLeft();
                float availSpaceY = getHeight() - getPaddingBottom() - getPaddingTop();
                // The smaller padded dimension decides: a factor of 0.2 with 200 by 100 available
                // gives min(40, 20) = 20.
                float radius = Math.min(circleRadiusFactor * availSpaceX, availSpaceY * circleRadiusFactor);
                circleBounds.set(0, 0, radius, radius);
                // Moves the origin so the oval's top-left lands at (availSpaceX - radius, radius),
                // which is 180 and 20 in that example; the oval itself spans radius by radius.
                canvas.translate(availSpaceX - radius, radius);
                textPaint.setColor(Color.RED);
                canvas.drawOval(circleBounds, textPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(0.9f * radius);
                canvas.drawText("1", circleBounds.centerX(), circleBounds.bottom - 0.15f * radius, textPaint);
                // Undoes the translation so the ripple is drawn in view coordinates.
                canvas.translate(-(availSpaceX - radius), -radius);
            }
        }
        rippleEffect.draw(canvas);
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
        final boolean handled = super.onTouchEvent(event);
        return rippleEffect.onTouch(this, event, handled);
    }

    public void setRadius(float radius) {
        rippleEffect.setRadius(this, radius);
    }

    public void setCircleRadiusFactor(float notificationCircleRatio) {
        circleRadiusFactor = notificationCircleRatio;
    }

    public void setShouldShowNotificationCircle(boolean shouldShowNotificationCircle) {
        // Redraws only when the flag actually changes.
        boolean shouldInvalidate = shouldShowNotificationCircle != showNotificationCircle;
        showNotificationCircle = shouldShowNotificationCircle;
        if (shouldInvalidate) {
            invalidate();
        }
    }
}

/*
 * An image button with a ripple that can also draw a red badge with a white "1" near its top-right
 * corner. The badge is drawn after the ripple, and only when it has been switched on. Its position
 * comes from fixed fractions of the view size unless a positive radius factor is set. With a
 * positive factor, the badge is sized from the padded content area instead.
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

@SuppressLint("ClickableViewAccessibility") public class RippleImageButtonWithNotification extends RippleImageButton {

    private TextPaint textPaint;
    private boolean notificationVisible;
    private final RectF circleBounds = new RectF();
    /**
     * Zero or a negative value selects the fixed-fraction layout in onDraw; a positive value sizes
     * the badge from the padded area.
     */
    private float circleRadiusFactor;

    public RippleImageButtonWithNotification(Context context) {
        this(context, null);
    }

    public RippleImageButtonWithNotification(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);

    }

    public RippleImageButtonWithNotification(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //keep it on editModel so you don't break the graphical editor
        if (!isInEditMode() && notificationVisible) {
            // The badge text is always "1"; no count is stored.
            String notificationString = "1";
            if (circleRadiusFactor <= 0) {
                float height = getHeight();
                float width = getWidth();
                textPaint.setColor(Color.RED);
                // Example for a 100 by 100 view: the circle is centred at (80, 20) with radius 17,
                // and the text is size 30 with its baseline at y 30.
                canvas.drawCircle(width -(width * 0.2F), height -(height * 0.8F), (width *0.17F) , textPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(0.3F * width);
                canvas.drawText(notificationString, width -(width * 0.2F), height-(height * 0.7F), textPaint);
            } else {
                float space = ((float) getWidth() - ((float) getPaddingRight()) - getPaddingLeft());
                float height = (float) getHeight() - getPaddingBottom() - getPaddingTop();
                // The badge takes the smaller of the two padded sides, times the factor. Example:
                // factor 0.3, padded width 200, padded height 100 gives min 30.
                float min = Math.min(circleRadiusFactor * space, height * circleRadiusFactor);
                circleBounds.set(0F, 0F, min, min);
                // Moves the origin so the oval drawn at (0, 0) lands at x space-min, y min;
                // padding is not added to this offset.
                canvas.translate(space - min, min);
                textPaint.setColor(Color.RED);
                canvas.drawOval(circleBounds, textPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(0.9F * min);
                canvas.drawText(notificationString, circleBounds.centerX(), circleBounds.bottom - (0.15F * min), textPaint);
                // Reverses the earlier translate so the canvas origin is back where it started for
                // any drawing after this.
                canvas.translate(-(space - min), -min);
            }
        }
    }

    /**
     * Does not invalidate, so a new factor shows only on the next draw.
     */
    public void setCircleRadiusFactor(float factor){
        this.circleRadiusFactor = factor;
    }

    public void setShouldShowNotificationCircle(boolean shouldShow) {
        boolean changed = shouldShow != notificationVisible;
        notificationVisible = shouldShow;
        // Invalidates only when visibility really changes, which avoids redrawing for repeated
        // calls with the same value.
        if (changed) {
            invalidate();
        }

    }

}

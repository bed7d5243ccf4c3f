package com.solrefen.android.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.PropertyAnimator;

/**
 * RevealView is a Layout that reveals its background in a left - right fashion.
 * The reveal animation runs whenever the layout changes.
 */
public class RevealView extends RelativeLayout {
    /**
     * Set only while attached to a window; setProgress ignores animator updates while this is
     * false.
     */
    private boolean attached;

    // animates the "progress" property, which is resolved to setProgress(float)
    private final PropertyAnimator progressAnimator = PropertyAnimator.ofFloat(this, "progress", new float[]{0.0f, 1.0f});

    private final Paint paint;

    private RectF layoutBounds = new RectF();
    private RectF revealBounds = new RectF();

    // covers the size of the entire view, used as the background bounds.
    private Rect backgroundBounds = new Rect();

    public RevealView(Context context) {
        super(context);
        initialize();
    }

    public RevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RevealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public RevealView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    {
        // Instance initializers run before any constructor body, so the final paint exists before
        // initialize() is called.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    }

    private void initialize() {
        paint.setColor(Color.TRANSPARENT);
        progressAnimator.setDuration(600).setInterpolator(new FastOutSlowInInterpolator());

        // A ViewGroup skips onDraw by default. Without this, the reveal clearing would never run.
        setWillNotDraw(false);
        // The CLEAR in onDraw erases pixels in this view's own software layer, so the cleared
        // strip shows what lies beneath.
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop updates from a view that is no longer on screen.
        if (progressAnimator.isRunning()) progressAnimator.cancel();
        attached = false;
    }

    public void setProgress(float progress) {
        if (!attached) return;
        // The left edge works out to width * progress. With width = 400 and progress = 0.25, the
        // cleared strip is 100..400. At 0 the whole width is cleared, and at 1 nothing is, so the
        // background appears from left to right.
        revealBounds.set(layoutBounds.width() - layoutBounds.width() * (1.0f - progress), 0.0f, layoutBounds.width(), layoutBounds.height());
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Drawable background = getBackground();
        if (background != null) {
            // The background is drawn first so the clear below can cut into it. Swapping the order
            // would paint the background over the cleared strip.
            background.setBounds(backgroundBounds);
            background.draw(canvas);

            // Within the view's own clip exactly revealBounds is cleared; the clip is restored
            // so the children are drawn whole.
            canvas.save();
            canvas.clipRect(revealBounds);
            // CLEAR ignores the given colour and makes the clipped pixels transparent.
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            layoutBounds.set(left, top, right, bottom);

            final Drawable background = getBackground();

            // Drawing happens in local coordinates, so the background spans 0..width by 0..height
            // rather than the parent-relative layout bounds.
            backgroundBounds.set(0, 0, (int) layoutBounds.width(), (int) layoutBounds.height());
            if (background != null) {
                background.setBounds(backgroundBounds);
            }
            // A layout change during a reveal restarts it from progress 0.
            if (progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator.start();
        }
    }
}

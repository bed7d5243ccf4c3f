/*
 * Runs a touch ripple for a host view. onTouch reacts to the view's motion events by starting
 * PropertyAnimator animations of a property named "radius" on the target view. draw paints a
 * circle of the current radius around the last touch point, filled with a radial gradient built in
 * setRadius. A press grows the circle to 50 dp, moving outside the view's rectangle sets it to 0
 * or back to 50 dp, and a release inside expands it to cover the view, then resets the radius to 0
 * and the view's alpha to 1. The host passes in its touch events and canvas and sets the view's
 * size with setMaxRadius.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solrefen.smileyart.R;

@SuppressLint("ClickableViewAccessibility")
public final class RippleEffect {

    private int color;
    /**
     * Factor from 0 to 1 applied to the colour's own alpha for the gradient's centre colour.
     */
    private float alpha;
    public boolean enabled = true;

    /**
     * Set true when a release animation starts and false when it ends; only release animations
     * change it.
     */
    boolean animating = false;
    private float radius;
    private float maxRadius;
    private RadialGradient gradient;
    private Paint paint;
    private PropertyAnimator animator;
    private float touchX, touchY;
    private float density;
    private boolean outsideBounds;
    private Rect bounds;
    private Path clipPath = new Path();

    public RippleEffect(View rippleView, AttributeSet attrs) {
        final Context context = rippleView.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        // Black at 0.2 unless the layout sets the colour or alpha.
        color = a.getColor(R.styleable.RippleView_rippleColor, Color.BLACK);
        alpha = a.getFloat(R.styleable.RippleView_rippleAlpha, .2f);
        enabled = a.getBoolean(R.styleable.RippleView_rippleEnabled, enabled);
        a.recycle();

        this.density = DensityUtil.getDensity(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAlpha(100);

        setColorAndAlpha(color, alpha);
    }

    private int getDefaultRadius() {
        // 50 dp rounded to pixels, e.g. density 2 gives (int) 100.5 = 100 px.
        return (int) (50 * density + 0.5f);
    }

    public final void setColorAndAlpha(int color, float alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    public final void setMaxRadius(int w, int h) {
        // The diagonal of the view, e.g. 300 by 400 gives 500, so the release circle can reach the
        // far corner from any touch point.
        this.maxRadius = (float) Math.sqrt(w * w + h * h);
    }

    public final boolean onTouch(final View target, MotionEvent event, boolean touchConsumed) {
        if (target == null) return touchConsumed;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && target.isEnabled() && enabled) {
            // The bounds are in the parent's coordinates, which is why MOVE adds getLeft and
            // getTop to the view-local touch point before testing it.
            bounds = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
            outsideBounds = false;
            touchX = event.getX();
            touchY = event.getY();

            // start animation
            animator = PropertyAnimator.ofFloat(target,
                    "radius",
                    new float[]{0f, getDefaultRadius()}).setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();

            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE &&
                target.isEnabled() && enabled) {
            touchX = event.getX();
            touchY = event.getY();

            // Without a recorded DOWN the bounds are null and the move counts as outside; the flag
            // also makes a later UP skip the release animation and return touchConsumed.
            outsideBounds = bounds == null || !bounds.contains(target.getLeft() + (int) event.getX(), target.getTop() + (int) event.getY());
            if (outsideBounds) {
                setRadius(target, 0);
            } else {
                setRadius(target, getDefaultRadius());
            }

            return true;
        }


        if (event.getActionMasked() == MotionEvent.ACTION_UP && !outsideBounds &&
                target.isEnabled() && enabled) {
            touchX = event.getX();
            touchY = event.getY();
            // The target is the larger of the touch point's distance from the view's top-left
            // corner and maxRadius, e.g. touch 30,40 gives 50, so with maxRadius 500 the circle
            // grows to 500.
            float animationTargetRadius = Math.max(
                    (float) Math.sqrt(touchX * touchX + touchY * touchY), maxRadius);

            // Only a running release animation sets animating, so this cancels an earlier release
            // before the new one starts.
            if (animating) {
                animator.cancel();
            }

            animator = PropertyAnimator
                    .ofFloat(target, "radius", new float[]{getDefaultRadius(), animationTargetRadius})
                    .setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new BaseAnimator.Listener() {
                @Override
                public final void onAnimationStart(BaseAnimator animation) {
                    animating = true;
                }

                @Override
                public final void onAnimationCancel() {
                }

                @Override
                public final void onAnimationEnd(BaseAnimator animation) {
                    setRadius(target, 0f);
                    if (ViewProxy.needsProxy) {
                        ViewProxy.wrap(target).setAlpha(1.0f);
                    } else {
                        target.setAlpha(1.0f);
                    }
                    animating = false;
                }

                @Override
                public final void onAnimationRepeat() {
                }
            });

            animator.start();

            return true;
        }

        return touchConsumed;
    }

    public final void setRadius(View touchView, float radius) {
        this.radius = radius;
        if (this.radius > 0) {
            // The centre colour is the ripple colour with its alpha scaled, e.g. opaque black at
            // 0.2 gives alpha round(0.2 * 255) = 51; the edge is the full colour, mirrored past
            // the radius. RadialGradient needs a positive radius, so a radius of 0 keeps the
            // previous shader.
            this.gradient = new RadialGradient(this.touchX, this.touchY, this.radius,
                    Color.argb(Math.round(this.alpha * Color.alpha(this.color)), Color.red(this.color), Color.green(this.color), Color.blue(this.color)),
                    this.color, Shader.TileMode.MIRROR);
            paint.setShader(gradient);
        }
        if (touchView != null) touchView.invalidate();
    }

    public final void draw(Canvas canvas) {
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        clipPath.reset();
        clipPath.addCircle(touchX, touchY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.restore();
        // The circle is filled through the gradient shader from the last positive setRadius.
        canvas.drawCircle(touchX, touchY, radius, paint);
    }
}

/*
 * Wraps one ObjectAnimator behind the BaseAnimator type: ofFloat builds it, the setters configure
 * it before start, and addListener turns the platform's animator events into calls on a Listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

/**
 * Animates a float property of a target, calling its set&lt;Property&gt;(float) on every frame.
 */
public final class PropertyAnimator extends BaseAnimator {
    private final ObjectAnimator animator;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static PropertyAnimator ofFloat(Object target, String property, float[] values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }

    /**
     * Returns this so that a call can be chained after ofFloat, as in ofFloat(view, "alpha",
     * values).setDuration(300).
     */
    public PropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Each call adds a further platform listener and none is ever removed, so a listener added
     * twice is called twice.
     */
    public void addListener(final Listener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(PropertyAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(PropertyAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The platform follows a cancel with onAnimationEnd, so a listener sees a cancel
                // and then an end, and only the end carries this wrapper.
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }
}

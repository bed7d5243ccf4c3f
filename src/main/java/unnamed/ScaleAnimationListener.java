/*
 * Chains the second half of the page-1 pulse: when the pulse on firstView (the space bar) ends, it
 * clears that animation and starts an inverse pulse on secondView (the smiley key).
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleAnimationListener implements Animation.AnimationListener {
    final ScaleAnimation animation;
    final IntroFragment fragment;
    final View firstView;
    final View secondView;

    ScaleAnimationListener(IntroFragment fragment, ScaleAnimation animation, View firstView, View secondView) {
        this.fragment = fragment;
        this.animation = animation;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Resetting the animation and removing its listener stops this handler from running again
        // for the same animation object.
        this.animation.reset();
        this.animation.setAnimationListener(null);
        firstView.setAnimation(null);

        // Goes from 1 to 0.92 and back, 320 ms a run; a repeat count of 3 gives 4 runs, about 1280
        // ms, ending at full size.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(320);
        anim.setRepeatCount(3);

        secondView.startAnimation(anim);
    }
}

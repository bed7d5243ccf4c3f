package unnamed;

/**
 * An animation whose progress is reported to Listeners.
 */
public abstract class BaseAnimator {
    public interface Listener {
        void onAnimationStart(BaseAnimator animation);

        void onAnimationEnd(BaseAnimator animation);

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}

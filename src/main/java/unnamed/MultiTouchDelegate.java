/*
 * Sends each touch gesture to the first of several TouchDelegates that accepts its ACTION_DOWN,
 * and passes that gesture's MOVE, UP and CANCEL events only to it. UP and CANCEL then clear the
 * choice. When enabled is false, every event is refused. The empty rectangle given to the
 * superclass is not consulted, since onTouchEvent is fully overridden.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

public final class MultiTouchDelegate extends TouchDelegate {
    private static final Rect emptyRect = new Rect();
    public final ArrayList<TouchDelegate> delegates = new ArrayList<>();
    public TouchDelegate activeDelegate;
    public boolean enabled;

    public MultiTouchDelegate(View delegateView) {
        super(emptyRect, delegateView);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        if (enabled) {
            TouchDelegate delegate = null;
            // getAction is not masked, so action values with pointer index bits, such as a second
            // finger going down, match no case and are refused.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = 0; i < delegates.size(); i++) {
                        delegate = delegates.get(i);
                        if (delegate.onTouchEvent(event)) {
                            activeDelegate = delegate;
                            return true;
                        }
                    }
                    // No delegate took the DOWN, so the gesture is refused and nothing becomes
                    // active.
                    delegate = null;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    delegate = activeDelegate;
                    // The active delegate is cleared before the last event is forwarded, so the
                    // next DOWN starts a new search.
                    activeDelegate = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    delegate = activeDelegate;
                    break;
            }
            return delegate != null && delegate.onTouchEvent(event);
        }
        return false;
    }
}

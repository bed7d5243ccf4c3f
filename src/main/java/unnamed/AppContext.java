package unnamed;

import android.content.Context;

/**
 * A component that runs with an Android context.
 */
public abstract class AppContext {
    Context context;
}

package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrefen.smileyart.R;

/**
 * A dialog shown over a view's window from any context, even the application context: the
 * window token given to the constructor attaches it.
 */
public abstract class BaseDialog extends Dialog {
    protected TextView titleView;
    protected TextView messageView;
    protected TextView statusText;
    protected TextView actionButton;

    public BaseDialog(Context context, IBinder windowToken) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.token = windowToken;
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message_text);
        statusText = findViewById(R.id.status_text);
        actionButton = findViewById(R.id.action_button);
        if (actionButton != null && getCloseListener() != null) {
            actionButton.setOnClickListener(getCloseListener());
        }
    }

    protected abstract int getLayoutResId();

    /**
     * Listener of the action button; null leaves the button to the subclass.
     */
    protected View.OnClickListener getCloseListener() {
        return null;
    }

    protected View.OnClickListener getRetryClickListener() {
        return null;
    }
}

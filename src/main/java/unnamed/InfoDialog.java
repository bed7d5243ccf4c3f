/*
 * A BaseDialog that fills the title and message views with the info strings and uses the
 * info_dialog layout; its close listener dismisses it only while it is showing. Outside the device
 * default theme, the content body also gets a bottom margin.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrefen.smileyart.R;

public final class InfoDialog extends BaseDialog {
    public InfoDialog(Context context, IBinder token) {
        super(context, token);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText(R.string.infoDialogTitle);
        messageView.setText(R.string.infoDialogMessage);

        if (!DisplayUtils.usesDeviceDefaultTheme()) {
            // The 20 is in dp and is turned into pixels with the screen density, e.g. 40 px at
            // density 2.
            LinearLayout body = findViewById(R.id.infoDialogContent);
            ((ViewGroup.MarginLayoutParams) body.getLayoutParams()).bottomMargin = (int) (20 * DensityUtil.getDensity(getContext()));
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.info_dialog;
    }

    @Override
    protected final View.OnClickListener getCloseListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        };
    }
}

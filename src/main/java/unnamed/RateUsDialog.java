/*
 * Shows a "rate us" dialog and decides when it may appear. Building the view records the time it
 * was shown. The rate button tries a store-app link, then a web link, then shows a toast, and it
 * also calls AppSettings.disableRateDialog. Dismissing and cancelling both save the "don't show
 * again" checkbox. shouldShowRateDialog allows the dialog only when the wait has passed, the score
 * threshold is met and the stored flag is not false.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.solrefen.smileyart.R;

public final class RateUsDialog extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rate_us_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saving the time here restarts the waiting period checked in shouldShowRateDialog, even
        // if the user leaves without rating.
        AppSettings.saveLong("rateUsShowtime",  System.currentTimeMillis());

        final View rateButton = view.findViewById(R.id.rateButton);
        final TextView infoTextview = view.findViewById(R.id.infoText);
        infoTextview.setText(getString(R.string.rateUsMessage, PackageUtils.getAppLabel(getContext())));

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                AppSettings.disableRateDialog();
                // The application context is not an activity, so the intents below need
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                final Context context = v.getContext().getApplicationContext();
                final String appPackageName = context.getPackageName();

                // Try the store app link first, then fall back to the web link
                try {
                    final Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.marketUrlPrefix) + appPackageName));
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } catch (Exception anfe) {
                    try {
                        final Intent it = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(context.getResources().getString(R.string.webStoreUrlPrefix) + appPackageName));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(context, context.getResources().getString(R.string.openStoreFailed), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after every branch, including the toast; dismissing also runs onDismiss,
                // which saves the checkbox.
                dismiss();
            }
        });

        final View notNowButton = view.findViewById(R.id.notNowButton);
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                dismiss();
            }
        });
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        saveDontShowAgain();
        super.onDismiss(dialog);
    }

    /**
     * getView can return null once the view is gone, and then the checkbox is not read. A ticked
     * box only disables the dialog; an unticked box never turns it back on.
     */
    private void saveDontShowAgain() {
        final View view = getView();

        if (view != null) {
            final CheckBox checkbox = view.findViewById(R.id.dontShowAgainCheckbox);

            if (checkbox.isChecked()) {
                AppSettings.disableRateDialog();
            }
        }
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        saveDontShowAgain();
        super.onCancel(dialog);
    }

    public static boolean shouldShowRateDialog() {
        // The wait is 345,600,000 ms. If the dialog was shown at time T, it is still blocked at
        // exactly T+345,600,000 because the test is strict, and allowed one millisecond later.
        boolean passesTime = (System.currentTimeMillis() - AppSettings.store.getLong("rateUsShowtime")) > (4 * 24 * 60 * 60 * 1000l);
        boolean passesThreshold = ScoreThreshold.isOverThreshold();
        // A missing key counts as true, so the dialog stays enabled until false is stored.
        boolean notDisabled = AppSettings.store.getBoolean("showdialograte", true);

        return passesTime && passesThreshold && notDisabled;
    }
}

/*
 * Handles the agree button on the last intro page: it sets a flag in AppSettings and another in
 * Preferences, pops the intro off the back stack at once, then initialises ClientInfoReporter with
 * the application context.
 */
package unnamed;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
    final IntroFragment fragment;

    AgreeClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppSettings.store.putBoolean("hass", true);
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();

        Preferences.instance.putBoolean("has_user_agreed_to_privacy_policy", true);
        ClientInfoReporter.initialize(v.getContext().getApplicationContext());
    }
}

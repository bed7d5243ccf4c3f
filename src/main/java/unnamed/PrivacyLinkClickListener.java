/*
 * Opens a fixed privacy web address through ExternalLinks when the privacy_info view on intro page
 * 3 is tapped.
 */
package unnamed;

import android.view.View;

final class PrivacyLinkClickListener implements View.OnClickListener {
    final IntroFragment fragment;

    PrivacyLinkClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExternalLinks.openUrl(v.getContext(),
                "http://www.keyboard-app.example/privacy-free/");
    }
}

/*
 * Opens the app store page for a fixed package through ExternalLinks, passing IntroFragment's TAG,
 * when the page-3 rate button is tapped.
 */
package unnamed;

import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final IntroFragment fragment;

    RateAppClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExternalLinks.openAppStore(v.getContext(), "com.solrefen.android", IntroFragment.TAG);
    }
}

/*
 * Sets up the controls of intro page 3 when the pager adapter reports a page; other page numbers
 * get no wiring.
 */
package unnamed;

import android.view.View;

import com.solrefen.smileyart.R;

final class PageCallbackImpl implements IntroFragment.PageCallback {
    final IntroFragment fragment;

    PageCallbackImpl(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageInit(View view, int pageNum) {
        switch (pageNum) {
            case 3: {
                View ratingView = view.findViewById(R.id.rate_button);
                // When showNextButton is false, the rate button is made INVISIBLE, so it keeps its
                // space in the layout, and it gets no listener.
                if (fragment.showNextButton) {
                    ratingView.setOnClickListener(new RateAppClickListener(fragment));
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }

                view.findViewById(R.id.privacy_info).setOnClickListener(
                        new PrivacyLinkClickListener(fragment));
                view.findViewById(R.id.agree_btn).setOnClickListener(
                        new AgreeClickListener(fragment));
                break;
            }
        }
    }
}

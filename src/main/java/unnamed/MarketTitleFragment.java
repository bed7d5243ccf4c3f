/*
 * Theme list screen that only supplies the text market title resource.
 */
package unnamed;

import com.solrefen.smileyart.R;

public final class MarketTitleFragment extends ThemeListFragment {

    @Override
    public final int getTitleResId() {
        return R.string.text_market_title;
    }
}

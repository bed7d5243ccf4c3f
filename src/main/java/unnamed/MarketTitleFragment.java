package unnamed;

public final class MarketTitleFragment extends ThemeListFragment {

    @Override
    public final int getTitleResId() {
        // This list shows the text market title.
        return AppResources.StringRes.text_market_title;
    }
}

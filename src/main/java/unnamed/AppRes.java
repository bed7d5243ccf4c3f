package unnamed;

import com.solrefen.smileyart.R;

/**
 * Resource ids of the rate-us dialog under the names it uses; each one is the generated
 * {@link R} id it stands for.
 */
public final class AppRes {

    public static final class IdRes {
        public static final int dontShowAgainCheckbox = R.id.dontShowAgainCheckbox;
        public static final int infoText = R.id.infoText;
        public static final int notNowButton = R.id.notNowButton;
        public static final int rateButton = R.id.rateButton;
    }

    public static final class LayoutIds {
        public static final int rateUsDialog = R.layout.rate_us_dialog;
    }

    public static final class StringRes {
        public static final int marketUrlPrefix = R.string.marketUrlPrefix;
        public static final int openStoreFailed = R.string.openStoreFailed;
        public static final int rateUsMessage = R.string.rateUsMessage;
        public static final int webStoreUrlPrefix = R.string.webStoreUrlPrefix;
    }
}

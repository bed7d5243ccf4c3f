package unnamed;

import com.solrefen.smileyart.R;

/**
 * Resource ids of the custom views and emoji screens under the names the code uses; each
 * one is the generated {@link R} id it stands for.
 */
public final class AppResources2 {

    public static final class Colors {
        public static final int borderColor = R.color.borderColor;
        public static final int defaultNormalColor = R.color.defaultNormalColor;
        public static final int defaultPressedColor = R.color.defaultPressedColor;
        public static final int defaultRippleColor = R.color.defaultRippleColor;
    }

    public static final class Dimens {
        public static final int circleInset = R.dimen.circleInset;
        public static final int circleStrokeWidth = R.dimen.circleStrokeWidth;
        public static final int circleTextSize = R.dimen.circleTextSize;
        public static final int defaultMaxRadius = R.dimen.defaultMaxRadius;
        public static final int defaultStrokeWidth = R.dimen.defaultStrokeWidth;
        public static final int largeTextSize = R.dimen.largeTextSize;
        public static final int miniPreviewCellSize = R.dimen.miniPreviewCellSize;
        public static final int shadowSize = R.dimen.shadowSize;
        public static final int shadowSizeFlat = R.dimen.shadowSizeFlat;
        public static final int sizeLarge = R.dimen.sizeLarge;
        public static final int sizeMedium = R.dimen.sizeMedium;
        public static final int sizeSmall = R.dimen.sizeSmall;
    }

    public static final class Drawables {
        public static final int notificationIcon = R.drawable.notification_icon;
        public static final int shadowDrawable = R.drawable.shadow_drawable;
    }

    public static final class Icons {
        public static final int activity = R.drawable.activity;
        public static final int flags = R.drawable.flags;
        public static final int food = R.drawable.food;
        public static final int nature = R.drawable.nature;
        public static final int objects = R.drawable.objects;
        public static final int people = R.drawable.people;
        public static final int recents = R.drawable.recents;
        public static final int symbols = R.drawable.symbols;
        public static final int toneHint = R.drawable.tone_hint;
        public static final int travel = R.drawable.travel;
    }

    public static final class Ids {
        public static final int emojiSelector = R.id.emojiSelector;
        public static final int infoDialogContent = R.id.infoDialogContent;
    }

    public static final class Layouts {
        public static final int emojiTab = R.layout.emoji_tab;
        public static final int infoDialog = R.layout.info_dialog;
    }

    public static final class Strings {
        public static final int gcmSenderId = R.string.gcmSenderId;
        public static final int infoDialogMessage = R.string.infoDialogMessage;
        public static final int infoDialogTitle = R.string.infoDialogTitle;
    }

    public static final class Styleable {
        public static final int autofitEnabled = R.styleable.AutofitLayout_autofitEnabled;
        public static final int[] AutofitLayout = R.styleable.AutofitLayout;
        public static final int[] AutoSizeTextView = R.styleable.AutoSizeTextView;
        public static final int AutoSizeTextView_enabled = R.styleable.AutoSizeTextView_enabled;
        public static final int AutoSizeTextView_minTextSize = R.styleable.AutoSizeTextView_minTextSize;
        public static final int AutoSizeTextView_precision = R.styleable.AutoSizeTextView_precision;
        public static final int COLUMNS = R.styleable.EmojiGridView_columns;
        public static final int[] EMOJI_GRID_VIEW = R.styleable.EmojiGridView;
        public static final int maxTextSize = R.styleable.AutofitLayout_maxTextSize;
        public static final int minTextSize = R.styleable.AutofitLayout_minTextSize;
        public static final int[] RippleLayout = R.styleable.RippleLayout;
        public static final int RippleLayoutDuration = R.styleable.RippleLayout_duration;
        public static final int RippleLayoutMaxRadius = R.styleable.RippleLayout_maxRadius;
        public static final int RippleLayoutRippleColor = R.styleable.RippleLayout_rippleColor;
        public static final int RippleLayoutRippleCount = R.styleable.RippleLayout_rippleCount;
        public static final int RippleLayoutRippleScale = R.styleable.RippleLayout_rippleScale;
        public static final int RippleLayoutRippleStyle = R.styleable.RippleLayout_rippleStyle;
        public static final int RippleLayoutStrokeWidth = R.styleable.RippleLayout_strokeWidth;
        public static final int[] RippleView = R.styleable.RippleView;
        public static final int RippleView_rippleAlpha = R.styleable.RippleView_rippleAlpha;
        public static final int RippleView_rippleColor = R.styleable.RippleView_rippleColor;
        public static final int RippleView_rippleEnabled = R.styleable.RippleView_rippleEnabled;
        public static final int[] RoundImageButton = R.styleable.RoundImageButton;
        public static final int RoundImageButtonNormalColor = R.styleable.RoundImageButton_normalColor;
        public static final int RoundImageButtonPressedColor = R.styleable.RoundImageButton_pressedColor;
        public static final int RoundImageButtonShadow = R.styleable.RoundImageButton_shadow;
        public static final int RoundImageButtonType = R.styleable.RoundImageButton_type;
        public static final int ROWS = R.styleable.EmojiGridView_rows;
    }
}

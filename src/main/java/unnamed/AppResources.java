package unnamed;

import com.solrefen.smileyart.R;

/**
 * Resource ids of the app under the names the code uses; each one is the generated
 * {@link R} id it stands for.
 */
public final class AppResources {

    public static final class BoolRes {
        public static final int emoji_mode = R.bool.emoji_mode;
        public static final int two_pane = R.bool.two_pane;
    }

    public static final class IntegerRes {
        public static final int donation_image_height_percent = R.integer.donation_image_height_percent;
        public static final int grid_columns = R.integer.grid_columns;
    }

    public static final class MenuRes {
        public static final int text_market_menu = R.menu.text_market_menu;
    }

    public static final class FragmentLayouts {
        public static final int donation = R.menu.donation;
        public static final int intro_theme = R.style.intro_theme;
    }

    public static final class IdRes {
        public static final int action_button = R.id.action_button;
        public static final int agree_btn = R.id.agree_btn;
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int art_panel = R.id.art_panel;
        public static final int art_switch = R.id.art_switch;
        public static final int autocomplete_text_icon = R.id.autocomplete_text_icon;
        public static final int back_button = R.id.back_button;
        public static final int banner_container = R.id.banner_container;
        public static final int category_icon = R.id.category_icon;
        public static final int coordinator_layout = R.id.coordinator_layout;
        public static final int detail = R.id.detail;
        public static final int donate_menu_item = R.id.menu_donate;
        public static final int donation_header = R.id.donation_header;
        public static final int donation_image = R.id.donation_image;
        public static final int donation_opt_out_checkbox = R.id.donation_opt_out_checkbox;
        public static final int donationId = R.id.nav_donate;
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int emoji_pager = R.id.emoji_pager;
        public static final int emoji_selector = R.id.emoji_selector;
        public static final int emoji_tabs = R.id.emoji_tabs;
        public static final int empty_local_view = R.id.empty_local_view;
        public static final int entry_action = R.id.entry_action;
        public static final int entry_author = R.id.entry_author;
        public static final int entry_downloads = R.id.entry_downloads;
        public static final int entry_name = R.id.entry_name;
        public static final int entry_rating = R.id.entry_rating;
        public static final int entry_text = R.id.entry_text;
        public static final int expand_checkbox = R.id.expand_checkbox;
        public static final int fab = R.id.fab;
        public static final int favorite_checkbox = R.id.favorite_checkbox;
        public static final int fill_picker = R.id.fill_picker;
        public static final int fill_preview = R.id.fill_preview;
        public static final int first_text_layout = R.id.first_text_layout;
        public static final int fragment_container = R.id.fragment_container;
        public static final int fragmentGroupId = R.id.nav_upload;
        public static final int get_app_button = R.id.get_app_button;
        public static final int header_name = R.id.header_name;
        public static final int header_photo = R.id.header_photo;
        public static final int headline_description = R.id.headline_description;
        public static final int hint_toggle = R.id.hint_toggle;
        public static final int icon = R.id.icon;
        public static final int info_button = R.id.info_button;
        public static final int introPageFour = R.id.introPageFour;
        public static final int introPageOne = R.id.introPageOne;
        public static final int introPageThree = R.id.introPageThree;
        public static final int introPageTwo = R.id.introPageTwo;
        public static final int item_preview = R.id.item_preview;
        public static final int keyboardLayoutId = R.id.nav_language;
        public static final int language_button = R.id.language_button;
        public static final int list_frame = R.id.list_frame;
        public static final int list_view = R.id.list_view;
        public static final int market_menu_item = R.id.menu_info;
        public static final int market_title = R.id.market_title;
        public static final int menu_donate = R.id.menu_donate;
        public static final int menu_info = R.id.menu_info;
        public static final int message_text = R.id.message_text;
        public static final int nav_donate = R.id.nav_donate;
        public static final int nav_emoji_art = R.id.nav_emoji_art;
        public static final int nav_feedback = R.id.nav_feedback;
        public static final int nav_home = R.id.nav_home;
        public static final int nav_info = R.id.nav_info;
        public static final int nav_language = R.id.nav_language;
        public static final int nav_market = R.id.nav_market;
        public static final int nav_message_box = R.id.nav_message_box;
        public static final int nav_upload = R.id.nav_upload;
        public static final int nav_version = R.id.nav_version;
        public static final int navigation_view = R.id.navigation_view;
        public static final int next_button = R.id.next_button;
        public static final int not_now_button = R.id.not_now_button;
        public static final int page_indicator = R.id.page_indicator;
        public static final int paint_toggle = R.id.paint_toggle;
        public static final int privacy_info = R.id.privacy_info;
        public static final int rate_button = R.id.rate_button;
        public static final int second_text_layout = R.id.second_text_layout;
        public static final int share_button = R.id.share_button;
        public static final int smiley_key = R.id.smiley_key;
        public static final int smileyPanelId = R.id.nav_market;
        public static final int spacebar = R.id.spacebar;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int switch_off_label = R.id.switch_off_label;
        public static final int switch_on_label = R.id.switch_on_label;
        public static final int tab_layout = R.id.tab_layout;
        public static final int text_panel = R.id.text_panel;
        public static final int textMarketListId = R.id.textMarketListId;
        public static final int themePreviewId = R.id.nav_info;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int type_native_text_icon = R.id.type_native_text_icon;
        public static final int view_pager = R.id.view_pager;
    }

    public static final class LayoutIds {
        public static final int activity_text_market = R.layout.activity_text_market;
        public static final int empty_local_list = R.layout.empty_local_list;
        public static final int fragment_donation = R.layout.fragment_donation;
        public static final int fragment_emoji_categories = R.layout.fragment_emoji_categories;
        public static final int fragment_entry = R.layout.fragment_entry;
        public static final int fragment_market_list = R.layout.fragment_market_list;
        public static final int iconDetailListItem = R.layout.icon_detail_list_item;
        public static final int iconListItem = R.layout.icon_list_item;
        public static final int introPageFour = R.layout.intro_page_four;
        public static final int introPageOne = R.layout.intro_page_one;
        public static final int introPageThree = R.layout.intro_page_three;
        public static final int introPageTwo = R.layout.intro_page_two;
        public static final int market_list_item = R.layout.market_list_item;
        public static final int marketItem = R.layout.market_item;
        public static final int marketItemAlt = R.layout.market_item_alt;
    }

    public static final class StringRes {
        public static final int accountName = R.string.accountName;
        public static final int accountType = R.string.accountType;
        public static final int all_items = R.string.all_items;
        public static final int app_name = R.string.app_name;
        public static final int authority = R.string.authority;
        public static final int categoryServerId = R.string.categoryServerId;
        public static final int columnContentType = R.string.columnContentType;
        public static final int columnMessage = R.string.columnMessage;
        public static final int columnTimestamp = R.string.columnTimestamp;
        public static final int columnTitle = R.string.columnTitle;
        public static final int columnUserId = R.string.columnUserId;
        public static final int connection_settings = R.string.connection_settings;
        public static final int creatorEmail = R.string.creatorEmail;
        public static final int deletePath = R.string.deletePath;
        public static final int donation_message = R.string.donation_message;
        public static final int donation_message_premium = R.string.donation_message_premium;
        public static final int donation_title = R.string.donation_title;
        public static final int feedback_email = R.string.feedback_email;
        public static final int feedback_sent = R.string.feedback_sent;
        public static final int isEditorsChoice = R.string.isEditorsChoice;
        public static final int isOwnTheme = R.string.isOwnTheme;
        public static final int itemByIdPath = R.string.itemByIdPath;
        public static final int language = R.string.language;
        public static final int load_failed = R.string.load_failed;
        public static final int local_items_title = R.string.local_items_title;
        public static final int marketItemIdColumn = R.string.marketItemIdColumn;
        public static final int marketPath = R.string.marketPath;
        public static final int name = R.string.name;
        public static final int nav_about_format = R.string.nav_about_format;
        public static final int no_connection = R.string.no_connection;
        public static final int no_more_items = R.string.no_more_items;
        public static final int numberOfDownloads = R.string.numberOfDownloads;
        public static final int projection_column_1 = R.string.projection_column_1;
        public static final int projection_column_10 = R.string.projection_column_10;
        public static final int projection_column_11 = R.string.projection_column_11;
        public static final int projection_column_12 = R.string.projection_column_12;
        public static final int projection_column_13 = R.string.projection_column_13;
        public static final int projection_column_2 = R.string.projection_column_2;
        public static final int projection_column_3 = R.string.projection_column_3;
        public static final int projection_column_4 = R.string.projection_column_4;
        public static final int projection_column_5 = R.string.projection_column_5;
        public static final int projection_column_6 = R.string.projection_column_6;
        public static final int projection_column_7 = R.string.projection_column_7;
        public static final int projection_column_8 = R.string.projection_column_8;
        public static final int projection_column_9 = R.string.projection_column_9;
        public static final int queryPath = R.string.queryPath;
        public static final int rating = R.string.rating;
        public static final int ratingCount = R.string.ratingCount;
        public static final int report_sent = R.string.report_sent;
        public static final int send_feedback_chooser_title = R.string.send_feedback_chooser_title;
        public static final int serverBaseUrl = R.string.serverBaseUrl;
        public static final int serverId = R.string.serverId;
        public static final int syncAuthority = R.string.syncAuthority;
        public static final int text = R.string.text;
        public static final int text_copied = R.string.text_copied;
        public static final int text_market_title = R.string.text_market_title;
        public static final int undo = R.string.undo;
        public static final int user = R.string.user;
        public static final int userImage = R.string.userImage;
    }

    public static final class Drawables {
        public static final int default_user_photo = R.drawable.default_user_photo;
        public static final int defaultItemIcon = R.drawable.default_item_icon;
        public static final int hint_icon = R.drawable.hint_icon;
        public static final int home_as_up = R.drawable.home_as_up;
        public static final int ic_all_languages = R.drawable.ic_all_languages;
        public static final int ic_all_markets = R.drawable.ic_all_markets;
        public static final int iconItem56dc0a54 = R.drawable.icon_item_56dc0a54;
        public static final int iconItem56dc0a66 = R.drawable.icon_item_56dc0a66;
        public static final int iconItem56dc0a78 = R.drawable.icon_item_56dc0a78;
        public static final int iconItem56dc0a99 = R.drawable.icon_item_56dc0a99;
        public static final int iconItem56dc0aab = R.drawable.icon_item_56dc0aab;
        public static final int iconItem56dc0abc = R.drawable.icon_item_56dc0abc;
        public static final int iconItem56dc0acd = R.drawable.icon_item_56dc0acd;
        public static final int iconItem56dc0adf = R.drawable.icon_item_56dc0adf;
        public static final int iconItem56dc0af0 = R.drawable.icon_item_56dc0af0;
        public static final int iconItem56dc0b27 = R.drawable.icon_item_56dc0b27;
        public static final int iconItem56dc0b38 = R.drawable.icon_item_56dc0b38;
        public static final int iconItem56dc0b4a = R.drawable.icon_item_56dc0b4a;
        public static final int iconItem56dc0b5e = R.drawable.icon_item_56dc0b5e;
        public static final int iconItem56dc0b6f = R.drawable.icon_item_56dc0b6f;
        public static final int iconItem56dc0b80 = R.drawable.icon_item_56dc0b80;
        public static final int iconItem56dc0b91 = R.drawable.icon_item_56dc0b91;
        public static final int iconItem56dc0ba3 = R.drawable.icon_item_56dc0ba3;
        public static final int iconItem56dc0bb4 = R.drawable.icon_item_56dc0bb4;
        public static final int iconItem56dc0bc6 = R.drawable.icon_item_56dc0bc6;
        public static final int iconItem56dc0bd7 = R.drawable.icon_item_56dc0bd7;
        public static final int iconItem56dc0be8 = R.drawable.icon_item_56dc0be8;
        public static final int iconItem56dc0bf9 = R.drawable.icon_item_56dc0bf9;
        public static final int iconItem56dc0c0b = R.drawable.icon_item_56dc0c0b;
        public static final int iconItem56dc0c1d = R.drawable.icon_item_56dc0c1d;
        public static final int iconItem56dc0c46 = R.drawable.icon_item_56dc0c46;
        public static final int iconItem56dc0c57 = R.drawable.icon_item_56dc0c57;
        public static final int iconItem56dc0c69 = R.drawable.icon_item_56dc0c69;
        public static final int iconItem56dc0c7a = R.drawable.icon_item_56dc0c7a;
        public static final int iconItem56dc0c8b = R.drawable.icon_item_56dc0c8b;
        public static final int iconItem57274c64 = R.drawable.icon_item_57274c64;
        public static final int iconItem57274c6d = R.drawable.icon_item_57274c6d;
        public static final int iconItem57274c6e = R.drawable.icon_item_57274c6e;
        public static final int toggle_off = R.drawable.toggle_off;
        public static final int toggle_on = R.drawable.toggle_on;
    }

    public static final class Colors {
        public static final int highlight = R.color.highlight;
        public static final int icon_tint = R.color.icon_tint;
        public static final int info_tint = R.color.info_tint;
    }

    public static final class Layouts {
        public static final int info_popup = R.layout.info_popup;
        public static final int new_aitype_intro = R.layout.new_aitype_intro;
    }

    public static final class Strings {
        public static final int emoji_art = R.style.emoji_art;
    }

    public static final class color {
        public static final int accent = R.color.accent;
        public static final int icon_tint = R.color.icon_tint;
    }

    public static final class dimen {
        public static final int buttons_base_margin = R.dimen.buttons_base_margin;
    }

    public static final class drawable {
        public static final int upload_icon = R.drawable.upload_icon;
    }

    public static final class id {
        public static final int action_button = R.id.action_button;
        public static final int card = R.id.card;
        public static final int category_icon = R.id.category_icon;
        public static final int category_spinner = R.id.category_spinner;
        public static final int comment_field = R.id.comment_field;
        public static final int comment_icon = R.id.comment_icon;
        public static final int company_field = R.id.company_field;
        public static final int emoji_preview = R.id.emoji_preview;
        public static final int hint_button = R.id.hint_button;
        public static final int intro_line_icon = R.id.intro_line_icon;
        public static final int intro_line_second_icon = R.id.intro_line_second_icon;
        public static final int intro_line_subtitle = R.id.intro_line_subtitle;
        public static final int intro_line_title = R.id.intro_line_title;
        public static final int language_icon = R.id.language_icon;
        public static final int language_spinner = R.id.language_spinner;
        public static final int name_field = R.id.name_field;
        public static final int name_icon = R.id.name_icon;
        public static final int profile_image = R.id.profile_image;
        public static final int publish_button = R.id.publish_button;
        public static final int rating_bar = R.id.rating_bar;
        public static final int rating_container = R.id.rating_container;
        public static final int retry_button = R.id.retry_button;
        public static final int spinner_item_text = R.id.spinner_item_text;
        public static final int status_text = R.id.status_text;
        public static final int welcome_text = R.id.welcome_text;
    }

    public static final class layout {
        public static final int emoji_upload_intro_dialog_line = R.layout.emoji_upload_intro_dialog_line;
        public static final int fragment_upload = R.layout.fragment_upload;
        public static final int rate_text_market_dialog = R.layout.rate_text_market_dialog;
        public static final int spinner_item = R.layout.spinner_item;
    }

    public static final class string {
        public static final int cancel_loading_button = R.string.cancel_loading_button;
        public static final int category_info_column = R.string.category_info_column;
        public static final int category_key_column = R.string.category_key_column;
        public static final int category_name_column = R.string.category_name_column;
        public static final int close = R.string.close;
        public static final int close_error_button = R.string.close_error_button;
        public static final int error_getting_rate_message = R.string.error_getting_rate_message;
        public static final int field_required = R.string.field_required;
        public static final int getting_rate_message = R.string.getting_rate_message;
        public static final int retry = R.string.retry;
        public static final int submit_rating_button = R.string.submit_rating_button;
        public static final int target_emoji = R.string.target_emoji;
        public static final int target_text = R.string.target_text;
        public static final int upload_failed_format = R.string.upload_failed_format;
        public static final int upload_moderated_format = R.string.upload_moderated_format;
        public static final int upload_success_format = R.string.upload_success_format;
        public static final int upload_title = R.string.upload_title;
        public static final int uploading_format = R.string.uploading_format;
    }

    public static final class style {
        public static final int upload_theme = R.style.upload_theme;
    }

    public static final class styleable {
        public static final int[] EmojiUploadIntroDialogLine = R.styleable.EmojiUploadIntroDialogLine;
        public static final int EmojiUploadIntroDialogLine_icon = R.styleable.EmojiUploadIntroDialogLine_icon;
        public static final int EmojiUploadIntroDialogLine_secondIcon = R.styleable.EmojiUploadIntroDialogLine_secondIcon;
        public static final int EmojiUploadIntroDialogLine_subtitle = R.styleable.EmojiUploadIntroDialogLine_subtitle;
        public static final int EmojiUploadIntroDialogLine_title = R.styleable.EmojiUploadIntroDialogLine_title;
    }
}

package com.android.volley;

public final class R {
	public static final class dimen {
		public static final int photo_preview_size = 2131231082;

		public static final int photo_crop_stroke_width = 2131231080;

		public static final int photo_crop_width = 2131231081;
	}

	public static final class color {

		public static final int photo_crop_dim_color = 2131493040;

		public static final int solid_black = 2131493074;

		public static final int photo_crop_highlight_color = 2131493041;
	}

	public static final class string {
		public static final int auth_failed = 2131165351;

		public static final int generic_error = 2131165371;

		public static final int generic_server_down = 2131165372;

		public static final int generic_server_timeout = 2131165373;

		public static final int no_internet = 2131165378;

		public static final int no_network_connection = 2131165379;

		public static final int parsing_failed = 2131165380;
	}
}

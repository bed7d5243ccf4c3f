/*
 * Opens in a loading state and fetches the item's rating with a GET to the rating url, sending id
 * and uid as parameters. The load listeners call back into showState, which switches the bar,
 * status text and action button between loading, error and loaded. Only the loaded state binds the
 * submit listener, which adds "ra" to the same parameter map and sends it to the same url.
 * onCreate must look up the views before the first showState call, because every mode touches
 * them.
 */
package com.solrefen.android.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.solrefen.smileyart.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.BaseDialog;
import unnamed.ClientInfo;
import unnamed.DensityUtil;

/**
 * Loads the current rating for itemId from AppSettings.getRatingUrl(), shows it in a RatingBar
 * and sends the chosen value back to the same url.
 */
public class RateTextMarketDialog extends BaseDialog {

	/**
	 * Set on every request this dialog sends, so that cancelRequests(TAG) can drop them as a
	 * group.
	 */
	private static final String TAG = RateTextMarketDialog.class
			.getSimpleName();

	private TextView welcomeText;
	/**
	 * Dismisses first, then sends the save request. The rating is written as float text, for
	 * example 3.5 becomes "3.5". Unlike the load request, caching is not turned off here.
	 */
	private View.OnClickListener submitRatingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isShowing())
				dismiss();

			requestParams.put("ra", String.valueOf(ratingBar.getRating()));
			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					AppSettings.getRatingUrl(),
					new RateSaveSuccessListener(RateTextMarketDialog.this),
					new RateSaveErrorListener(RateTextMarketDialog.this));
			stringRequest.setParams(requestParams);
			stringRequest.setTag(TAG);
			WebUtils.addToRequestQueue(getContext(), stringRequest);
		}
	};
	/**
	 * Cancels queued requests tagged TAG before closing, in both the loading and the error state.
	 */
	private View.OnClickListener dismissClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WebUtils.cancelRequests(TAG);
			if (isShowing())
				dismiss();

		}
	};
	private View ratingContainer;
	private ImageView profileImage;
	/**
	 * Built once in the constructor and shared by load and save. Submitting puts "ra" into this
	 * same map, so a later send overwrites that key.
	 */
	private final Map<String, String> requestParams;
	RatingBar ratingBar;

	public RateTextMarketDialog(Context context, String itemId,
			IBinder windowToken) {
		super(context, windowToken);

		requestParams = new HashMap<String, String>();
		requestParams.put("id", itemId);
		requestParams.put("uid", ClientInfo.getAccountEmail(context));
	}

	// returns -100 when the text is not a number
	protected static float parseRating(String result) {
		float ret;
		try {
			// Any text Float.valueOf accepts is returned unchanged, for example "4.5" gives 4.5
			// and "x" or "" give -100.
			ret = Float.valueOf(result);

		} catch (NumberFormatException e) {
			ret = -100;
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ratingBar = findViewById(R.id.rating_bar);
		ratingContainer = findViewById(R.id.rating_container);
		statusText = findViewById(R.id.status_text);
		actionButton = findViewById(R.id.action_button);
		profileImage = findViewById(R.id.profile_image);
		welcomeText = findViewById(R.id.welcome_text);

		// Hides and disables the rating bar, and points the button at the cancel listener until a
		// load callback arrives.
		showState(UiMode.GETTING_RATE);

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				AppSettings.getRatingUrl(), new RateLoadSuccessListener(this),
				new RateLoadErrorListener(this));

		stringRequest.setParams(requestParams);
		stringRequest.setTag(TAG);
		// Caching is off, so each time the dialog opens it fetches the current rating.
		stringRequest.setShouldCache(false);
		WebUtils.addToRequestQueue(getContext(), stringRequest);

		Bitmap profilePicture = DensityUtil.loadBitmap(getContext()
				.getApplicationContext(), "profilepicture.PNG");
		// The picture and the welcome text from the "usrsln" preference are set only when the
		// bitmap exists, is not recycled and has a non-zero size. Otherwise the layout's defaults
		// stay.
		if (profilePicture != null && !profilePicture.isRecycled()
				&& profilePicture.getHeight() > 0
				&& profilePicture.getWidth() > 0) {
			profileImage.setImageBitmap(profilePicture);
			welcomeText.setText(AppSettings.preferences.getString("usrsln", null));
		}
	}

	/**
	 * Each mode sets the visibility of the bar, container and status text and rebinds the action
	 * button. ERROR_GETTING_RATE hides the bar with GONE and leaves its enabled flag unchanged.
	 */
	void showState(UiMode state) {
		switch (state) {
		case GETTING_RATE:
			ratingBar.setVisibility(View.INVISIBLE);
			ratingContainer.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.getting_rate_message);
			actionButton.setText(R.string.cancel_loading_button);
			ratingBar.setEnabled(false);
			actionButton.setOnClickListener(dismissClickListener);
			break;
		case ERROR_GETTING_RATE:
			ratingBar.setVisibility(View.GONE);
			ratingContainer.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.error_getting_rate_message);
			actionButton.setText(R.string.close_error_button);
			actionButton.setOnClickListener(dismissClickListener);
			break;
		case GOT_RATE:
			ratingBar.setVisibility(View.VISIBLE);
			ratingContainer.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.INVISIBLE);
			statusText.setText(null);
			actionButton.setText(R.string.submit_rating_button);
			ratingBar.setEnabled(true);
			// This is the only place the submit listener is bound, so a rating can be sent only
			// after a successful load.
			actionButton.setOnClickListener(submitRatingListener);
			break;
		default:
			break;
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.rate_text_market_dialog;
	}

	@Override
	protected final View.OnClickListener getRetryClickListener() {
		return null;
	}

	/**
	 * The three states that showState handles. The default branch changes nothing.
	 */
	enum UiMode {
		GETTING_RATE, ERROR_GETTING_RATE, GOT_RATE;
	}
}

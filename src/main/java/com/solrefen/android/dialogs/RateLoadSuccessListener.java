/*
 * Handles the body of the rating load request. It parses the body, shows the error state when no
 * number comes back, and otherwise shows the rating bar set to that value.
 */
package com.solrefen.android.dialogs;

import com.android.volley.Response;

final class RateLoadSuccessListener implements Response.Listener<String> {

	final RateTextMarketDialog dialog;

	RateLoadSuccessListener(RateTextMarketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public
	final void onResponse(String response) {
		// -100 is the same sentinel that parseRating returns, so a null body and text such as
		// "abc" both take the error branch.
		float rating = -100;

		if (response != null) {
			rating = RateTextMarketDialog.parseRating(response);
		}

		if (rating == -100) {
			dialog.showState(RateTextMarketDialog.UiMode.ERROR_GETTING_RATE);
		} else {
			dialog.showState(RateTextMarketDialog.UiMode.GOT_RATE);

			// For example, "3.5" sets 3.5 stars, while "-1" is shown as 0 stars.
			if (rating == -1)
				rating = 0;

			dialog.ratingBar.setRating(rating);
		}
	}
}

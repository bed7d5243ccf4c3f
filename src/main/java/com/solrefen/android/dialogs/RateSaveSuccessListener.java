/*
 * Success callback for the rating save request. It takes no action on the response, because the
 * dialog was dismissed before sending.
 */
package com.solrefen.android.dialogs;

import com.android.volley.Response;

final class RateSaveSuccessListener implements Response.Listener<String> {

	final RateTextMarketDialog dialog;

	RateSaveSuccessListener(RateTextMarketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public
	final void onResponse(String response) { }
}

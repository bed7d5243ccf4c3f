/*
 * Volley error callback for the rating load request. Any failure switches the owning dialog to
 * ERROR_GETTING_RATE, which shows the error message and a close button.
 */
package com.solrefen.android.dialogs;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

final class RateLoadErrorListener implements Response.ErrorListener {

	final RateTextMarketDialog dialog;

	RateLoadErrorListener(RateTextMarketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public
	final void onErrorResponse(VolleyError error) {
		dialog.showState(RateTextMarketDialog.UiMode.ERROR_GETTING_RATE);
	}
}

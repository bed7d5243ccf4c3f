/*
 * Error callback for the rating save request. It ignores the error, because the dialog has already
 * been dismissed when the save is sent.
 */
package com.solrefen.android.dialogs;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

final class RateSaveErrorListener implements Response.ErrorListener {

	final RateTextMarketDialog dialog;

	RateSaveErrorListener(RateTextMarketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public
	final void onErrorResponse(VolleyError error) { }
}

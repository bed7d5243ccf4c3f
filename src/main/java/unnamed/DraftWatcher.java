/*
 * Re-runs the form's validate() after each edit of the comment field and, in emoji mode with
 * non-empty text, copies that text into the emoji preview drawable.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class DraftWatcher implements TextWatcher {
	private final UploadFragment uploadFragment;

	DraftWatcher(UploadFragment uploadFragment) {
		this.uploadFragment = uploadFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		uploadFragment.validate();
		if (!TextUtils.isEmpty(s) && uploadFragment.emojiMode)
			uploadFragment.previewDrawable.setText(s.toString());
	}
}

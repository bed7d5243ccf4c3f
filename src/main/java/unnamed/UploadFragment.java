/*
 * Upload form that collects a name, author, category and either a language or emoji mode plus a
 * comment, and posts them as a JSON Volley request. onAttach builds the category cursor adapter
 * and starts its loader before onCreateView binds the views, so that order matters. Text watchers
 * and spinner listeners all call validate(), which gates the publish button. submit() sends the
 * request and showState() drives the status, snackbar and button for each outcome. A failed upload
 * stores a draft under "laud", which bindViews restores and clears the next time the view is
 * created.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.android.materialedittext.MaterialEditText;
import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.android.ui.controls.MaterialSpinner;
import com.solrefen.android.utils.WebUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.solrefen.smileyart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Assigned in onAttach, so it is null until the first attach; being static, it is shared by
	 * every instance.
	 */
	protected static String TAG;

	private TextView retryView;
	protected TextView statusView;
	protected TextView publishButton;
	/**
	 * Holds the "uid" entry added in onAttach and is attached to every upload request through
	 * setParams.
	 */
	protected final Map<String, String> params = new HashMap<>();
	/**
	 * When true, validate() hides the hint view even while the comment field has focus and text.
	 */
	protected boolean busy;
	protected View emojiView;
	protected TextView commentField;
	protected MaterialEditText nameField;
	protected MaterialEditText authorField;
	protected MaterialSpinner languageSpinner;
	protected TextWatcher commentWatcher;
	protected MaterialSpinner categorySpinner;
	private View.OnClickListener cancelListener;
	private View.OnClickListener submitListener;
	/**
	 * Chooses between the emoji preview and the language spinner. It is persisted under "isem" and
	 * must be set through setEmojiMode before onCreate, because loadingText depends on it.
	 */
	protected boolean emojiMode;
	protected IconCursorAdapter cursorAdapter;
	/**
	 * Key of the chosen category, read from cursor column 2. It is null after onNothingSelected.
	 */
	protected String selectedCategory;
	protected String sortOrder;
	/**
	 * The order matters: index 2 is the key column read by the category listener, and "_id" is the
	 * row id column a CursorAdapter requires.
	 */
	protected String[] cursorColumns;
	/**
	 * Raw spinner position, including the hint row at position 0; submit() passes it to
	 * getItemAtPosition.
	 */
	protected int selectedLanguagePosition;

	protected int accentColor;
	protected Drawable icon;
	protected String requiredError;
	protected View hintView;

	/**
	 * Created with no looper argument, so it posts to the thread that builds the fragment.
	 */
	private final Handler handler = new Handler();
	/**
	 * Cycles counter through 1, 2, 3, 0 and appends "." / ".." / "..." / "" to loadingText every
	 * 300 ms. It reposts itself until showState() or onDetach() removes it.
	 */
	private final Runnable animTask = new Runnable() {
		// Keeps its value across uploads, so a new animation resumes mid-cycle; for example, a
		// value of 3 becomes 4 and is reset to 0, which shows loadingText with no dots.
		int counter = 0;
		@Override
		public void run() {
			counter++;
			if (counter == 4) counter = 0;
			String text = "";
			if (counter == 1) text += ".";
			else if (counter == 2) text += "..";
			else if (counter == 3) text += "...";
			statusView.setText(loadingText + text);
			handler.postDelayed(this, 300L);
		}
	};

	private String loadingText;
	protected MultiLineTextDrawable previewDrawable;
	private CharSequence previousTitle;
	/**
	 * True only while showState is in state 0, so validate() keeps publish disabled during a
	 * pending upload.
	 */
	private boolean uploading;
	/**
	 * A single instance shared by the name and author fields; onDetach removes it from both.
	 */
	private TextWatcher changeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			validate();
		}
	};
	protected CardView cardView;

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		cursorAdapter.swapCursor(data);
		// An empty cursor means there are no categories to choose from, so the dialog is shown; a
		// null cursor falls through to focusing the comment field.
		if (data != null && cursorAdapter.getCount() == 0) {
			// Posting to the view defers the dialog out of the loader callback, where fragment
			// transactions are not allowed.
			getView().post(new ShowCantDialogTask(this));
		} else {
			commentField.requestFocus();
		}
	}

	@Override
	public void onDetach() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
		// Restores the title saved by the first onResume.
		if (actionBar != null) actionBar.setTitle(previousTitle);
		// Stops the dot animation so it doesn't keep reposting after detach.
		handler.removeCallbacks(animTask);
		authorField.removeTextChangedListener(changeWatcher);
		nameField.removeTextChangedListener(changeWatcher);
		super.onDetach();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		TAG = UploadFragment.class.getSimpleName();
		// Sent with each upload through setParams in submit().
		params.put("uid", ClientInfo.getAccountEmail(context));
		cursorColumns = new String[]{
				context.getString(R.string.category_name_column),
				context.getString(R.string.category_info_column),
				context.getString(R.string.category_key_column),
				"_id"
		};

		// Categories are sorted by their name column.
		sortOrder = context.getString(R.string.category_name_column);

		// Built before any view exists; onCreateView attaches it to the category spinner, and it
		// outlives view recreation.
		cursorAdapter = new IconCursorAdapter(
				context.getApplicationContext(),
				R.layout.spinner_item,
				cursorColumns,
				new int[]{R.id.spinner_item_text}
		);

		// Loader id 0. On a later attach the existing loader is reused and its cursor is delivered
		// to onLoadFinished again.
		getLoaderManager(). initLoader(0, null, this);
		Log.i(TAG, "upload fragment attached!");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by both onCreate and onCreateView.
		outState.putBoolean("isem", emojiMode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		Resources resources = context.getResources();
		setHasOptionsMenu(true);
		// Starts empty; DraftWatcher fills it with the comment text in emoji mode.
		previewDrawable = new MultiLineTextDrawable(context, "");
		icon = ViewUtils.getDrawable(resources, R.drawable.upload_icon);
		// Bounds are set to the intrinsic size so the drawable has a size to draw at.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		accentColor = resources.getColor(R.color.accent);
		requiredError = getString(R.string.field_required);
		if (savedInstanceState != null) emojiMode = savedInstanceState.getBoolean("isem", false);
		// getTargetName reads emojiMode, so the restore on the line above has to come first.
		loadingText = getString(R.string.uploading_format, getTargetName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) emojiMode = savedInstanceState.getBoolean("isem", false);
		View v = null;
		// With no container, nothing is inflated or bound and null is returned.
		if (container != null) {
			LayoutInflater themedInflater = applyTheme(inflater);
			v = themedInflater.inflate(R.layout.fragment_upload, container, false);
			bindViews(v);
			// Runs after bindViews because the listeners are attached to the bound fields.
			setupListeners(v);
			categorySpinner.setAdapter(cursorAdapter);
			if (!emojiMode) {
				Context context = v.getContext();
				LocaleAdapter localeAdapter = new LocaleAdapter(context, layoutInflater, R.layout.spinner_item);
				List<Locale> preferred = new ArrayList<>();
				List<Locale> selectedLocales = loadSelectedLocales();
				// Uses the locales saved in preferences, or the device default when none are
				// saved.
				if (selectedLocales != null) preferred.addAll(selectedLocales);
				else preferred.add(Locale.getDefault());
				List<Locale> others = new ArrayList<>();
				others.addAll(FlagUtils.getAvailableLanguages());
				List<Locale> toRemove = new ArrayList<>();
				// Matches on language code only: a preferred en_US removes en_GB from the others,
				// so each language appears once, in the preferred section.
				for (Locale available : others) {
					for (Locale preferredLocale : preferred) {
						if (available.getLanguage().equals(preferredLocale.getLanguage())) {
							toRemove.add(available);
						}
					}
				}
				others.removeAll(toRemove);
				List<Locale> combo = new ArrayList<>();
				combo.addAll(preferred);
				combo.addAll(others);
				localeAdapter.addItems(combo);
				languageSpinner.setAdapter(localeAdapter);
				// Offset by one because position 0 is the hint row, as in the category listener;
				// this selects the first preferred locale. validate() treats position 0 as no
				// choice.
				languageSpinner.setSelection(1 + localeAdapter.indexOfLocale(combo.get(0)));
			}
		}
		return v;
	}

	protected void bindViews(View v) {
		emojiView = v.findViewById(R.id.emoji_preview);
		hintView = v.findViewById(R.id.hint_button);
		nameField = v.findViewById(R.id.name_field);
		authorField = v.findViewById(R.id.company_field);
		commentField = v.findViewById(R.id.comment_field);
		publishButton = v.findViewById(R.id.publish_button);
		retryView = v.findViewById(R.id.retry_button);
		categorySpinner = v.findViewById(R.id.category_spinner);
		languageSpinner = v.findViewById(R.id.language_spinner);
		statusView = v.findViewById(R.id.status_text);
		statusView.setVisibility(View.INVISIBLE);
		cardView = v.findViewById(R.id.card);

		ViewTreeObserver observer = cardView.getViewTreeObserver();
		// A one-shot listener that makes the card square once it has a width. It removes itself so
		// it runs only once, and returning true lets that frame draw.
		ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				cardView.getViewTreeObserver().removeOnPreDrawListener(this);
				ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
				layoutParams.height = cardView.getWidth();
				cardView.setLayoutParams(layoutParams);
				return true;
			}
		};

		observer.addOnPreDrawListener(listener);

		int iconColor = getResources().getColor(R.color.icon_tint);

		// SRC_IN replaces each icon's colour with the tint while keeping its shape.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
		((ImageView) v.findViewById(R.id.language_icon)).setColorFilter(filter);
		((ImageView) v.findViewById(R.id.name_icon)).setColorFilter(filter);
		((ImageView) v.findViewById(R.id.category_icon)).setColorFilter(filter);
		((ImageView) v.findViewById(R.id.comment_icon)).setColorFilter(filter);
		// Emoji mode shows the preview drawable and hides the language spinner and its icon.
		if (emojiMode) {
			emojiView.setVisibility(View.VISIBLE);
			languageSpinner.setVisibility(View.GONE);
			ViewUtils.applyDrawable(emojiView, previewDrawable);
			v.findViewById(R.id.language_icon).setVisibility(View.GONE);
		} else {
			emojiView.setVisibility(View.GONE);
			languageSpinner.setVisibility(View.VISIBLE);
		}

		// Draft written by showState(2). If a key is missing, getString throws and the remaining
		// fields are left unset: a JSON without "cn" fills the name only.
		String draftString = AppSettings.store.getString("laud", null);
		if (draftString != null) {
			try {
				JSONObject draftJson = new JSONObject(draftString);
				nameField.setText(draftJson.getString("n"));
				authorField.setText(draftJson.getString("cn"));
				commentField.setText(draftJson.getString("c"));
			} catch (JSONException ignore) {
			}
			// Cleared even when parsing failed, so a draft is restored at most once.
			AppSettings.saveString("laud", null);
		}

		// Runs after the draft restore, so a stored social name replaces the draft author. The
		// stored value is compared to the text "null", not to a null reference.
		if (!AppSettings.getFbName().equals("null")) authorField.setText(AppSettings.getFbName());
		else if (!AppSettings.getGplusName().equals("null"))
			authorField.setText(AppSettings.getGplusName());
	}

	protected void setupListeners(View v) {
		// Consume touches so they don't reach the views behind this one.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the close and retry actions use this listener to leave the form.
				getActivity().getSupportFragmentManager().popBackStackImmediate();
			}
		};

		submitListener = new View.OnClickListener() {
			@Override
			public void onClick(View m) {
				// Checks again before sending, since a Snackbar retry also comes through here.
				if (validate()) submit(m.getContext());
			}
		};

		commentWatcher = new DraftWatcher(this);

		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides the keyboard when a spinner takes focus.
				if (hasFocus) ViewUtils.setKeyboardVisible(v, false);
			}
		};

		AdapterView.OnItemSelectedListener onCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = cursorAdapter. getCursor();
				// Position 0 is the spinner's hint row, so the cursor row is one less.
				if (cursor != null && cursor.moveToPosition(position - 1)) {
					// Column 2 is the key column in cursorColumns. At the hint row,
					// moveToPosition(-1) returns false and the old key stays, but validate() still
					// rejects position 0.
					selectedCategory = cursor.getString(2);
				}
				validate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				selectedCategory = null;
				validate();
			}
		};

		AdapterView.OnItemSelectedListener onLanguageItemSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// validate() reads the spinner position itself, so storing the position afterwards
				// doesn't change its result.
				validate();
				selectedLanguagePosition = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validate();
			}
		};

		hintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View m) {
				nameField.requestFocus();
			}
		});


		categorySpinner.setOnItemSelectedListener(onCategoryItemSelectedListener);
		languageSpinner.setOnItemSelectedListener(onLanguageItemSelectedListener);
		categorySpinner.setOnFocusChangeListener(onFocusChangeListener);
		languageSpinner.setOnFocusChangeListener(onFocusChangeListener);
		// The name and author validators both fail only when their field is empty.
		nameField.addValidator(new RequiredOption(requiredError) {
			@Override
			public boolean isValid(boolean isEmpty) {
				return !isEmpty;
			}
		});
		authorField.addValidator(new RequiredOption(requiredError) {
			@Override
			public boolean isValid(boolean isEmpty) {
				return !isEmpty;
			}
		});
		commentField.addTextChangedListener(commentWatcher);
		publishButton.setOnClickListener(submitListener);
		authorField.addTextChangedListener(changeWatcher);
		nameField.addTextChangedListener(changeWatcher);
	}

	private static List<Locale> loadSelectedLocales() {
		// Comma-separated locale codes. With no stored value, null is returned and the caller
		// falls back to the default locale.
		String pref = AppSettings.store.getString("seleFrg", null);
		List<Locale> ret = null;
		if (pref != null) {
			List<Locale> locales = new ArrayList<>();
			String language = AppSettings.getUserLanguage();
			for (String lc : pref.split(",")) {
				// The user's own language moves to the front. With "de,fr,en" and user language
				// "fr": de is added, fr is inserted at 0, then en is appended, giving fr, de, en.
				if (language != null && language.equals(lc)) {
					locales.add(0, LocaleUtils.parseLocale(lc));
				} else {
					locales.add(LocaleUtils.parseLocale(lc));
				}
			}
			ret = locales;
		}
		return ret;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		applyActionBarMargin(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focuses the comment only once categories have loaded; otherwise onLoadFinished does it.
		if (cursorAdapter != null && cursorAdapter.getCount() > 0) {
			commentField.requestFocus();
		}
		ViewUtils.setKeyboardVisible(commentField, true);
		if (publishButton == null)
			Log.i(TAG, "Publish is null");
		else
			Log.i(TAG, "Publish isnt NUll");
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
		if (actionBar != null) {
			// Saved on the first resume only, so onDetach() can put it back.
			if (previousTitle == null) previousTitle = actionBar.getTitle();
			actionBar.setTitle(R.string.upload_title);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ViewUtils.setKeyboardVisible(commentField, false);
	}

	protected final void submit(Context context) {
		String url = AppSettings.getUploadUrl();
		// With no upload URL, no request is sent and the failure state is shown, which also saves
		// a draft.
		if (TextUtils.isEmpty(url)) {
			showState((byte) 2);
			return;
		}
		showState((byte) 0);
		try {
			String author = authorField.getText().toString();
			// Stores the author under "usrsln" before anything is sent.
			AppSettings.saveString("usrsln", author);
			String uid = ClientInfo.getAccountEmail(context);
			String name = nameField.getText().toString();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cn", author);
			jsonObj.put("n", name);
			// submitListener ran validate() just before, so the category key is non-empty here.
			jsonObj.put("ct", selectedCategory);

			if (emojiMode) jsonObj.put("ln", "emoji");
			else jsonObj.put("ln", ((Locale) languageSpinner.getItemAtPosition(selectedLanguagePosition)).getLanguage());

			jsonObj.put("c", getDescription());
			jsonObj.put("ui", AppSettings.getUserSpiId());
			// The account email is added only when it passes StringChecks.isValid.
			if (StringChecks.isValid(uid)) jsonObj.put("uid", uid);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObj, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					byte state;
					String m = response.optString("e", null);
					String i = response.optString("id", null);
					// A valid "id" counts as success even if "e" is also present. "e" alone means
					// held back (state 4), and neither means failure.
					if (StringChecks.isValid(i)) {
						// Field values are read when the response arrives, not when the request
						// was built, and the item is stored locally with id -1.
						MarketItem item = new MarketItem(-1L, getDescription(), response.optString("id"),
								nameField.getText().toString(), emojiMode ? "emoji" : ((Locale) languageSpinner.getSelectedItem()).getLanguage(),
								authorField.getText().toString(), AppSettings.getUserSpiId(), ClientInfo.getAccountEmail(context), 0F,
								0, 0F, true, false, UploadFragment.this.selectedCategory);
						MarketUtils.saveItem(context, item);
						state = 1;
					} else if (StringChecks.isValid(m)) {
						state = 4;
					} else {
						state = 2;
					}
					showState(state);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					showState((byte) 2);
				}
			});

			// Carries the "uid" entry put in onAttach.
			request. setParams(params);
			request. setRetryPolicy(WebUtils.defaultRetryPolicy);
			WebUtils.addToRequestQueue(context, request);
		} catch (Exception e) {
			showState((byte) 2);
		}
	}

	protected String getDescription() {
		return commentField.getText().toString();
	}

	/**
	 * States: 0 uploading, 1 uploaded, 2 failed, 4 held back by the server.
	 */
	private void showState(final byte state) {
		Context ctx = getContext();
		// The common reset runs first: status shown, publish enabled and the animation stopped.
		// Each case then adjusts these.
		statusView.setVisibility(View.VISIBLE);
		publishButton.setEnabled(true);
		handler.removeCallbacks(animTask);
		uploading = state == 0;
		switch (state) {
			case 0:
				retryView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				publishButton.setEnabled(false);
				// Starts the dot animation at once; the next showState or onDetach stops it.
				handler.post(animTask);
				break;
			case 1:
				if (getView() != null) Snackbar.make(getView(), ctx.getString(R.string.upload_success_format, getTargetName()), Snackbar.LENGTH_LONG).setAction(R.string.close, cancelListener).
						show();
				publishButton.setText(R.string.close);
				publishButton.setOnClickListener(cancelListener);
				statusView.setVisibility(View.INVISIBLE);
				retryView.setVisibility(View.GONE);
				// Each successful upload adds 20 to the score total.
				ScoreThreshold.addToTotal(20.0F);
				break;
			case 2:
				retryView.setVisibility(View.VISIBLE);
				// The retry view uses cancelListener, so tapping it pops the back stack.
				retryView.setOnClickListener(cancelListener);
				statusView.setVisibility(View.INVISIBLE);
				JSONObject jsonObject = buildDraftJson();
				String toSave = jsonObject.toString();
				// Saved so bindViews can refill the form the next time it is created.
				AppSettings.saveString("laud", toSave);
				// The Snackbar action goes through submitListener, which validates before sending
				// again.
				if (getView() != null) Snackbar.make(getView(), ctx.getString(R.string.upload_failed_format, getTargetName()), Snackbar.LENGTH_LONG).setAction(R.string.retry, submitListener).
						show();
				// Only the label changes; publish keeps submitListener, so pressing it sends
				// again.
				publishButton.setText(R.string.retry);
				break;
			case 4:
				retryView.setVisibility(View.VISIBLE);
				retryView.setOnClickListener(cancelListener);
				statusView.setVisibility(View.INVISIBLE);
				publishButton.setText(R.string.retry);
				View view = getView();
				// Unlike state 2, a held-back upload saves no draft.
				if (view != null) Snackbar.make(view, ctx.getString(R.string.upload_moderated_format, getTargetName()), Snackbar.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * Uses the same "cn", "n" and "c" keys that bindViews reads back.
	 */
	private JSONObject buildDraftJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			String author = authorField.getText().toString();
			String name = nameField.getText().toString();
			String comment = commentField.getText().toString();
			jsonObject.put("cn", author);
			jsonObject.put("n", name);
			jsonObject.put("c", comment);
		} catch (JSONException ignore) {
			jsonObject = null;
		}
		return jsonObject;
	}

	protected final boolean validate() {
		// The hint shows only while the comment field is focused, non-empty and busy is false.
		if (commentField.hasFocus() && !TextUtils.isEmpty(commentField.getText()) && !busy) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
		boolean ready = true;
		Editable nameF = nameField.getText();
		String messageF = getDescription();
		Editable authorF = authorField.getText();

		if (TextUtils.isEmpty(nameF)) ready = false;
		if (TextUtils.isEmpty(messageF)) ready = false;
		if (TextUtils.isEmpty(authorF)) ready = false;

		int catSelPos = categorySpinner.getSelectedItemPosition();
		// Position 0 is the hint row; a real row must also have produced a non-empty key.
		if (catSelPos <= 0 || TextUtils.isEmpty(selectedCategory)) {
			ready = false;
			categorySpinner.setError(requiredError);
		}

		if (!emojiMode) {
			int langSelPos = languageSpinner.getSelectedItemPosition();
			if (langSelPos <= 0) {
				ready = false;
				languageSpinner.setError(requiredError);
			}
		}

		if (ready) statusView.setVisibility(View.VISIBLE);
		else statusView.setVisibility(View.INVISIBLE);
		// Publish is enabled only when every required field is filled and no upload is pending.
		publishButton.setEnabled(ready && !uploading);
		// The accent colour marks the form as ready; grey marks it incomplete.
		if (ready) publishButton.setTextColor(accentColor);
		else publishButton.setTextColor(Color.GRAY);

		return ready;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The name and author watchers are removed in onDetach().
		commentField.removeTextChangedListener(commentWatcher);
	}

	public final void setEmojiMode() {
		// Only takes effect for a view created after this call; an existing view is not rebuilt.
		this.emojiMode = true;
	}

	private String getTargetName() {
		Context ctx = getContext();
		if (emojiMode) return ctx.getString(R.string.target_emoji);
		else return ctx.getString(R.string.target_text);
	}

	@Override
	public int getThemeResId() {
		return R.style.upload_theme;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Context context = getContext();
		// No selection is given, so every category row is loaded, sorted by sortOrder.
		return new CursorLoader(context, MarketContract.getCategoriesUri(context), cursorColumns, null, null, sortOrder);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader resets so the adapter stops reading it.
		cursorAdapter.swapCursor(null);
	}
}

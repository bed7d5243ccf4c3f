/*
 * Builds one row of an intro dialog: a FrameLayout that inflates a fixed row layout and fills its
 * title, subtitle and two icons from XML attributes. Each constructor routes through
 * applyAttributes, which inflates the layout first and then reads the attributes.
 */
package com.solrefen.android.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

public class EmojiUploadIntroDialogLine extends FrameLayout {
	public EmojiUploadIntroDialogLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public EmojiUploadIntroDialogLine(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	@TargetApi(21)
	public EmojiUploadIntroDialogLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Unlike the other constructors, an exception while applying attributes is logged and
		// swallowed here, so the view is still created.
		try {
			applyAttributes(context, attrs);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();
		}
	}

	public EmojiUploadIntroDialogLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Inflated with attachToRoot false and added explicitly. This runs before the attribute
		// checks, so a row built without attributes still has its child views.
		addView(LayoutInflater.from(getContext()).inflate(R.layout.emoji_upload_intro_dialog_line, this, false));

		// With no attributes, every child view keeps the text, images and visibility from the
		// inflated layout.
		if(attrs == null) { return; }

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiUploadIntroDialogLine);
		if(a == null) { return; }

		// A resource id of 0 means the attribute was not set, and the matching view is left
		// untouched below.
		int icon = a.getResourceId(R.styleable.EmojiUploadIntroDialogLine_icon, 0);
		int secondIcon = a.getResourceId(R.styleable.EmojiUploadIntroDialogLine_secondIcon, 0);
		int title = a.getResourceId(R.styleable.EmojiUploadIntroDialogLine_title, 0);
		int subtitle = a.getResourceId(R.styleable.EmojiUploadIntroDialogLine_subtitle, 0);
		// Recycled as soon as the four ids are read, since only plain ints are needed after this
		// point.
		a.recycle();

		TextView titleView = findViewById(R.id.intro_line_title);
		TextView subtitleView = findViewById(R.id.intro_line_subtitle);
		ImageView iconView = findViewById(R.id.intro_line_icon);
		ImageView secondIconView = findViewById(R.id.intro_line_second_icon);

		if(title != 0) { titleView.setText(title); }
		if(subtitle != 0) { subtitleView.setText(subtitle); }
		if(icon != 0) { iconView.setImageResource(icon); }
		// A missing second icon hides its view with INVISIBLE rather than GONE, so the row keeps
		// the space that icon would use.
		if(secondIcon != 0) { secondIconView.setImageResource(secondIcon); }
		else {secondIconView.setVisibility(INVISIBLE);}
	}
}

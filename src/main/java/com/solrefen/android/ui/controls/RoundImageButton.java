/*
 * A square round image button whose background is a state list of oval drawables: one colour when
 * pressed, another otherwise. An optional shadow layer sits under each oval. Every setter that
 * changes colour, shadow or type rebuilds the whole background. onMeasure ignores the parent's
 * size limits and picks a fixed size from the type, plus room for the shadow.
 */
package com.solrefen.android.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solrefen.smileyart.R;

public class RoundImageButton extends ImageButton {

	protected int normalColor;
	protected int pressedColor;
	protected boolean shadowEnabled;
	/**
	 * TYPE_LARGE and TYPE_MEDIUM pick their own sizes; any other value falls through to the small
	 * size.
	 */
	protected int type;

	protected static final int TYPE_LARGE = 0;
	protected static final int TYPE_MEDIUM = 1;

	/**
	 * Zero means the built-in shadow drawable is used.
	 */
	protected int shadowResourceId;

	public RoundImageButton(Context context) {
		// Skips init, so the colours stay zero and no background is built.
		super(context);
	}

	public RoundImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so the measure pass completes; the result is then replaced with a fixed
		// square.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int dimensResId;
		if (type == TYPE_LARGE) {
			dimensResId = R.dimen.sizeLarge;
		} else if (type == TYPE_MEDIUM) {
			dimensResId = R.dimen.sizeMedium;
		} else { // any other type is small
			dimensResId = R.dimen.sizeSmall;
		}

		int size = getDimensionSize(dimensResId);

		if (shadowEnabled) {
			// Example: with the shadow on, the side grows by two shadow widths, one per edge. This
			// always uses shadowSize, even for types whose inset uses shadowSizeFlat.
			size += getDimensionSize(R.dimen.shadowSize) * 2;
		}

		setMeasuredDimension(size, size);
	}

	/**
	 * Defaults are set first, attributes override them, and the background is built once at the
	 * end from the final values.
	 */
	public void init(Context context, AttributeSet attrs) {
		normalColor = getResourceColor(R.color.defaultNormalColor);
		pressedColor = getResourceColor(R.color.defaultPressedColor);
		type = TYPE_LARGE;
		shadowEnabled = true;

		if (attrs != null) {
			loadAttributes(context, attrs);
		}

		updateBackground();
	}

	public void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = obtainAttributes(context, attrs, R.styleable.RoundImageButton);
		if (attributes == null) {
			// Leaves the defaults set by init in place.
			return;
		}

		try {
			normalColor = attributes.getColor(R.styleable.RoundImageButton_normalColor, getResourceColor(R.color.defaultNormalColor));
			pressedColor = attributes.getColor(R.styleable.RoundImageButton_pressedColor, getResourceColor(R.color.defaultPressedColor));
			shadowEnabled = attributes.getBoolean(R.styleable.RoundImageButton_shadow, true);
			type = attributes.getInt(R.styleable.RoundImageButton_type, TYPE_LARGE);
		} finally {
			// Recycled in finally so the array is returned even if a read throws.
			attributes.recycle();
		}
	}

	/**
	 * Rebuilds even when the colour is unchanged, unlike setColorNormal.
	 */
	public void setNormalColor(int color) {
		this.normalColor = color;
		updateBackground();
	}

    public void setPressedColor(int color) {
        this.pressedColor = color;
	    updateBackground();
    }

	private void updateBackground() {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state must be added before the empty catch-all state; a state list uses the
		// first match, so the other order would never show the pressed colour.
		drawable.addState(new int[] { android.R.attr.state_pressed }, createOvalDrawable(pressedColor));
		drawable.addState(new int[] {}, createOvalDrawable(normalColor));

		setBackgroundCompat(drawable);
	}

	private Drawable createOvalDrawable(int color) {
		ShapeDrawable fillDrawable = new ShapeDrawable(new OvalShape());
		fillDrawable.getPaint().setColor(color);

		Drawable drawable;
		if (shadowEnabled) {
			int shadowId;
			if (shadowResourceId != 0) {
				shadowId = shadowResourceId;
			} else {
				shadowId = R.drawable.shadow_drawable;
			}
			Drawable shadowDrawable = getResources().getDrawable(shadowId);
			// Shadow is layer 0 under the fill at layer 1, so insetting the fill leaves the shadow
			// visible around its edge.
			drawable = new LayerDrawable(new Drawable[] { shadowDrawable, fillDrawable });

			// Large buttons inset the fill by shadowSize and the others by shadowSizeFlat, on all
			// four sides.
			int marginSize = getDimensionSize(
					(type == TYPE_LARGE) ? R.dimen.shadowSize : R.dimen.shadowSizeFlat);
			((LayerDrawable) drawable).setLayerInset(1, marginSize, marginSize, marginSize, marginSize);
		} else {
			drawable = fillDrawable;
		}

		return drawable;

	}

	/**
	 * Passing 0 switches back to the built-in shadow.
	 */
	public void setCustomShadowResourceId(int id) {
		this.shadowResourceId = id;
		updateBackground();
	}

	protected static TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attributesId) {
		return context.obtainStyledAttributes(attrs, attributesId, 0, 0);
	}

	protected final int getResourceColor(int id) {
		return getResources().getColor(id);
	}

	protected final int getDimensionSize(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	@SuppressLint("NewApi")
	private void setBackgroundCompat(Drawable drawable) {
		// setBackground exists from API 16; older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
	}

	protected int getMarginBottom() {
		// Stays 0 when the layout params carry no margins.
		int bottomMargin = 0;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			bottomMargin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
		}
		return bottomMargin;
	}
	
	public void setColorNormal(int color) {
		if (color != normalColor) {
			normalColor = color;
			updateBackground();
		}
	}

	public int getColorNormal() {
		return normalColor;
	}

	public void setColorPressed(int color) {
		if (color != pressedColor) {
			pressedColor = color;
			updateBackground();
		}
	}
	
	public int getColorPressed(){
		return pressedColor;
	}

	public void setShadow(boolean shadow) {
		if (shadow != shadowEnabled) {
			shadowEnabled = shadow;
			updateBackground();
		}
	}

	public void setType(int type) {
		// Rebuilds only on a real change, since the shadow inset depends on the type.
		if (type != this.type) {
			this.type = type;
			updateBackground();
		}
	}

	public int getType() {
		return type;
	}
}

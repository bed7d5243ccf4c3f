/*
 * An image view that reads ripple settings from XML attributes and prepares a Paint for them.
 * Attribute defaults come from resources or fixed numbers. The paint style follows rippleStyle.
 */
package com.solrefen.android.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrefen.smileyart.R;

public class RippleLayout extends ImageView {
	/**
	 * The number of ripples.
	 */
	private int rippleCount;

	/**
	 * The total duration, split evenly between the ripples.
	 */
	private int duration;

	/**
	 * Duration divided by the number of ripples.
	 */
	private int rippleInterval;

	private int rippleColor;

	private float strokeWidth;

	/**
	 * Stays zero when the single-argument constructor is used, because that path never reads
	 * attributes.
	 */
	private float maxRadius;

	private float rippleScale;

	/**
	 * 0 fills the ripple, any other value strokes it.
	 */
	private int rippleStyle;

	private Paint paint;


	/**
	 * Skips initAttributes, so paint stays null and every setting keeps its zero default.
	 */
	public RippleLayout(Context context) {
		super(context);
	}

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {


		//Attributes are not read in the edit mode
		if (isInEditMode()){
			// Returns before reading attributes in the layout editor, so the fields keep their
			// defaults and paint stays null there as well.
			return;
		}

		if (attrs == null) {
			// Thrown for a null attribute set outside edit mode, which also covers a null passed
			// to the two- or three-argument constructors.
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
		rippleColor = a.getColor(R.styleable.RippleLayout_rippleColor, getResources().getColor(R.color.defaultRippleColor));
		strokeWidth = a.getDimension(R.styleable.RippleLayout_strokeWidth,
				getResources().getDimension(R.dimen.defaultStrokeWidth));
		maxRadius = a.getDimension(R.styleable.RippleLayout_maxRadius,getResources().getDimension(R.dimen.defaultMaxRadius));
		duration = a.getInt(R.styleable.RippleLayout_duration, 3000);
		rippleCount = a.getInt(R.styleable.RippleLayout_rippleCount, 6);
		rippleScale = a.getFloat(R.styleable.RippleLayout_rippleScale, 6.0f);

		rippleStyle = a.getInt(R.styleable.RippleLayout_rippleStyle, 0);


		// Recycled only after every value has been read out of the array.
		a.recycle();

		// Integer division, for example the defaults 3000 / 6 give 500; a remainder is dropped, so
		// 1000 / 3 gives 333.
		rippleInterval = duration / rippleCount;
		paint = new Paint();
		paint.setAntiAlias(true);
		if (rippleStyle == 0) {
			// A filled ripple has no outline, so the stroke width is set to zero rather than
			// keeping the attribute value.
			strokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setColor(rippleColor);

	}


}

/*
 * A FrameLayout that attaches a TextAutoSizer to each child as it is added. Each sizer is set up
 * from the layout's XML attributes for enabled, minimum text size and maximum text size. The
 * sizers are kept in a WeakHashMap keyed by the child view.
 */
package com.solrefen.android.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrefen.smileyart.R;

import java.util.WeakHashMap;

import unnamed.TextAutoSizer;

public class AutofitLayout extends FrameLayout {
  private WeakHashMap<View, TextAutoSizer> autofitHelpers = new WeakHashMap<View, TextAutoSizer>();
  private boolean autofitEnabled;
  private float minTextSize;
  private float maxTextSize;

  public AutofitLayout(Context context) {
    super(context);
    readAttributes(context, null, 0);
  }

  public AutofitLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs, 0);
  }

  public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs, defStyle);
  }

  /**
   * Both sizes use -1 as "unset". The minimum is read as a dimension converted to pixels, while
   * the maximum is read as a plain float that addView later treats as sp.
   */
  private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
    boolean enabled = true;
    int minSize = -1;
    float maxSize = -1;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitLayout, defStyle, 0);
      enabled = a.getBoolean(R.styleable.AutofitLayout_autofitEnabled, true);
      minSize = a.getDimensionPixelSize(R.styleable.AutofitLayout_minTextSize, -1);
      maxSize = a.getFloat(R.styleable.AutofitLayout_maxTextSize, -1);
      a.recycle();
    }
    autofitEnabled = enabled;
    minTextSize = minSize;
    maxTextSize = maxSize;
  }

  @Override
  public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // Every child must be a TextView; any other view throws ClassCastException after it has
    // already been added.
    TextView tv = (TextView) child;
    TextAutoSizer autofitter = TextAutoSizer.create(tv, null, 0).setEnabled(autofitEnabled);
    // A size is applied only when it is positive, so -1 leaves the sizer's own default.
    if (maxTextSize > 0) {
      autofitter.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }
    if (minTextSize > 0) {
      autofitter.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }
    autofitHelpers.put(tv, autofitter);
  }
}

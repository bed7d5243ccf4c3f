/*
 * Draws one circle per adapter page of the attached ViewPager, filling the current page's circle
 * white and drawing the others as gray rings. The circles sit on a line centred in the view.
 * setViewPager registers a page listener that only redraws. onDraw reads the page count and
 * current item from the pager on each pass, so no page state is cached here.
 */
package com.solrefen.android.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's dot filled, in a row (orientation 0) or a
 * column.
 */
public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int orientation;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; at density 2 that is 8 px, with a ring stroke of about 2.7
        // px.
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.STROKE);
        pagePaint.setStrokeWidth(radius / 3);
        pagePaint.setColor(Color.GRAY);
        currentPaint.setColor(Color.WHITE);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        // Centres are three radii apart: at density 2 that is 24 px, so three dots in a 200 px
        // wide row sit at x 76, 100 and 124.
        final float step = radius * 3;
        // Any orientation other than 0 stacks the dots vertically.
        final boolean horizontal = orientation == 0;
        // The dots are centred along the view's long side.
        float x = horizontal ? (getWidth() - step * (count - 1)) / 2f : getWidth() / 2f;
        float y = horizontal ? getHeight() / 2f : (getHeight() - step * (count - 1)) / 2f;
        for (int page = 0; page < count; page++) {
            canvas.drawCircle(x, y, radius, page == viewPager.getCurrentItem() ? currentPaint : pagePaint);
            if (horizontal) {
                x += step;
            } else {
                y += step;
            }
        }
    }
}

/*
 * Draws a circle filled with paint's colour, outlined by a gray stroke when a stroke width is set,
 * and centres an icon on it or, if there is none, a short text. setBounds works out the centre and
 * radius, so draw shows the right circle only after it has run. reset sets the stroke width and
 * the inset to 0, and the next setBounds then gives a radius of half the smaller side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solrefen.graphics.providers.TypefaceStore;
import com.solrefen.smileyart.R;

public final class LetterCircleDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Drawable icon;
    private int inset;
    private int iconInset;
    private int centerX;
    private int centerY;
    private String text;
    private int textOffset;
    private int radius;
    private int strokeColor;
    private int strokeWidth;
    private float density;

    public LetterCircleDrawable(Context context) {
        this.strokeColor = Color.GRAY;
        this.inset = context.getResources().getDimensionPixelSize(R.dimen.circleInset);
        this.strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.circleStrokeWidth);
        this.density = DensityUtil.getDensity(context);
        // The icon sits 7 dp in from the edge, less the stroke and circle inset already taken
        // there, e.g. density 2, stroke 2 and inset 4 give 14 - 2 - 4 = 8 px on each side.
        this.iconInset = (int) (7 * density) - strokeWidth - inset;

        this.textPaint.setTypeface(TypefaceStore.Fonts.ROBOTO_REGULAR.loadTypeface(context));
        this.textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.circleTextSize));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // drawText places the baseline at y, so a quarter of the text height is added below the
        // centre to bring the glyphs roughly to the middle of the circle.
        this.textOffset = (int) ((this.textPaint.descent() - this.textPaint.ascent()) / 4);
    }

    public LetterCircleDrawable(Context context, int color) {
        this(context);
        this.paint.setColor(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        // One paint serves for both fill and stroke, so its colour is saved here and put back
        // after the outline.
        int current = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // The outline is skipped when the width is 0, as after reset, or when the stroke colour is
        // 0.
        if (strokeWidth > 0 && strokeColor != 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        paint.setColor(current);

        if (icon != null) {
            icon.draw(canvas);
        } else if(!TextUtils.isEmpty(text)) {
            canvas.drawText(text, centerX, centerY + textOffset, textPaint);
        }
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (icon != null) {
            icon.setBounds(left + iconInset, top + iconInset, right - iconInset, bottom - iconInset);
        }
        centerX = (right - left) / 2;
        centerY = (bottom - top) / 2;
        // Worked example: bounds 0,0,100,80 with stroke 2 and inset 4 give centre 50,40 and radius
        // 40 - 2 - 4 = 34.
        radius = Math.min(centerX, centerY) - strokeWidth - inset;
        // The center is then moved into the bounds, which need not start at 0,0.
        centerX += left;
        centerY += top;
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void reset() {
        strokeWidth = inset = 0;
    }
}

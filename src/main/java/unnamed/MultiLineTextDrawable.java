/*
 * Renders newline-separated text inside its bounds at one text size, chosen so that every line
 * fits in 90% of the width and the whole block in 60% of the height. An optional border can be
 * drawn along the four edges. The layout is rebuilt whenever the bounds change through either
 * setBounds form, and when setText is called while the bounds are already non-empty; draw only
 * paints the last StaticLayout built. The starting text size comes from the theme's large text
 * appearance and is kept in a static field shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solrefen.graphics.providers.TypefaceStore;
import com.solrefen.smileyart.R;

public final class MultiLineTextDrawable extends Drawable {

    public int gravity;
    protected Paint borderPaint;
    protected final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final int borderWidth;
    /**
     * Stays 0 until the first instance reads the theme; every later instance reuses that pixel
     * value, whatever its context.
     */
    private static int defaultTextSize = 0;
    private String text;
    private StaticLayout layout;
    private Context context;
    private String[] lines;
    private float textWidth;
    private float textHeight;
    private float textX;
    private float textY;

    public MultiLineTextDrawable(Context context, String text) {
        this.context = context;
        this.borderWidth = (int) (2.5f * DensityUtil.getDensity(context));

        if (defaultTextSize <= 0) {
            final int[] attrs = new int[]{
                    android.R.attr.textSize
            };
            final TypedArray ta = context.obtainStyledAttributes(DisplayUtils.usesDeviceDefaultTheme() ?
                            android.R.style.TextAppearance_DeviceDefault_Large :
                            android.R.style.TextAppearance_Large
                    , attrs);
            // The app's own largeTextSize dimension is used when the text appearance gives no
            // textSize.
            defaultTextSize = ta.getDimensionPixelSize(0,
                    context.getResources().getDimensionPixelSize(R.dimen.largeTextSize));
            ta.recycle();
        }

        this.textPaint.setTypeface(TypefaceStore.getDefaultTypeface());
        setText(text);
    }

    public final void setText(String text) {
        this.text = text;
        // Null or empty text is stored as "" with no lines, so the next layout measures nothing
        // and has zero width and height.
        if (TextUtils.isEmpty(text)) {
            lines = new String[0];
            this.text = "";
        } else {
            lines = text.split("\n");
        }

        Rect rect = getBounds();
        final int width = rect.right - rect.left;
        final int height = rect.bottom - rect.top;

        // With no usable bounds yet, only the text is stored; the layout is then built by the next
        // setBounds.
        if (width > 0 && height > 0) {
            layoutText(width, height);
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect rect = getBounds();
        if (borderPaint != null) {
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, borderPaint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, borderPaint);
            canvas.drawLine(rect.right, rect.bottom, rect.left, rect.bottom, borderPaint);
            canvas.drawLine(rect.left, rect.bottom, rect.left, rect.top, borderPaint);
        }
        // The layout stays null until the first layoutText, so before that only the border can
        // appear; the canvas is translated back so later drawing on it is not shifted.
        if (layout != null) {
            canvas.translate(this.textX, this.textY);
            layout.draw(canvas);
            canvas.translate(-this.textX, -this.textY);
        }
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        updateLayout(left, top, right, bottom);
    }

    /**
     * This overload also rebuilds the layout, so both ways of setting the bounds lead to
     * layoutText.
     */
    @Override
    public final void setBounds(Rect rect) {
        super.setBounds(rect);
        updateLayout(rect.left, rect.top, rect.right, rect.bottom);
    }

    private void updateLayout(int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (width > 0 && height > 0) layoutText(width, height);
    }

    private void layoutText(int width, int height) {
        this.textWidth = 0.0f;
        // Each pass starts again from the default size; within the loop a line only changes the
        // size when it does not fit at the current size.
        this.textPaint.setTextSize(defaultTextSize);
        float maxWidth = ((float) width) * 0.9f;
        float maxHeight = ((float) height) * 0.6f;

        for (String str : this.lines) {
            float textSize;
            // A line wider than 90% of the width (e.g. over 450 px in a 500 px box) starts a
            // bisection between 2 and 100 that stops once the gap is under 0.5; the paint keeps
            // the last size it tried.
            if (this.textPaint.measureText(str) > maxWidth) {
                float high = 100.0f;
                float low = 2.0f;
                while (high - low > 0.5f) {
                    textSize = (high + low) / 2.0f;
                    this.textPaint.setTextSize(textSize);
                    if (this.textPaint.measureText(str) > maxWidth) {
                        high = textSize;
                    } else {
                        low = textSize;
                    }
                }
            }
            // The whole block is checked too: line count times line height must stay under 60% of
            // the height, e.g. 3 lines in a 300 px box must total under 180 px, so each line under
            // 60 px.
            if (((float) this.lines.length) * (this.textPaint.descent() - this.textPaint.ascent()) > maxHeight) {
                float low = 2.0f;
                float high = 100.0f;
                while (high - low > 0.5f) {
                    textSize = (high + low) / 2.0f;
                    this.textPaint.setTextSize(textSize);
                    if (((float) this.lines.length) * (this.textPaint.descent() - this.textPaint.ascent()) >= maxHeight) {
                        high = textSize;
                    } else {
                        low = textSize;
                    }
                }
            }
        }
        // A later line may shrink the size further, so the widths are measured once it is final.
        for (String str : this.lines) {
            this.textWidth = Math.max(this.textWidth, (float) Math.ceil((double) this.textPaint.measureText(str)));
        }

        float lineHeight = this.textPaint.descent() - this.textPaint.ascent();
        this.textHeight = (float) Math.ceil((double) Math.min((((float) this.lines.length) * lineHeight), (float) height));
        // textX centres the widest line and is clamped at 0 so text wider than the box starts at
        // the left edge.
        this.textX = Math.max((((float) width) / 2.0f) - (this.textWidth / 2.0f), 0.0f);
        this.textY = Math.max((((float) height) / 2.0f) - (this.textHeight / 2.0f), 0.0f);
        // textY is first the offset that would centre the block vertically and is then cut to a
        // quarter, e.g. height 300 and block height 100 give 100, then 25.
        this.textY *= 0.25f;
        // The text first goes through EmojiParser.replaceEmojis with 105% of the line height as an
        // int, and the layout spans the full width with normal alignment, so lines start at textX.
        this.layout = new StaticLayout(EmojiParser.replaceEmojis(this.text, (int) (lineHeight * 1.05f)), this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public final void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Until this is called borderPaint is null and draw paints no edges; the stroke width is the
     * 2.5 dp fixed in the constructor.
     */
    public final void initBorder(Context context) {
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.borderPaint.setColor(context.getResources().getColor(R.color.borderColor));
        this.borderPaint.setStrokeWidth(borderWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }
}

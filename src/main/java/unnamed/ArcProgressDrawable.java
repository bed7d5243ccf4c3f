/*
 * Draws a stroked circular arc that starts at the top (-90 degrees) and runs clockwise for
 * sweepAngle degrees, a public field that callers set before asking for a redraw. The path, the
 * arc rectangle and the paint are each built on the first draw and reused afterwards. The arc box
 * is inset by half the stroke inside a size-by-size square and then shifted to the drawable's
 * bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ArcProgressDrawable extends Drawable {

    public float sweepAngle;
    private Paint paint;
    private float startAngle;
    private Path path;
    private RectF arcBounds;
    private int size;
    private int strokeWidth;
    private int color;

    public ArcProgressDrawable(int size, int strokeWidth, int color) {
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.startAngle = -90f;
        this.sweepAngle = 0f;
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect rect = getBounds();

        if (this.path == null) {
            this.path = new Path();
        }

        // The path is reused between frames, so it is cleared here; without the reset each draw
        // would add another arc to the old ones.
        this.path.reset();

        if (this.arcBounds == null) {
            // Half the stroke lies outside the arc line, so insetting by it keeps the stroke
            // inside the square, e.g. size 48 and stroke 4 give the box 2,2 to 46,46.
            final int halfStroke = strokeWidth / 2;
            this.arcBounds = new RectF(halfStroke, halfStroke, size - halfStroke, size - halfStroke);
        }

        this.path.addArc(this.arcBounds, startAngle, sweepAngle);
        this.path.offset(rect.left, rect.top);

        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

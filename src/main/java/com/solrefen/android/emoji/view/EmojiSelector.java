/*
 * Adds a visible selection to the emoji grid. Each selection change recomputes selectionRect in
 * pixels, and onDraw strokes it in red over the cached grid image, so the frame is never part of
 * the bitmap.
 */
package com.solrefen.android.emoji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;

public class EmojiSelector extends EmojiGridView
{
    public final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    protected final RectF selectionRect = new RectF();

    public EmojiSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setShowToneHint(false);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(5);
        selectorPaint.setColor(Color.RED);
    }

    @Override
    protected void onSelectionChanged(Point oldSelection, Point newSelection)
    {
        super.onSelectionChanged(oldSelection, newSelection);
        // Uses the cell size from the last measure; an invalid selection, such as after a scroll,
        // empties the rectangle and hides the frame.
        if (isValidCell(selectedCell))
        {
            selectionRect.set(selectedCell.x * cellWidth, selectedCell.y * cellHeight, (selectedCell.x + 1)
                    * cellWidth,
                    (selectedCell.y + 1) * cellHeight);
        }
        else
        {
            selectionRect.setEmpty();
        }
    }

    /**
     * Ignores attributes and starts with 10 columns and 2 rows; setEmojies can later change the
     * row count.
     */
    @Override
    protected void initGrid(Context context, AttributeSet attrs)
    {
        this.columns = 10;
        this.rows = 2;
        cells = new String[columns][rows];
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!selectionRect.isEmpty())
        {
            canvas.drawRect(selectionRect, selectorPaint);
        }
    }

    /**
     * Row by row, each value followed by a comma, including after the last one and with no row
     * separators; null cells appear as null.
     */
    public final String toCommaSeparatedText()
    {
        final StringBuilder builder = new StringBuilder();
        for (int y = 0; y < rows; y++)
        {
            for (int x = 0; x < columns; x++)
            {
                builder.append(cells[x][y]).append(",");
            }

        }

        return builder.toString();
    }

    /**
     * Only hides the frame; selectedCell keeps its value.
     */
    public final void clearSelectionRect()
    {
        this.selectionRect.setEmpty();
    }
}

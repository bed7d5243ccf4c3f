/*
 * Shows a grid of emoji strings, stored as cells[column][row], and lets the user place or clear
 * values by tapping. onMeasure makes square cells from the available width. onDraw paints the grid
 * into a cached bitmap that is repainted only after invalidateGrid or a size change; plain
 * invalidate() just copies the cached image again. Touches go through a GestureDetectorCompat
 * whose callbacks move a shared hover and selected cell, apply the attached EmojiSelector's
 * current value on tap, and clear the hover on scroll or fling.
 */
package com.solrefen.android.emoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solrefen.android.emoji.ScrollViewWithNotifier;
import com.solrefen.graphics.providers.TypefaceStore;
import com.solrefen.smileyart.R;

import java.util.ArrayList;

import unnamed.EmojiParser;
import unnamed.MultiLineTextDrawable;
import unnamed.ViewUtils;

public class EmojiGridView extends View implements GestureDetector.OnGestureListener, ScrollViewWithNotifier.ScrollListener 
{

    /**
     * Receives the column, row and value of the cell selected when a tap completes; this may be
     * (-1, -1) with a null value when no valid cell is selected.
     */
    public interface OnCellClickListener
    {
        void onCellClicked(int gridX, int gridY, String gridValue);
    }

    /**
     * Indexed as cells[column][row], so the outer length is the column count; null marks an empty
     * cell until setFillValue replaces it.
     */
    @VisibleForTesting
    protected String[][] cells;
    /**
     * Written back when a tapped cell already holds the selector's value, and treated as
     * replaceable by setFillValue.
     */
    public String fillValue;

    @VisibleForTesting
    protected Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    @VisibleForTesting
    protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    protected int cellWidth;
    protected int cellHeight;
    protected int iconSize;
    protected Bitmap cacheBitmap;
    private EmojiSelector emojiSelector;
    protected boolean gridLinesVisible = true;
    private MultiLineTextDrawable artDrawable;
    /**
     * Forces onDraw to allocate a new bitmap; only initGrid sets it.
     */
    private boolean bitmapDirty;
    /**
     * (-1, -1) means no cell. updateHover keeps selectedCell equal to hoverCell, while
     * onSingleTapUp and ACTION_UP clear only the hover.
     */
    private Point hoverCell = new Point(-1, -1);
    protected Point selectedCell = new Point(-1, -1);
    private final Canvas cacheCanvas = new Canvas();
    protected int rows;
    protected int columns;
    private OnCellClickListener cellClickListener;
    protected boolean showToneHint = false;
    private final Drawable toneIcon;
    private final boolean useTextRendering;
    private final GestureDetectorCompat gestureDetector;
    private View.OnLongClickListener longClickListener;
    private Drawable hintIcon;
    private boolean hintIconShown;
    /**
     * Set by invalidateGrid and cleared by drawGrid; without it onDraw reuses the cached bitmap
     * unchanged.
     */
    private boolean invalidated;

    public EmojiGridView(@NonNull final Context context)
    {
        super(context);
        initGrid(context, null);
        toneIcon = ViewUtils.loadDrawable(getResources(), R.drawable.tone_hint);
        useTextRendering = TypefaceStore.isCustomFontsEnabled();
        gestureDetector = new GestureDetectorCompat(context, this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * Non-positive sizes fall back to 10 by 10. Since rows and columns are then non-zero, initGrid
     * keeps them instead of reading attributes.
     */
    @VisibleForTesting
    public EmojiGridView(@NonNull final Context context, int rows, int columns)
    {
        super(context);
        if (rows > 0 && columns > 0)
        {
            this.rows = rows;
            this.columns = columns;
        } else
        {
            this.rows = 10;
            this.columns = 10;
        }
        initGrid(context, null);
        toneIcon = ViewUtils.loadDrawable(getResources(), R.drawable.tone_hint);
        useTextRendering = TypefaceStore.isCustomFontsEnabled();
        gestureDetector = new GestureDetectorCompat(context, this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    public EmojiGridView(@NonNull final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initGrid(context, attrs);
        toneIcon = ViewUtils.loadDrawable(getResources(), R.drawable.tone_hint);
        useTextRendering = TypefaceStore.isCustomFontsEnabled();
        gestureDetector = new GestureDetectorCompat(context, this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * Runs from the superclass constructor, so a subclass override executes before that subclass's
     * own fields are initialized, and before toneIcon and gestureDetector are assigned. Sizes
     * already set by a constructor are kept; otherwise the columns and rows attributes are read,
     * defaulting to 10.
     */
    protected void initGrid(final Context context, final AttributeSet attrs)
    {
        bitmapDirty = true;
        if (0 == rows && 0 == columns)
        {
            if (null != attrs)
            {
                final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiGridView, 0, 0);
                columns = typedArray.getInt(R.styleable.EmojiGridView_columns, 10);
                rows = typedArray.getInt(R.styleable.EmojiGridView_rows, 10);
                typedArray.recycle();
            } else
            {
                columns = 10;
                rows = 10;
            }
        }

        cells = new String[columns][rows];
    }

    public void setEmojiSelector(EmojiSelector emojiSelector)
    {
        this.emojiSelector = emojiSelector;
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event)
    {
        // The switch runs only for events the gesture detector reports as handled; others get the
        // default View handling. A cell is found by integer division: x = 250 with 108-pixel cells
        // gives column 2. Because the cast truncates toward zero, a point a few pixels left of or
        // above the view still maps to column or row 0.
        if (gestureDetector.onTouchEvent(event))
        {
            if (cellWidth > 0 && cellHeight > 0)
            {
                switch (MotionEventCompat.getActionMasked(event))
                {
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        hoverCell.set(-1, -1);
                        invalidateGrid();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final Point clicked = new Point((int) event.getX() / cellWidth, (int) event.getY() / cellHeight);
                        // Dragging onto a different valid cell applies the selector value there
                        // too.
                        if (updateHover(clicked))
                        {
                            selectCell(clicked.x, clicked.y);
                        }

                        break;
                }
            }

            return true;
        } else
        {
            return super.onTouchEvent(event);
        }
    }

    protected void onSelectionChanged(Point oldSelection, Point newSelection)
    {
        invalidateGrid();
    }

    /**
     * Does nothing without an attached selector, outside the grid, or when the selector has no
     * value. Otherwise it toggles: a cell already holding the selector's value gets fillValue
     * back, any other cell gets that value. Tapping one cell twice with value A therefore yields
     * A, then fillValue.
     */
    protected void selectCell(@NonNull final int x, @NonNull final int y)
    {
        if (null != emojiSelector)
        {
            if (isValidCell(new Point(x, y)))
            {
                final String selectedValue = emojiSelector.getSelectedValue();
                if (!TextUtils.isEmpty(selectedValue))
                {
                    if (!selectedValue.equals(cells[x][y]))
                    {
                        // select an emoji
                        setGridValue(x, y, selectedValue);
                    } else
                    {
                        // deselect - set fill value
                        setGridValue(x, y, fillValue);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas)
    {
        super.onDraw(canvas);
        if (0 != columns && 0 != rows)
        {
            boolean hasDirtyBitmap = invalidated;
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            if (0 != width && 0 != height)
            {
                if (bitmapDirty || null == cacheBitmap || cacheBitmap.isRecycled() || cacheBitmap.getWidth() != width || cacheBitmap.getHeight() != height)
                {
                    hasDirtyBitmap = true;
                    recycleBitmap();
                    // RGB_565 has no alpha channel, which is why drawGrid starts by filling white.
                    cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    cacheBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
                    cacheCanvas.setBitmap(cacheBitmap);
                    bitmapDirty = false;
                    textPaint.setTypeface(TypefaceStore.getDefaultTypeface());
                }
            }
            if (hasDirtyBitmap)
            {
                drawGrid(cacheCanvas);
            }

            if (null != cacheBitmap && !cacheBitmap.isRecycled())
            {
                canvas.drawBitmap(cacheBitmap, 0, 0, null);
            }
        }
    }

    private void drawGrid(Canvas canvas)
    {
        invalidated = false;
        canvas.drawColor(Color.WHITE);

        // draw hover cell
        if (isValidCell(hoverCell))
        {
            gridPaint.setColor(Color.LTGRAY);
            canvas.drawRect(hoverCell.x * cellWidth, hoverCell.y * cellHeight, (hoverCell.x + 1) * cellWidth, (hoverCell.y + 1) * cellHeight, gridPaint);
        }

        if (gridLinesVisible)
        {
            gridPaint.setColor(Color.DKGRAY);
            // draw grid lines
            final int w = canvas.getWidth();
            final int h = canvas.getHeight();
            // Lines sit on the left and top edge of each cell. The closing right and bottom lines
            // go at w - 1 and h - 1, because an edge at w or h would fall outside the canvas.
            for (int i = 0; i < columns; i++)
            {
                canvas.drawLine(i * cellWidth, 0, i * cellWidth, h, gridPaint);
            }
            canvas.drawLine(w - 1, 0, w - 1, h, gridPaint);

            for (int i = 0; i < rows; i++)
            {
                canvas.drawLine(0, i * cellHeight, w, i * cellHeight, gridPaint);
            }
            canvas.drawLine(0, h - 1, w, h - 1, gridPaint);
        }


        float hintTextOffset = 0.1f * cellHeight;

        // Example with 100-pixel cells and iconSize 70: textOffsetX = max(30 / 4, 1) = 7 and
        // hintTextOffset = 10. In text mode the baseline lands at y + 70 + 10 = 80, since drawText
        // positions the baseline. In drawable mode both offsets double and textOffsetY is 0, so
        // the icon covers x 14 to 84 and y 20 to 90.
        int textOffsetX = Math.max((cellWidth - iconSize) / 4, (int)(iconSize * 0.025));
        // Corner icons are 40% of iconSize and start at x = iconSize on the top edge, e.g. x 70 to
        // 98 and y 0 to 28 in a 100-pixel cell.
        int bottomRightIconSize = (int) (iconSize * 0.4f);

        int textOffsetY = iconSize;

        if (!useTextRendering)
        {
            textOffsetX *= 2;
            hintTextOffset *= 2;
            textOffsetY = 0;
        }

        int iconOffset = iconSize;
        for (int x = 0; x < columns; x++)
        {
            final int xCellOffset = x * cellWidth;
            for (int y = 0; y < rows; y++)
            {
                final int yCellOffset = y * cellHeight;
                final String gridValue = cells[x][y];
                if (null != gridValue)
                {
                    if (useTextRendering)
                    {
                        canvas.drawText(gridValue, 0, gridValue.length(), xCellOffset + textOffsetX, (int)(yCellOffset + textOffsetY + hintTextOffset), textPaint);
                    } else
                    {
                        // New rendering engine
                        final Drawable drawable = EmojiParser.getDrawable(gridValue);
                        if (null != drawable)
                        {
                            drawable.setBounds(xCellOffset + textOffsetX, (int)(yCellOffset + textOffsetY + hintTextOffset), xCellOffset
                                    + iconSize + textOffsetX, (int)(yCellOffset + hintTextOffset) + iconSize + textOffsetY);
                            drawable.draw(canvas);
                        } else
                        {
                            Log.e("EmojiGridView", "no drawable for " + gridValue);
                        }
                    }
                    if (hintIconShown && null != hintIcon)
                    {
                        hintIcon.setBounds(xCellOffset + iconOffset, yCellOffset + 0, xCellOffset + iconOffset + bottomRightIconSize, yCellOffset + 0 + bottomRightIconSize);
                        hintIcon.draw(canvas);
                    }

                    // The tone icon uses the same bounds as the hint icon and is drawn after it,
                    // so it covers it when both apply. These bounds replace the ones set in
                    // onMeasure.
                    if (showToneHint && EmojiParser.isEmoji(gridValue))
                    {
                        toneIcon.setBounds(xCellOffset + iconOffset, yCellOffset + 0, xCellOffset + iconOffset + bottomRightIconSize, yCellOffset + 0 + bottomRightIconSize);
                        toneIcon.draw(canvas);
                    }
                }

            }
        }

        // Keeps the attached art drawable's text in step with each repaint.
        if (null != artDrawable)
        {
            artDrawable.setText(this.toText());
        }

    }

    /**
     * No bounds check: coordinates outside the cells array throw ArrayIndexOutOfBoundsException.
     */
    public void setGridValue(final int x, final int y, String value)
    {
        cells[x][y] = value;
        invalidateGrid();
    }

    /**
     * Checks against the array dimensions rather than rows and columns, which can differ;
     * EmojiMultiTabSelector, for instance, allocates rows + 1.
     */
    protected final boolean isValidCell(Point cell)
    {
        return cell.x >= 0 && cell.y >= 0 && cells.length > 0 && cell.x < cells.length && cell.y < cells[0].length;
    }

    /**
     * Walks row by row so the string reads as the grid looks, one newline-terminated line per row;
     * a still-null cell is appended as the text null.
     */
    public final String toText()
    {
        final StringBuilder builder = new StringBuilder();
        for (int y = 0; y < rows; y++)
        {
            for (int x = 0; x < columns; x++)
            {
                builder.append(cells[x][y]);
            }
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * The loop returns on its first pass, so the result is simply rows > 0 && columns > 0.
     */
    public final boolean hasCells()
    {
        for (int y = 0; y < rows; y++)
        {
            if (columns > 0)
                return true;
        }
        return false;
    }

    /**
     * Line y fills row y from the left with the emoji EmojiParser finds in it. Extra lines or
     * emoji are dropped, cells not reached keep their values, and no repaint is requested, so
     * callers must invalidate.
     */
    public void setEmojiFromString(final String fill)
    {
        if (!TextUtils.isEmpty(fill))
        {
            final String[] splitted = fill.split("\n");
            for (int y = 0; y < splitted.length && y < rows; y++)
            {
                final ArrayList<String> emojisInLine = EmojiParser.findEmojis(getContext(), splitted[y]);
                for (int x = 0; x < emojisInLine.size() && x < columns; x++)
                {
                    cells[x][y] = emojisInLine.get(x);
                }
            }
        }
    }

    /**
     * Rows become ceil(count / columns) with columns fixed: 23 emoji in 10 columns give 3 rows,
     * the last holding 3 values and 7 nulls. Values fill row by row, and the break triggers only
     * after the final slot. Null input leaves 0 rows.
     */
    public void setEmojies(final String[] emojies)
    {
        resetSelection();

        if (null != emojies)
        {
            rows = (int) Math.ceil((double) emojies.length / (double) columns);
            cells = new String[columns][rows];
            int x = 0;
            int y = 0;
            for (String emoji : emojies)
            {
                cells[x][y] = emoji;
                x += 1;
                if (x >= columns)
                {
                    y += 1;
                    if (y >= rows)
                    {
                        break;
                    } else
                    {
                        x = 0;
                    }
                }
            }
            setMeasuredDimension(cellWidth * columns, cellHeight * rows);
        } else
        {
            rows = 0;
            cells = new String[columns][0];
        }
        // The new rows change the height, and the cached bitmap still holds the old cells.
        requestLayout();
        invalidateGrid();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = Math.min(desiredWidth, screenWidth);
        cellWidth = width / columns;
        cellHeight = width / columns;
        iconSize = (int) (Math.min(cellWidth, cellHeight) * 0.7);

        textPaint.setTextSize(iconSize);

        toneIcon.setBounds(0, 0, iconSize / 4, iconSize / 4);

        setMeasuredDimension(cellWidth * columns, cellHeight * rows);
    }

    /**
     * Null is ignored. Null cells and cells equal to the old fill value take the new one, so
     * changing the fill from A to B turns every A and every empty cell into B and leaves placed
     * emoji alone. The cache is repainted here, so invalidate() only has to copy it.
     */
    public final void setFillValue(String fillValue)
    {
        if (null != fillValue)
        {
            for (int x = 0; x < columns; x++)
            {
                for (int y = 0; y < rows; y++)
                {
                    if (cells[x][y] == null || cells[x][y].equals(this.fillValue))
                    {
                        cells[x][y] = fillValue;
                    }
                }
            }

            this.fillValue = fillValue;

            if (null != cacheBitmap && !cacheBitmap.isRecycled())
            {
                drawGrid(cacheCanvas);
            }
            invalidate();
        }
    }

    public void setEmojiArtDrawable(MultiLineTextDrawable multiTextDrawable)
    {
        this.artDrawable = multiTextDrawable;
        this.artDrawable.gravity = this.columns;
        multiTextDrawable.initBorder(getContext());
        multiTextDrawable.invalidateSelf();
    }

    private void recycleBitmap()
    {
        if (null != cacheBitmap && !cacheBitmap.isRecycled())
        {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    public final String getSelectedValue()
    {
        return isValidCell(selectedCell) ? cells[selectedCell.x][selectedCell.y] : null;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        recycleBitmap();
    }

    protected void resetSelection()
    {
        selectedCell.set(-1, -1);
        hoverCell.set(-1, -1);
    }

    public void setOnCellClickedListener(OnCellClickListener cellClickListener)
    {
        this.cellClickListener = cellClickListener;
    }

    private final static Point NO_POINT = new Point(-1, -1);
    /**
     * When the point differs from the current hover, both hover and selection move to it, even to
     * an invalid point such as NO_POINT, which clears them. onSelectionChanged gets a copy of the
     * old selection and the live selectedCell. The result only reports whether the point lies
     * inside the grid.
     */
    private boolean updateHover(final Point hoverPoint)
    {
        if (!hoverPoint.equals(hoverCell))
        {
            final Point old = new Point(selectedCell.x, selectedCell.y);
            hoverCell.set(hoverPoint.x, hoverPoint.y);
            selectedCell.set(hoverCell.x, hoverCell.y);
            onSelectionChanged(old, selectedCell);
        }
        return isValidCell(hoverPoint);
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        if (cellWidth > 0 && cellHeight > 0)
        {
            final Point clicked = new Point((int) e.getX() / cellWidth, (int) e.getY() / cellHeight);
            updateHover(clicked);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        selectCell(selectedCell.x, selectedCell.y);
        if (null != cellClickListener)
        {
            cellClickListener.onCellClicked(selectedCell.x, selectedCell.y, getSelectedValue());
        }
        hoverCell.set(-1, -1);
        invalidateGrid();
        return true;
    }

    /**
     * This result is what the gesture detector returns for ACTION_DOWN, so a press outside the
     * grid or before measurement is not handled there and onTouchEvent falls back to the View
     * default.
     */
    @Override
    public boolean onDown(final MotionEvent e)
    {
        boolean res = false;
        if (cellWidth > 0 && cellHeight > 0)
        {
            final Point clicked = new Point((int) e.getX() / cellWidth, (int) e.getY() / cellHeight);
            res = updateHover(clicked);
        }
        return res;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A fling, a scroll or a scroll of the enclosing container cancels the hover and
        // selection.
        updateHover(NO_POINT);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        if (null != longClickListener)
        {
            longClickListener.onLongClick(this);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        updateHover(NO_POINT);
        return false;
    }

    /**
     * Does not call the superclass, so the listener is kept for onLongPress instead of being
     * registered with View's own long-click handling.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l)
    {
        this.longClickListener = l;
    }

    @Override
    public final void onScrolled()
    {
        updateHover(NO_POINT);
    }

    @Override
    public final void onOverScrolled()
    {
        updateHover(NO_POINT);
    }

    public void setShowToneHint(boolean showToneHint)
    {
        if (showToneHint != this.showToneHint)
        {
            this.showToneHint = showToneHint;
            invalidateGrid();
        }
    }

    public void setHintIcon(int resourceId)
    {
        setHintIcon(ViewUtils.loadDrawable(getContext().getResources(), resourceId));
    }

    public void setHintIcon(Drawable hintIcon)
    {
        this.hintIcon = hintIcon;
    }

    public void setHintIconShown(boolean hintIconShown)
    {
        if (hintIconShown != this.hintIconShown)
        {
            this.hintIconShown = hintIconShown;
            invalidateGrid();
        }
    }

    /**
     * Unlike plain invalidate(), this makes the next onDraw repaint the cached bitmap instead of
     * reusing it.
     */
    public void invalidateGrid()
    {
        invalidated = true;
        invalidate();
    }
}

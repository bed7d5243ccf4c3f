/*
 * Shows emoji in a single row without grid lines, sizing the row from a fixed per-cell dimension.
 */
package com.solrefen.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solrefen.smileyart.R;

public class EmojiMiniPreview extends EmojiGridView
{

	private int cellSize;

	public EmojiMiniPreview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.gridLinesVisible = false;
		// size of a single preview cell
		
		cellSize = (int) context.getResources().getDimension(R.dimen.miniPreviewCellSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Requests exactly cellSize * columns, capped by the offered width: 40-pixel cells and 6
		// emoji ask for 240 pixels. The base measure then splits that width into square cells.
		int newWidth = cellSize * columns;
		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(Math.min(width, newWidth), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getPaddingTop() + View.MeasureSpec.getSize(heightMeasureSpec) + getPaddingBottom(), View.MeasureSpec.getMode(heightMeasureSpec)));
		
	}
	
	@Override
	public void setEmojies(String[] emojies)
	{
		if (null != emojies)
		{
			// One column per emoji makes the base row calculation yield a single row.
			this.columns = emojies.length;
		}
		super.setEmojies(emojies);
	}
}

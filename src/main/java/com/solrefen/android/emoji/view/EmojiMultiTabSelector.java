/*
 * Lists the emoji of one EmojiCategory, substituting each with the tone stored in
 * EmojiToneMapStore, and reports every tap to an item listener. A long press on an emoji with
 * tones opens EmojiPreviewPopup above the cell with the base emoji and its variants. When the
 * popup closes with a choice, the choice replaces the cell, is saved as the new mapping and is
 * reported again.
 */
package com.solrefen.android.emoji.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrefen.android.emoji.maps.EmojiCategory;
import com.solrefen.smileyart.R;

import java.util.Iterator;
import java.util.Set;

import unnamed.EmojiPreviewPopup;
import unnamed.DensityUtil;
import unnamed.EmojiParser;
import unnamed.EmojiToneMapStore;

public class EmojiMultiTabSelector extends EmojiSelector implements PopupWindow.OnDismissListener
{
	private final EmojiPreviewPopup popup;
	private OnCellClickListener emojiItemListener;
	private int popupOffset;

    public EmojiMultiTabSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setShowToneHint(true);
        popup = new EmojiPreviewPopup(context);
        popup.setOnDismissListener(this);
		// Gap in pixels kept between the popup and the top of the selected cell.
		popupOffset = (int) (DensityUtil.dpToPixels(context) * 5);
    }

    /**
     * this(context, null) already ran initGrid without attributes, leaving cells unallocated while
     * columns was 0. So initGrid runs again once columns is set; rows is still 0 here, giving one
     * row until setEmojies.
     */
    public EmojiMultiTabSelector(Context context, int columns, int rows, OnCellClickListener emojiItemListener)
    {
        this(context, null);
        this.emojiItemListener = emojiItemListener;
        this.columns = columns;
        initGrid(context, null);
    }

    @Override
    public final void selectCell(int x, int y)
    {
        super.selectCell(x, y);
        // emojiItemListener must be set before taps arrive; no report is made while the tone popup
        // is open.
        if(this.popup == null || !this.popup.isShowing())
        	emojiItemListener.onCellClicked(x, y, getSelectedValue());
    }

    public void setOnEmojiItemSelected(OnCellClickListener onEmojiItemSelected)
    {
        this.emojiItemListener = onEmojiItemSelected;
    }

    @Override
    protected final void onSelectionChanged(Point oldSelection, Point newSelection)
    {
        // Any hover or selection change, including one caused by scrolling, closes the popup.
        super.onSelectionChanged(oldSelection, newSelection);
        dismissPopup();
    }

    /**
     * Replaces EmojiSelector's fixed 10 by 2 grid and allocates one more row than the rows
     * attribute; without the attribute rows is -1 and the array has no rows.
     */
    @Override
    protected final void initGrid(Context context, AttributeSet attrs)
    {
        if(null != attrs)
        {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiGridView, 0, 0);
            columns = typedArray.getInt(R.styleable.EmojiGridView_columns, -1);
            rows = typedArray.getInt(R.styleable.EmojiGridView_rows, -1);
            typedArray.recycle();
        }

        if(columns > 0)
        {
            cells = new String[columns][rows + 1];
        }
    }

    public void setEmojiCategory(EmojiCategory tab)
    {
        // Keys are taken in the map's iteration order, and setEmojies then recomputes rows for the
        // current column count.
        final Set<String> keySet = tab.labelToLongPressMap.keySet();
        final Iterator<String> it = keySet.iterator();
        String[] emojies = new String[keySet.size()];
        int index = 0;
        final Context context = getContext();
        while(it.hasNext())
        {
            emojies[index] = EmojiToneMapStore.getToneMapping(context, it.next());
            index++;
        }
        setEmojies(emojies);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        dismissPopup();
    }

    @Override
    protected final void resetSelection()
    {
        // setEmojies calls this, so loading another category also closes the popup.
        super.resetSelection();
        dismissPopup();
    }

    private void dismissPopup()
    {
        if(null != popup && popup.isShowing())
        {
            popup.dismiss();
        }
    }

    @Override
    @TargetApi(14)
    public void onLongPress(MotionEvent e)
    {
        super.onLongPress(e);
        // For an emoji with tones, the popup grid gets the base emoji followed by each tone, so
        // five tones give six entries. selectedEmoji is cleared so that a dismissal without a
        // choice changes nothing. The popup is shown at the window origin, then moved to the
        // cell's left edge, raised by its own height plus popupOffset.
        String value = EmojiParser.getBaseEmoji(getSelectedValue());
		String tones[] = EmojiParser.getTones(value);
		int[] location = new int[2];
		int[] windowLocation = new int[2];
		getLocationOnScreen(location);
		getLocationInWindow(windowLocation);
		if (tones != null)
		{
			String[] strings = new String[tones.length + 1];
			strings[0] = value;
			for (int i = 0; i < tones.length; i++)
			{
				strings[i + 1] = tones[i];
			}
			popup.selectedEmoji = null;
			popup.previewGrid.setEmojies(strings);
			popup.previewGrid.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setHeight(popup.previewGrid.getMeasuredHeight());
			popup.setWidth(popup.previewGrid.getMeasuredWidth());
			popup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, 0, 0);
			popup.update((int) (windowLocation[0] + selectionRect.left),
                    (int) selectionRect.top + windowLocation[1] - popup.getHeight() - popupOffset, -1, -1);
		}
    }

    @Override
    public void onDismiss()
    {
        // The choice is applied only if its base emoji matches that of the currently selected
        // cell, since a selection change also dismisses the popup. Saving the mapping makes later
        // setEmojiCategory calls show this tone, and selectCell reports the new value.
        final String selectedEmoji = popup.selectedEmoji;
        if(!TextUtils.isEmpty(selectedEmoji))
        {
            final String baseEmoji = EmojiParser.getBaseEmoji(selectedEmoji);
            final String emojiInSelectedCell = EmojiParser.getBaseEmoji(getSelectedValue());
            if(!TextUtils.isEmpty(emojiInSelectedCell) && emojiInSelectedCell.equals(baseEmoji))
            {
                setGridValue(selectedCell.x, selectedCell.y, selectedEmoji);
                EmojiToneMapStore.saveToneMapping(getContext(), selectedEmoji);
                selectCell(selectedCell.x, selectedCell.y);
            }
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.solrefen.android.emoji.view.EmojiGridView;
import com.solrefen.android.emoji.view.EmojiMiniPreview;

/**
 * One-row popup of an emoji and its tones. A tap on an emoji sets selectedEmoji and dismisses;
 * a tap outside dismisses with no selection.
 */
public class EmojiPreviewPopup extends PopupWindow {
    public String selectedEmoji;
    public final EmojiMiniPreview previewGrid;

    public EmojiPreviewPopup(Context context) {
        super(context);
        previewGrid = new EmojiMiniPreview(context, null);
        previewGrid.setOnCellClickedListener(new EmojiGridView.OnCellClickListener() {
            @Override
            public void onCellClicked(int gridX, int gridY, String gridValue) {
                if (gridValue != null) {
                    selectedEmoji = gridValue;
                    dismiss();
                }
            }
        });
        setContentView(previewGrid);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}

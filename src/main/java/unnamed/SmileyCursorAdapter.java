/*
 * Binds cursor rows to rows showing a title, a rounded-off count and a category icon. The adapter
 * starts without a cursor; getView and bindView both bind through bindRow, which also gives each
 * position a palette color the first time it is bound and keeps it in colors.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

/**
 * A cursor adapter that binds each row's title, count and icon.
 */
public final class SmileyCursorAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater;
    private SparseArrayCompat<Integer> colors = new SparseArrayCompat<>();
    private ColorPalette colorCycler = new ColorPalette();
    private final boolean isSmileyArtApp;

    public SmileyCursorAdapter(Context context, String[] from, int[] to, LayoutInflater inflater) {
        // simple_list_item_2 is only passed to the superclass; getView inflates
        // icon_detail_list_item instead.
        super(context, android.R.layout.simple_list_item_2, null, from, to, 0);
        this.inflater = inflater;
        isSmileyArtApp = "com.solrefen.smileyart".equals(context.getPackageName());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView;
        if (convertView == null) {
            newView = inflater.inflate(R.layout.icon_detail_list_item, parent, false);
            // The holder is stored as the tag here, and bindRow reads it back from the tag.
            newView.setTag(new SmileyRowHolder(newView));
        } else {
            newView = convertView;
        }

        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            bindRow(position, newView, cursor);
        }

        return newView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int position = cursor.getPosition();
        bindRow(position, view, cursor);


    }

    private void bindRow(int position, View view, Cursor cursor) {
        SmileyRowHolder rowHolder = (SmileyRowHolder) view.getTag();

        // Each position gets a color once and keeps it when rebound. Example: with a three-color
        // palette and selectedIndex at 2, the next new position moves the index to 3, which wraps
        // to 0, so that position gets the first color.
        if (colors.get(position, null) == null) {
            // Advance to the next palette color, wrapping around at the end
            colorCycler.selectedIndex++;
            if (colorCycler.selectedIndex == ColorPalette.COLORS.length) {
                colorCycler.selectedIndex = 0;
            }
            colors.put(position, ColorPalette.COLORS[colorCycler.selectedIndex]);
        }

        // mFrom holds the cursor column indices of the from names, so from must list the title,
        // count and ID columns in that order.
        String title = cursor.getString(mFrom[0]);
        long hits = cursor.getLong(mFrom[1]);
        rowHolder.detail.setText(NumberFormatUtils.formatCount(NumberFormatUtils.roundToSignificant(hits)));
        String id = cursor.getString(mFrom[2]);

        // IDs without an entry in CATEGORY_ICONS fall back to DEFAULT_ICON.
        Integer smileyId = ThemeIdMap.CATEGORY_ICONS.get(id);
        Drawable drawable;
        if (smileyId != null) {
            drawable = ViewUtils.loadDrawable(mContext.getResources(), smileyId);
        } else {
            drawable = ViewUtils.loadDrawable(mContext.getResources(), ThemeIdMap.DEFAULT_ICON);
        }

        rowHolder.icon.setImageDrawable(drawable);
        rowHolder.title.setText(title);
    }

    /**
     * Caches the row's child views so each bind skips findViewById.
     */
    final class SmileyRowHolder {
        final TextView title;
        final ImageView icon;
        private final LetterCircleDrawable helper;
        final TextView detail;

        public SmileyRowHolder(View view) {
            this.title = view.findViewById(R.id.title);
            this.icon = view.findViewById(R.id.icon);
            helper = new LetterCircleDrawable(view.getContext());
            this.detail = view.findViewById(R.id.detail);
            helper.reset();
        }
    }
}

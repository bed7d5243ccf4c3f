/*
 * Binds cursor rows to icon list items, each showing a title and a category icon. The adapter
 * starts with no cursor, and getView and bindView both bind through bindRow, which reads columns
 * by the names given in from.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

public class IconCursorAdapter extends SimpleCursorAdapter {
	private static final String TAG = IconCursorAdapter.class.getSimpleName();
	private final LayoutInflater inflater;
	private final String[] fromColumns;

	public IconCursorAdapter(Context context, int layoutResId, String[] from,  int[] to) {
		super(context, layoutResId, null, from, to, 0);
		this.fromColumns = from;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View newView;
		// Always inflates icon_list_item, whatever layoutResId the constructor received.
		if (convertView == null) {
			newView = this.inflater.inflate(R.layout.icon_list_item, parent, false);
		} else {
			newView = convertView;
		}

		Cursor c = getCursor();
		// With no cursor, or when the position is out of range, the view is returned unbound.
		if (c != null && c.moveToPosition(position)) {
			bindRow(newView, c);
		}

		return newView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindRow(view, cursor);
		
	}
	
	private void bindRow(View view, Cursor cursor) {
		IconRowHolder rowHolder = (IconRowHolder)view.getTag();
		if (rowHolder == null)
			rowHolder = new IconRowHolder(view);

		// from must hold at least three names: index 2 is the icon ID column and index 0 the title
		// column; the column indices are looked up on each bind.
		String id = cursor.getString(cursor.getColumnIndex(this.fromColumns[2]));
		if (id != null) {
			Integer smileyId = ThemeIdMap.CATEGORY_ICONS.get(id);
			// IDs missing from CATEGORY_ICONS leave the icon untouched.
			if (smileyId != null)
				rowHolder.icon.setImageResource(smileyId.intValue());
		}

		String title = cursor.getString(cursor.getColumnIndex(this.fromColumns[0]));
		rowHolder.label.setText(title);
	}

	final class IconRowHolder {
		final ImageView icon; final TextView label;
		
		public IconRowHolder(View view) {
			this.icon = view.findViewById(R.id.icon);
			this.label = view.findViewById(R.id.title);
		}
	}
}

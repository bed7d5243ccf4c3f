/*
 * Lists locales as rows with the language name and a rounded flag image. Items come from the
 * ArrayItemAdapter list; getView creates a LocaleRowHolder once per inflated row and keeps it as
 * the view's tag, and the holder rebinds the row for each position. indexOfLocale finds where a
 * given locale sits in the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

import java.util.Locale;

public final class LocaleAdapter extends ArrayItemAdapter<Locale> {

    private int highlightColor;
    private final int layoutRes;

    public LocaleAdapter(Context context, LayoutInflater inflater) {
        // Uses icon_detail_list_item as the default row layout.
        this(context, inflater, R.layout.icon_detail_list_item);
    }

    public LocaleAdapter(Context context, LayoutInflater inflater, int rowLayoutResId) {
        super(inflater);
        this.layoutRes = rowLayoutResId;
        this.highlightColor = context.getResources().getColor(R.color.highlight);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView;
        if (convertView == null) {
            newView = this.inflater.inflate(this.layoutRes, parent, false);
            LocaleRowHolder holder = new LocaleRowHolder(newView);
            newView.setTag(holder);
        } else {
            newView = convertView;
        }

        // A recycled view must have come from this adapter, since its tag is cast to
        // LocaleRowHolder.
        LocaleRowHolder holder = (LocaleRowHolder) newView.getTag();
        holder.bind(newView.getContext(), position);

        return newView;
    }

    final class LocaleRowHolder {
        private TextView nameView;
        private ImageView flagView;

        public LocaleRowHolder(View view) {
            this.nameView = view.findViewById(R.id.title);
            this.flagView = view.findViewById(R.id.icon);
        }

        public final void bind(Context ctx, int position) {
            final Locale locale = getItem(position);
            // getDisplayLanguage names the language in the language of the default locale.
            final String name = locale.getDisplayLanguage();
            nameView.setText(name);
            int resId = FlagUtils.getFlagResId(ctx, locale.getLanguage());
            Drawable d = ViewUtils.loadDrawable(ctx.getResources(), resId);
            // The flag is looked up by language code; with no drawable the image is cleared,
            // otherwise the drawable must be a BitmapDrawable for the cast below.
            if (d == null) {
                this.flagView.setImageBitmap(null);
            } else {
                this.flagView.setImageDrawable(RoundedBitmapDrawableFactory.create(ctx.getResources(), ((BitmapDrawable) d).getBitmap()));
            }
        }
    }

    /**
     * Returns the index of the first item whose matchLevel against the given locale's string form
     * is above zero, or -1 for a null locale or no match.
     */
    public int indexOfLocale(Locale locale) {
        if (locale != null) {
            final String loc = locale.toString();
            for (int i = 0; i < items.size(); i++) {
                if (locale != null) {
                    if (LocaleUtils.matchLevel(items.get(i).toString(), loc) > 0) {
                        return i;
                    }
                }
            }
            return -1;
        }
        return -1;
    }
}

package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

/**
 * Holder of a row in the market tabs. ItemListAdapter sets the views' tags and state on each bind;
 * the listeners, registered once here, act on those tags.
 */
public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public String serverId;
    public int position;
    public View favoriteCheckBox;
    public View shareButton;
    public CompoundButton installCheckBox;
    public TextView titleView;
    /**
     * Height of the collapsed title: four and a half lines.
     */
    public double maxTitleHeight;
    public CompoundButton expandCheckBox;
    public View detailsView;
    public View detailsFooter;
    public TextView ratingText;
    public TextView nameView;
    public TextView authorView;
    public TextView downloadsView;
    public boolean compact;
    public View infoButton;

    public ThemeViewHolder(final ItemListAdapter adapter, View view, boolean gridMode) {
        super(view);
        // The share and install buttons act as in the stored-items rows, on the item in their tag.
        new ItemViewHolder(view);
        iconView = view.findViewById(R.id.category_icon);
        favoriteCheckBox = view.findViewById(R.id.favorite_checkbox);
        installCheckBox = (CompoundButton) favoriteCheckBox;
        shareButton = view.findViewById(R.id.share_button);
        titleView = view.findViewById(R.id.entry_text);
        expandCheckBox = view.findViewById(R.id.expand_checkbox);
        detailsView = view.findViewById(R.id.details_view);
        detailsFooter = view.findViewById(R.id.details_footer);
        ratingText = view.findViewById(R.id.entry_rating);
        nameView = view.findViewById(R.id.entry_name);
        authorView = view.findViewById(R.id.entry_author);
        downloadsView = view.findViewById(R.id.entry_downloads);
        infoButton = view.findViewById(R.id.info_button);
        maxTitleHeight = titleView == null ? 0 : titleView.getLineHeight() * 4.5;

        if (expandCheckBox != null) {
            expandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The tag is the adapter's expanded-state array; the adapter's bind lays the
                    // row out for the stored state, and restores the box to it without a change.
                    SparseBooleanArray expandedStates = (SparseBooleanArray) button.getTag();
                    if (expandedStates != null && expandedStates.get(position) != isChecked) {
                        if (isChecked) {
                            expandedStates.put(position, true);
                        } else {
                            expandedStates.delete(position);
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }
}

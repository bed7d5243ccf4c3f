/*
 * Supplies the pages of a swipeable emoji picker, one page per emoji category except the recents
 * and unicode categories, in the enum's declared order. Each page inflates a scroll view holding a
 * multi-tab selector, which gets the shared cell-click listener and its category, and the scroll
 * view reports its scrolling to that selector. When the pager discards a page, the adapter
 * detaches those listeners before removing the view, so the instantiate and destroy calls bracket
 * each page's wiring.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.android.emoji.ScrollViewWithNotifier;
import com.solrefen.android.emoji.maps.EmojiCategory;
import com.solrefen.android.emoji.view.EmojiGridView;
import com.solrefen.android.emoji.view.EmojiMultiTabSelector;
import com.solrefen.smileyart.R;

import java.util.LinkedList;

public final class EmojiPagerAdapter extends PagerAdapter {
    private EmojiGridView.OnCellClickListener listener;
    private int selectedPosition = 0;
    public final LinkedList<EmojiCategory> categories;

    public EmojiPagerAdapter(EmojiGridView.OnCellClickListener emojiOnClickListener) {
        listener = emojiOnClickListener;
        categories = new LinkedList<EmojiCategory>();
        for (EmojiCategory category : EmojiCategory.values()) {
            // Skipped categories never get a page, so a pager position indexes this filtered list,
            // not the enum's ordinals.
            if (!(EmojiCategory.RECENTS == category || EmojiCategory.UNICODES == category)) {
                categories.add(category);
            }
        }
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final void setPrimaryItem(View container, int position, Object object) {
        if (selectedPosition != position) {
            selectedPosition = position;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view can be added explicitly below and returned as
        // the page's key object.
        ScrollViewWithNotifier scrollViewWithNotifier =
                (ScrollViewWithNotifier) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.emoji_tab, container, false);
        EmojiMultiTabSelector emojiMultiTabSelector =
                scrollViewWithNotifier.findViewById(R.id.emojiSelector);
        emojiMultiTabSelector.setOnEmojiItemSelected(listener);
        emojiMultiTabSelector.setEmojiCategory(categories.get(position));
        scrollViewWithNotifier.setScrollListener(emojiMultiTabSelector);
        container.addView(scrollViewWithNotifier);
        return scrollViewWithNotifier;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the listeners set in instantiateItem so the discarded page no longer holds the
        // click listener.
        if (object instanceof ScrollViewWithNotifier) {
            ScrollViewWithNotifier scroll = (ScrollViewWithNotifier) object;
            scroll.setScrollListener(null);
            EmojiMultiTabSelector gridView = scroll.findViewById(R.id.emojiSelector);
            gridView.setOnEmojiItemSelected(null);
        }
        if (object instanceof EmojiMultiTabSelector) {
            EmojiMultiTabSelector gridView = (EmojiMultiTabSelector) object;
            gridView.setOnEmojiItemSelected(null);
        }
        // Keys that are not views cannot be removed from the container, so they are only logged.
        if (object instanceof View)
            container.removeView((View) object);
        else
            Log.w("EmojiGridAdapter", "Warning!!! EmojiGrid Adapter may be leaking. " + object);
    }
}

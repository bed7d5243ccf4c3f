/*
 * Emoji picker that shows the emoji categories in a ViewPager, with one tab per category. The
 * fragment is passed to the pager adapter as this. Each cell click hands the emoji to listener and
 * then pops the back stack, closing the picker.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.android.emoji.view.EmojiGridView;
import com.solrefen.smileyart.R;

/**
 * Emoji picker screen; the chosen emoji is passed on to the listener.
 */
public final class EmojiCategoryFragment extends BaseFragment implements EmojiGridView.OnCellClickListener{

    /**
     * Receives the chosen emoji. It must be set before any cell can be clicked, because
     * onCellClicked calls it without a check.
     */
    EmojiSettingsFragment.StringCallback listener;

    @Override
    public final int getMenuResId() {
        return 0;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View hostView = inflater.inflate(R.layout.fragment_emoji_categories,container,false);
        final ViewPager viewPager = hostView.findViewById(R.id.emoji_pager);
        final EmojiPagerAdapter adapter = new EmojiPagerAdapter(this);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = hostView.findViewById(R.id.emoji_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page, so index i matches the adapter's category.
        // An icon id of 0 leaves that tab without an icon.
        for (int i =0 ;i<adapter.getCount(); i++){
            final int categoryIconResId = adapter.categories.get(i).categoryIconResId;
            if (categoryIconResId != 0) {
                tabLayout.getTabAt(i).setIcon(categoryIconResId);
            }
        }
        return hostView;
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyActionBarMargin(view);
    }

    @Override
    public final void onCellClicked(final int columnId, final int rowId, final String selectedEmoji) {

        listener.onEmojiChosen(selectedEmoji);
        // The listener has already received the emoji when the immediate pop removes the picker
        // within this same call.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}

/*
 * Screen that shows one market entry over the content behind it, bound through ShareViewHolder.
 * entry must be set before the view is created. onResume sets the text market title, keeping the
 * previous title on the first resume only, and onDetach puts that title back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.smileyart.R;

/**
 * Screen showing a single text market entry.
 */
public class TextMarketListFragment extends BaseFragment {

    /**
     * Entry to show. It is read once in onViewCreated, so changes made later aren't shown.
     */
    MarketItem entry;
    private CharSequence savedTitle;

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the title from before this screen, on the first resume only, so onDetach can put it
        // back.
        if (savedTitle == null) {
            savedTitle = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.text_market_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(savedTitle);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_entry, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyActionBarMargin(view);
        // The activity serves both as the context and as the source of the fragment manager handed
        // to the holder.
        new ShareViewHolder(view).bindShare(entry, getActivity(), view, getActivity().getSupportFragmentManager());
        // Consuming every touch keeps taps from reaching views behind this screen.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public final int getMenuResId() {
        return 0;
    }
}

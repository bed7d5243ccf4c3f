package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Base of every screen fragment. layoutInflater is ready from onAttach on and carries the theme
 * that getThemeResId names; a non-zero getMenuResId is added to the options menu.
 */
public abstract class ThemedFragment extends Fragment {
    protected LayoutInflater layoutInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        layoutInflater = applyTheme(LayoutInflater.from(context));
    }

    /**
     * Returns the inflater unchanged when getThemeResId is 0, else one that inflates with that
     * theme.
     */
    protected LayoutInflater applyTheme(LayoutInflater inflater) {
        final int themeResId = getThemeResId();
        return themeResId == 0 ? inflater : inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), themeResId));
    }

    public abstract int getThemeResId();

    /**
     * 0 means the fragment adds no menu items.
     */
    public int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
    }
}

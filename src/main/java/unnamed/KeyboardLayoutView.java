package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrefen.smileyart.R;

import java.util.Locale;

/**
 * Language picker: "all languages" and every language with a flag. A pick sets locale (null for
 * all languages) and reports LOCALE_SELECTED to the activity.
 */
public class KeyboardLayoutView extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String LOCALE_SELECTED = "keyboard_layout_locale_selected";
    public Locale locale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyActionBarMargin(view);
        final ListView listView = view.findViewById(R.id.picker_list);
        // The header row carries no item, so a tap on it gives a null locale.
        final View allLanguages = layoutInflater.inflate(R.layout.icon_detail_list_item, listView, false);
        ((TextView) allLanguages.findViewById(R.id.title)).setText(R.string.all_items);
        ((ImageView) allLanguages.findViewById(R.id.icon)).setImageResource(R.drawable.ic_all_languages);
        listView.addHeaderView(allLanguages);
        final LocaleAdapter adapter = new LocaleAdapter(view.getContext(), layoutInflater);
        adapter.addItems(FlagUtils.getAvailableLanguages());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        locale = (Locale) parent.getItemAtPosition(position);
        ((FragmentStatusListener) getActivity()).onFragmentStatus(LOCALE_SELECTED);
    }
}

/*
 * Supplies the four fixed pages of an intro pager. instantiateItem inflates a page's layout, gives
 * its root the page's view ID and adds it to the container; the root view itself serves as the
 * page key, which isViewFromObject and destroyItem rely on.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.smileyart.R;

import java.util.ArrayList;
import java.util.List;

public final class PageTabsAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    public final List<PageInfo> pages = new ArrayList<PageInfo>();
    public IntroFragment.PageCallback pageListener;

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public PageTabsAdapter(LayoutInflater inflater) {
        pages.add(new PageInfo(R.layout.intro_page_one, R.id.introPageOne));
        pages.add(new PageInfo(R.layout.intro_page_two, R.id.introPageTwo));
        pages.add(new PageInfo(R.layout.intro_page_three, R.id.introPageThree));
        pages.add(new PageInfo(R.layout.intro_page_four, R.id.introPageFour));
        this.inflater = inflater;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageInfo info = pages.get(position);

        View root = inflater.inflate(info.layoutRes, container, false);
        root.setId(info.viewId);
        container.addView(root);
        // Only the fourth page (position 3) is reported, and only if pageListener is set before
        // that page is created.
        if (3 == position && null != pageListener)
            pageListener.onPageInit(root, position);
        return root;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are destroyed and re-created.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pairs a page's layout resource with the ID set on its root view.
     */
    public final class PageInfo {
        final int layoutRes;
        final int viewId;

        public PageInfo(int layoutRes, int viewId) {
            this.layoutRes = layoutRes;
            this.viewId = viewId;
        }
    }
}

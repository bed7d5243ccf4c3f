/*
 * Supplies one fragment per tab, each listing themes in one sort order, and keeps them filtered by
 * the current language and category. getItem builds a fragment the first time a position is asked
 * for and caches it. It also passes the request type, category, language and keyboard flag as
 * arguments. setLanguage and setCategory store the new filter and push it to every cached
 * fragment, so tabs built later pick it up from the fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.solrefen.android.utils.WebUtils;
import com.solrefen.smileyart.R;

/**
 * Adapter for displaying different tabs (fragments) swipable by the
 * {@link android.support.v4.view.ViewPager}
 */
public final class ThemesPagerAdapter extends FragmentPagerAdapter {

  /**
   * The array order fixes the tab positions (0 top rated, 1 most recent, 2 most popular), which
   * must match the switch in getItem. getCount returns its length, 3, so the pager never asks for
   * position 3.
   */
  private static final Integer[] tabTitleIds =
      new Integer[] { R.string.tab_top_rated, R.string.tab_most_recent, R.string.tab_most_popular};
  protected final SparseArrayCompat<ThemeListFragment> fragments =
      new SparseArrayCompat<>(tabTitleIds.length);
  private final String[] tabTitles;
  private final boolean fromKeyboardFab;

  /**
   * language to filter the themes for
   */
  protected String language;

  /**
   * Category to filter the themes for.
   */
  protected String category;

  private boolean useAltFragments;

  public ThemesPagerAdapter(final Context context, final FragmentManager fm,
      boolean fromKeyboardFab) {
    super(fm);
    this.fromKeyboardFab = fromKeyboardFab;
    // The resource flag decides whether tabs use MarketTitleFragment or ThemeListFragment.
    useAltFragments = context.getResources().getBoolean(R.bool.altFragments);
    tabTitles = new String[tabTitleIds.length];
    final Resources res = context.getResources();
    for (int index = 0; index < tabTitleIds.length; ++index) {
      tabTitles[index] = res.getString(tabTitleIds[index]);
    }
  }

  @Override
  public final Fragment getItem(final int position) {
    ThemeListFragment fragment = fragments.get(position);
    if (null == fragment) {
      fragment = useAltFragments
          ? new MarketTitleFragment() : new ThemeListFragment();
      final Bundle args = new Bundle();
      WebUtils.RequestType requestType = null;
      switch (position) {
        case 3:
          requestType = WebUtils.RequestType.USER_THEMES;
          break;
        case 2:
          requestType = WebUtils.RequestType.MOST_POPULAR;
          break;
        case 1:
          requestType = WebUtils.RequestType.MOST_RECENT;
          break;
        case 0:
          requestType = WebUtils.RequestType.TOP_RATED;
          break;
      }
      String s;
      // Prefixing "&t=" and then removing every "&t=" leaves just the request type's parameter
      // string. For example, a parameter "x" becomes "&t=x" and then "x" again.
      s = ("&t=" + requestType.mParamString);
      s = s.replace("&t=", "");
      args.putString("t", s);
      args.putString("ct", category);
      args.putString("la", language);
      args.putBoolean("gotFromKeyboardFab", fromKeyboardFab);
      fragment.setArguments(args);
      fragments.put(position, fragment);
    }
    fragment = fragments.get(position);
    fragment.setLanguage(language);
    // Runs on every call, including cache hits, so a reused fragment is refreshed with any filter
    // changed since it was created.
    fragment.setCategoryAndReload(category);
    return fragment;
  }

  @Override
  public final int getCount() {
    return tabTitleIds.length;
  }

  @Override
  public final CharSequence getPageTitle(final int position) {
    return tabTitles[position];
  }

  public final void setLanguage(final String language) {
    this.language = language;
    // Only fragments created so far are here; tabs not yet created read the new value from the
    // field in getItem.
    for (int index = 0; index < fragments.size(); ++index) {
      final ThemeListFragment fragment = fragments.valueAt(index);
      if (null != fragment) {
        fragment.setLanguageAndReload(language);
      }
    }
  }

  public final void setCategory(final String category) {
    this.category = category;
    for (int index = 0; index < fragments.size(); ++index) {
      final ThemeListFragment fragment = fragments.valueAt(index);
      if (null != fragment) {
        fragment.setCategoryAndReload(this.category);
      }
    }
  }

}

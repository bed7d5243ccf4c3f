/*
 * Declares no members of its own; it is a ViewPager page change listener type under this package's
 * name.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PageListener extends ViewPager.OnPageChangeListener {

}

/*
 * Adds section indexing to a WrappingAdapter by forwarding all three SectionIndexer calls to the
 * wrapped adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.SectionIndexer;

public final class SectionIndexedAdapter extends WrappingAdapter implements SectionIndexer
{
	final SectionIndexer sectionIndexer;

    public SectionIndexedAdapter(Context context, RecyclingListAdapter adapter)
    {
        super(context, adapter);
    	// The adapter passed in must also implement SectionIndexer, or this cast throws
    	// ClassCastException.
    	this.sectionIndexer = (SectionIndexer)adapter;
    }

	@Override
	public final int getPositionForSection(int sectionIndex)
	{
		return this.sectionIndexer.getPositionForSection(sectionIndex);
	}

	@Override
	public final int getSectionForPosition(int position)
	{
		return this.sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public final Object[] getSections()
	{
		return this.sectionIndexer.getSections();
	}
}

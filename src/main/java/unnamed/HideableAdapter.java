/*
 * Wraps a RecyclingListAdapter and forwards every call to it except getView. Each view from
 * getView is linked one-to-one with its getItemId in viewIdMap and filed in sectionViews under a
 * key taken from getItemIdAt. The same getItemIdAt value decides whether the view is hidden, by
 * its membership in hiddenIds. The three collections are package-visible.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HideableAdapter extends BaseAdapter implements RecyclingListAdapter
{
	 TwoWayMap<View, Long> viewIdMap;
	 /**
	  * Compared with getItemIdAt values each time a view is fetched.
	  */
	 List<Long> hiddenIds;
	 ItemKeyIndex<Integer, View> sectionViews;

	private final RecyclingListAdapter delegate;

	public HideableAdapter(RecyclingListAdapter delegate)
	{
		this.sectionViews = new ItemKeyIndex<Integer, View>();
		this.viewIdMap = new TwoWayMap<View, Long>();
		this.hiddenIds = new ArrayList<Long>();
		this.delegate = delegate;
	}

	@Override
	public final View getViewAt(int index, View convertView, ViewGroup parent)
	{
		return this.delegate.getViewAt(index, convertView, parent);
	}

	@Override
	public final long getItemIdAt(int position)
	{
		return this.delegate.getItemIdAt(position);
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return this.delegate.areAllItemsEnabled();
	}

	@Override
	public final boolean isEnabled(int position)
	{
		return this.delegate.isEnabled(position);
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer)
	{
		this.delegate.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer)
	{
		this.delegate.unregisterDataSetObserver(observer);
	}

	@Override
	public final int getCount()
	{
		return this.delegate.getCount();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.delegate.getItem(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return this.delegate.getItemId(position);
	}

	@Override
	public final boolean hasStableIds()
	{
		return this.delegate.hasStableIds();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final View itemView = this.delegate.getView(position, convertView, parent);

		// Link the view and its ID in both directions, dropping any older links
		Long itemId = getItemId(position);
		// Both sides are cleared before linking. Example: view V last showed ID 7 and ID 9 was on
		// view W; after this block only V and 9 stay linked, and neither 7 nor W keeps an entry.
		if (this.viewIdMap.getValue(itemView) != null)
			this.viewIdMap.backward.remove(this.viewIdMap.getValue(itemView));
		this.viewIdMap.forward.remove(itemView);
		if (this.viewIdMap.getKey(itemId) != null)
			this.viewIdMap.forward.remove(this.viewIdMap.getKey(itemId));
		this.viewIdMap.backward.remove(itemId);
		this.viewIdMap.forward.put(itemView, itemId);
		this.viewIdMap.backward.put(itemId, itemView);

		// File the view under its section key, moving it out of its previous section
		Integer sectionKey = (int)(getItemIdAt(position));
		// The key is the getItemIdAt value cast to int, so only its low 32 bits count; a key's
		// list is created the first time the key is seen.
		Object mappedKey = this.sectionViews.keyFunction.keyOf(sectionKey);
		if (this.sectionViews.itemsByKey.get(mappedKey) == null)
			this.sectionViews.itemsByKey.put(mappedKey, new ArrayList<View>());
		Integer previousKey = this.sectionViews.keyByItem.get(this.sectionViews.keyFunction.itemKeyOf(itemView));
		if (previousKey != null)
			this.sectionViews.itemsByKey.get(this.sectionViews.keyFunction.keyOf(previousKey)).remove(itemView);
		this.sectionViews.keyByItem.put(this.sectionViews.keyFunction.itemKeyOf(itemView), sectionKey);
		// A view already filed under the same key is removed above and re-added here, so it moves
		// to the end of that key's list; the check prevents a second entry for the view.
		if (!this.sectionViews.containsSameKey(this.sectionViews.itemsByKey.get(this.sectionViews.keyFunction.keyOf(sectionKey)), itemView))
			this.sectionViews.itemsByKey.get(this.sectionViews.keyFunction.keyOf(sectionKey)).add(itemView);

		// Both branches are needed because views are recycled: a view hidden for one row must be
		// shown again when it is reused for a row that is not hidden.
		if (this.hiddenIds.contains(getItemIdAt(position)))
			itemView.setVisibility(View.GONE);
		else itemView.setVisibility(View.VISIBLE);
		return itemView;
	}

	@Override
	public final int getItemViewType(int position)
	{
		return this.delegate.getItemViewType(position);
	}

	@Override
	public final int getViewTypeCount()
	{
		return this.delegate.getViewTypeCount();
	}

	@Override
	public final boolean isEmpty()
	{
		return this.delegate.isEmpty();
	}
}

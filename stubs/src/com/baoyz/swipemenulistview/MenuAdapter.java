// Part of the stand-in for the swipe-menu list library (com.baoyz.swipemenulistview): wraps the
// adapter given to a SwipeMenuListView so that each row view is a j (the adapter's row view with
// its menu), the menu filled by the list's creator c for the row's view type.
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

class MenuAdapter implements ListAdapter {
	final ListAdapter adapter;
	final SwipeMenuListView listView;

	MenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		j row = null;
		View content;
		if (convertView instanceof j) {
			row = (j) convertView;
			content = adapter.getView(position, row.content, parent);
			if (content != row.content) {
				row = null;
			}
		} else {
			content = adapter.getView(position, null, parent);
		}
		if (row == null) {
			a menu = new a(listView.getContext(), adapter.getItemViewType(position));
			if (listView.menuCreator != null) {
				listView.menuCreator.a(menu);
			}
			row = new j(content, menu, listView);
		}
		row.bind(position);
		return row;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}

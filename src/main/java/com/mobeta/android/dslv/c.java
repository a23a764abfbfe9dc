package com.mobeta.android.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;

/**
 * A CursorAdapter whose rows can stand in another order than the cursor's. A DragSortListView
 * drops a dragged row through {@link #a(int, int)}; the rows are then shown in the new order,
 * the cursor staying as it is. A new cursor, or one of another length, starts from the cursor's
 * order again.
 */
public abstract class c extends CursorAdapter {

	/** The cursor position of each list position. */
	private final ArrayList<Integer> order = new ArrayList<Integer>();

	public c(Context context, Cursor cursor) {
		super(context, cursor, 0);
	}

	private void ensureOrder() {
		int count = super.getCount();
		if (order.size() != count) {
			order.clear();
			for (int i = 0; i < count; i++) {
				order.add(i);
			}
		}
	}

	/**
	 * Drop: moves the row at list position from to list position to; the rows between shift by
	 * one.
	 */
	public void a(int from, int to) {
		if (from == to) {
			return;
		}
		ensureOrder();
		Integer moved = order.remove(from);
		order.add(to, moved);
		notifyDataSetChanged();
	}

	/** The cursor position of the row shown at this list position. */
	public int getCursorPosition(int position) {
		ensureOrder();
		if (position < 0 || position >= order.size()) {
			return position;
		}
		return order.get(position);
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		order.clear();
		return super.swapCursor(newCursor);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(getCursorPosition(position), convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(getCursorPosition(position), convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(getCursorPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(getCursorPosition(position));
	}
}

package com.mobeta.android.dslv;

import android.util.SparseIntArray;

import java.util.ArrayList;

/**
 * Small cache keyed by list position; when full, the oldest entry is evicted.
 */
class PositionCache {

	private int capacity;
	private SparseIntArray positions;

	/**
	 * Keys in insertion order, oldest first, kept the same size as positions.
	 */
	private ArrayList order;

	final DragSortListView listView;

	public PositionCache(DragSortListView dslv, int capacity) {
		this.listView = dslv;

		positions = new SparseIntArray(capacity);
		order = new ArrayList(capacity);
		this.capacity = capacity;
	}

	public int getPosition(int pos) {
		// -1 means the position is not cached.
		return positions.get(pos, -1);
	}

	public void clear() {
		positions.clear();
		order.clear();
	}

	public void addPosition(int pos, int slot) {
		int oldSlot = positions.get(pos, -1);
		// Re-adding an unchanged slot does nothing and leaves its age as is; an updated key moves
		// to the end of order.
		if (oldSlot != slot) {
			if (oldSlot == -1) {
				// over capacity: remove the oldest
				if (positions.size() == capacity) {
					// Evicts the key at the head of order. The Integer cast makes remove take an
					// object, not an index.
					positions.delete((Integer) order.remove(0));
				}
			} else {
				// remove from order and reappend below
				order.remove((Integer) pos);
			}

			// add new
			positions.put(pos, slot);
			order.add(pos);
		}
	}
}

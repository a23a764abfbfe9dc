package com.alvivia.acloud.os.ui.picker;

/**
 * Callbacks for removing or renaming the item at a given index.
 */
public interface OnItemActionListener {

	public void onItemRemoved(final int index);

	public void onItemChanged(final int index, final String newName);
}

/*
 * Callback that is given the new number of selected images in a grid.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface ImageGridSelectionListener
{
	void onSelectionCountChanged(int count);
}

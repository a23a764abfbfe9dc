/*
 * Toggles selection of one image in the picker grid. It keeps the item's isSelected flag, the
 * cell's mark and label background, adapter.selectedCount and adapter.selectedPaths in step, and
 * reports each new count to selectionListener. Selected plus pending images may not exceed nine.
 * Below nine, any tap toggles the image. At the limit, only deselection works, and a tap that
 * would select sends message 0 to the adapter's handler instead.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.ImageItem;
import com.alvivia.acloud.os.utils.SharedState;
import com.alvivia.acloud.os.utils.UiUtils;

class GridItemClickListener implements View.OnClickListener
{
	final ImagePickerGridAdapter adapter;
	private final int position;
	private final ImageItem item;
	private final GridViewHolder holder;
	
	GridItemClickListener(ImagePickerGridAdapter adapter, final int position, final ImageItem item, final GridViewHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		// selectedPaths uses the image path as both key and value.
		String path = ((ImageItem) adapter.items.get(position)).imagePath;
		// at most nine images in total, counting the pending ones
		int totalCount = SharedState.pending.size() + adapter.selectedCount;
		if (totalCount < 9)
		{
			item.isSelected = !item.isSelected;
			if (item.isSelected)
			{
				UiUtils.showView(holder.selectedMark);
				holder.labelView.setBackgroundResource(R.drawable.bgd_relatly_line);
				adapter.selectedCount++;
				if (adapter.selectionListener != null)
				{
					adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.put(path, path);
			}
			else if (!item.isSelected)
			{
				UiUtils.hideView(holder.selectedMark);
				holder.labelView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if (adapter.selectionListener != null)
				{
					adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
		}
		else if (SharedState.pending.size() + adapter.selectedCount >= 9)
		{
			if (item.isSelected)
			{
				item.isSelected = !item.isSelected;
				UiUtils.hideView(holder.selectedMark);
				holder.labelView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if (adapter.selectionListener != null)
				{
					adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
			else
			{
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
	}
}

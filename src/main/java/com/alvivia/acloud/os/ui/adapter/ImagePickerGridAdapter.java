/*
 * Grid adapter for picking images. Each cell shows a thumbnail loaded by ImageLoader, plus a mark
 * and highlighted label when its ImageItem is selected. GridImageCallback and
 * GridItemClickListener are both built with this adapter, which also holds the selected paths and
 * a count that the caller sets.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.ImageItem;
import com.alvivia.acloud.os.ui.ImageCallback;
import com.alvivia.acloud.os.ui.ImageLoader;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePickerGridAdapter extends BaseAdapter
{
	Activity activity;
	/**
	 * Raw list of ImageItem. A null list gives a count of 0, so no cells are requested.
	 */
	List items;
	ImageLoader imageLoader;
	Handler handler;
	public ImagePickerGridAdapter(Activity activity, List items, Handler handler)
	{
		this.activity = activity;
		this.items = items;
		this.imageLoader = new ImageLoader();
		this.handler = handler;
	}
	
	/**
	 * Stays null until setSelectionListener is called.
	 */
	ImageGridSelectionListener selectionListener = null;
	public void setSelectionListener(ImageGridSelectionListener selectionListener)
	{
		this.selectionListener = selectionListener;
	}

	final String logTag = this.getClass().getSimpleName();
	final ImageCallback imageCallback = new GridImageCallback(this);
	
	/**
	 * getSelectedPaths returns this same map, so callers share and can change it.
	 */
	Map selectedPaths = new HashMap();
	public Map getSelectedPaths()
	{
		return selectedPaths;
	}
	
	/**
	 * Only stored here; it is set from outside through setSelectedCount.
	 */
	int selectedCount = 0;
	public void setSelectedCount(int count)
	{
		this.selectedCount = count;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Gives null for an empty or null list; otherwise the position must be in range.
		return (items == null || items.isEmpty()) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final GridViewHolder holder;
		if (convertView == null)
		{
			holder = new GridViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			holder.labelView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GridViewHolder) convertView.getTag();
		}
		
		// Reads the list directly, which relies on getCount returning 0 for a null list so this is
		// never reached.
		final ImageItem item = (ImageItem) items.get(position);

		// The tag is set before display on every bind, so a recycled cell carries the current
		// item's path.
		holder.thumbView.setTag(item.imagePath);
		imageLoader.display(holder.thumbView, item.thumbnailPath, item.imagePath, imageCallback);
		
		// Both branches set the mark and the label background, because a recycled cell may still
		// show the other state.
		if (item.isSelected)
		{
			UiUtils.showView(holder.selectedMark);
			holder.labelView.setBackgroundResource(R.drawable.bgd_relatly_line);
		}
		else
		{
			UiUtils.hideView(holder.selectedMark);
			holder.labelView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// A new listener on each bind captures this position, item and holder, and replaces the
		// one from the cell's earlier bind.
		holder.thumbView.setOnClickListener(new GridItemClickListener(this, position, item, holder));
		return convertView;
	}
}

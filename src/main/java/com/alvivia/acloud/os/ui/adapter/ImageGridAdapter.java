/*
 * Shows a grid of images given as an array of path strings, which setPaths can replace. Each cell
 * first shows a default picture, then a drawable if the path is numeric, else a cached bitmap,
 * else it starts an async load whose ImageGridCallback fills the grid's image view tagged with
 * that path.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class ImageGridAdapter extends BaseAdapter {
	GridView gridView;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private String[] paths;

	public ImageGridAdapter(Context context, String[] paths, GridView gridView) {
		this.paths = paths;
		this.gridView = gridView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
	}
	
	/**
	 * Replaces the array and asks the grid to redraw; a null array gives an empty grid.
	 */
	public void setPaths(String[] paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (this.paths == null) ? 0 : this.paths.length;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty array yields null, leaving the cell with the default picture.
		return (this.paths != null && (this.paths.length > 0)) ? this.paths[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder = null;
		if (null == convertView) {
			holder = new ImageGridHolder();
			convertView = this.inflater.inflate(R.layout.cycle_img_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}

		Object imagePath = getItem(position);
		
		// Reset first so a recycled cell never shows an earlier path's image while loading.
		holder.imageView.setImageResource(R.drawable.default_annex_image);
		if (null != imagePath) {
			holder.imagePath = imagePath.toString();
			// This tag is the key ImageGridCallback searches for when the bitmap arrives.
			holder.imageView.setTag(holder.imagePath);
			
			// A numeric path is taken as a drawable resource id instead of a file or url.
			if (HtmlTextUtils.isNumeric(holder.imagePath)) {
				int resourceID = Integer.parseInt(holder.imagePath);
				holder.imageView.setImageResource(resourceID);
			} else {
				final Bitmap cachedBitmap = imageLoader.getCachedBitmap(
						holder.imagePath, ".attachment");
				if (null == cachedBitmap) {
					imageLoader.loadImageAsync(".attachment",
							holder.imagePath, new ImageGridCallback(this));
				} else {
					holder.imageView.setImageBitmap(cachedBitmap);
				}
			}
		}
		
		convertView.setTag(holder);
		return convertView;
	}

}

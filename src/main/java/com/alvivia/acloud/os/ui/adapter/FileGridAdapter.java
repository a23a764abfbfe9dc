/*
 * Shows a grid of attachment thumbnails from a list of FileBean items. Each cell first shows a
 * default image, then a drawable whose numeric id is given as the path, a cached bitmap, or the
 * result of an async load. FileGridCallback places a loaded bitmap into the grid's image view
 * whose tag equals the same path string.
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
import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

public class FileGridAdapter extends BaseAdapter {
	/**
	 * Package visible so FileGridCallback can search it for the image view by tag.
	 */
	GridView gridView;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Expected to hold FileBean objects, since getView casts each item.
	 */
	private List items;

	public FileGridAdapter(Context context, List items, GridView gridView) {
		this.items = items;
		this.gridView = gridView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return (this.items != null && !this.items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives null, which getView shows as a cell with only the default
		// image.
		return (this.items != null && !this.items.isEmpty()) ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileGridHolder holder = null;
		if (null == convertView) {
			holder = new FileGridHolder();
			convertView = this.inflater.inflate(R.layout.circle_img_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
		} else {
			holder = (FileGridHolder) convertView.getTag();
		}

		// Every holder refers to the adapter's one list.
		holder.items = items;
		
		Object file = getItem(position);
		
		// Reset before anything else so a recycled cell does not show the previous item's picture
		// while its own loads.
		holder.imageView.setImageResource(R.drawable.default_annex_image);
		if (null != file) {
			FileBean fileBean = (FileBean) file;
			holder.url = HtmlTextUtils.toLowerUrl(fileBean.gres_url);			
			holder.localPath = fileBean.gres_local;
			// The local copy wins over the thumbnail url when present; this lowered string is both
			// the tag and the load key, so the callback can match them.
			String imagePath = HtmlTextUtils.toLowerUrl(HtmlTextUtils.isBlank(fileBean.gres_local) ? fileBean.gres_miniurl : fileBean.gres_local);
			holder.imageView.setTag(imagePath);
			
			// A numeric path is taken as a drawable resource id.
			if (HtmlTextUtils.isNumeric(imagePath)) {
				int resourceID = Integer.parseInt(imagePath);
				holder.imageView.setImageResource(resourceID);
			} else {
				final Bitmap cachedBitmap = imageLoader.getCachedBitmap(
						imagePath, ".attachment");
				if (null == cachedBitmap) {
					imageLoader.loadImageAsync(".attachment",
							imagePath, new FileGridCallback(this));
				} else {
					holder.imageView.setImageBitmap(cachedBitmap);
				}
			}
		}
		
		convertView.setTag(holder);
		return convertView;
	}

}

/*
 * Shows cursor rows as names, with the user's avatar drawn as a compound drawable on the same
 * TextView. bindView tags the TextView with the photo URL, then either draws a cached bitmap at
 * once or shows the default image and starts a download. One shared HeaderImageCallback later
 * finds the row by that URL tag, so the tag must be set before the load starts.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * TextView显示用户头像
 *
 */
public class UserHeaderAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	ListView listView;
	Resources resources;
	int headerSize;
	
	
	/**
	 * The ListView is kept so the callback can search its children, and headerSize is the square
	 * pixel size that avatars are scaled to.
	 */
	public UserHeaderAdapter(Context context,  ListView listView, Cursor cursor) {
		super(context, cursor, true);
		this.resources = context.getResources();
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
		this.headerSize = resources.getDimensionPixelSize(R.dimen.midl_header_image);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextItemHolder holder = (TextItemHolder)view.getTag();
		holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
		String name = cursor.getString(cursor.getColumnIndex("item_name"));
		holder.nameView.setText(name);
		// The URL tag lets the callback find this exact TextView later. A recycled row gets its
		// new URL here, so a late download for its old URL no longer matches it.
		String headerUrl = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor.getColumnIndex("item_photo")));
		holder.nameView.setTag(headerUrl);
		Bitmap bitmap = imageLoader.getCachedBitmap(headerUrl, ".header");
		if(bitmap == null) {
			//先显示默认头像，再异步加载
			Drawable drawable = resources.getDrawable(R.drawable.default_head_image);
			UiUtils.setCompoundDrawable(resources, holder.nameView, drawable, 0);
			imageLoader.loadImageAsync(".header", headerUrl, imageCallback);
		} else {
			bitmap = ImageUtils.scaleBitmap(bitmap, headerSize, headerSize);
			Drawable drawable = ImageUtils.toDrawable(resources, bitmap);
			UiUtils.setCompoundDrawable(resources, holder.nameView, drawable, 0);
		}
	}

	/**
	 * The callback is created when the adapter is constructed, so one instance serves every row.
	 */
	private UrlImageCallback imageCallback = new HeaderImageCallback(this);
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.textview_item, parent, false);
		TextItemHolder holder = new TextItemHolder();
		holder.nameView = (TextView)view.findViewById(R.id.tv_name_desc);
		view.setTag(holder);
		return view;
	}

}

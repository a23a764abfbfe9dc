/*
 * Binds a member cursor to list rows showing a name, a selection checkbox and a head image.
 * newView inflates a row and stores a MemberViewHolder in its tag; bindView reuses that holder for
 * each cursor position. Head images come from the loader's cache when present; otherwise they load
 * asynchronously, and MemberImageCallback finds the target view through listView by its URL tag.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;

public class MemberListAdapter extends CursorAdapter {
	private LayoutInflater inflater;

	/**
	 * One callback serves all rows; it relies on listView, which the constructor assigns before
	 * any row is bound.
	 */
	private UrlImageCallback imageCallback = new MemberImageCallback(this);
	
	ListView listView;

	private AsyncImageLoader imageLoader;

	public MemberListAdapter(Context context, Cursor cursor, ListView listView) {
		// autoRequery is false, so the adapter does not requery the cursor on its own when content
		// changes.
		super(context, cursor, false);
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	public void bindView(View view, Context context, Cursor cursor) {
		MemberViewHolder holder = (MemberViewHolder) view.getTag();
		String headUrl = cursor.getString(cursor
				.getColumnIndex("item_photo"));
		String name = cursor.getString(cursor
				.getColumnIndex("item_name"));
		String id = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.nameView.setText(name);
		holder.itemId = id;

		// Check state is set on every bind because a recycled row may still show the previous
		// member's state.
		if (MultTreeActivity.selectedItems.containsKey(id)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// The default image is set before any lookup, so a recycled row does not keep another
		// member's photo while a load is pending.
		holder.headView.setImageResource(R.drawable.default_head_image);

		headUrl = HtmlTextUtils.toLowerUrlWithHttp(headUrl);
		// The tag is replaced even for a blank URL, so a late load for the row's previous member
		// no longer matches this view.
		holder.headView.setTag(headUrl);

		if (!HtmlTextUtils.isBlank(headUrl)) {
			Bitmap cachedHead = imageLoader.getCachedBitmap(headUrl, ".header");
			if (cachedHead == null) {
				imageLoader.loadImageAsync(".header", headUrl, imageCallback);
			} else {
				holder.headView.setImageBitmap(cachedHead);
			}
		}
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		MemberViewHolder holder = new MemberViewHolder();
		View view = inflater
				.inflate(R.layout.mult_tree_member_item, parent, false);
		holder.headView = (ImageView) view.findViewById(R.id.iv_head);
		holder.nameView = (TextView) view.findViewById(R.id.tv_name);
		holder.checkBox = (CheckBox) view.findViewById(R.id.cbox_select);
		view.setTag(holder);
		return view;
	}
}

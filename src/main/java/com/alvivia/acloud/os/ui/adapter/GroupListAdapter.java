/*
 * Binds group rows from a cursor into list items with name, member count and picture. newView
 * inflates each row and stores a GroupViewHolder as its tag; bindView fills that holder from the
 * current cursor row. A local image path is preferred over the remote photo, and uncached pictures
 * load through AsyncImageLoader, whose shared GroupImageCallback puts the bitmap into the list's
 * image view tagged with the same path.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;

public class GroupListAdapter extends CursorAdapter {
	private LayoutInflater inflater;
	/**
	 * One callback serves all rows because it finds the target view by tag, not by position.
	 */
	private UrlImageCallback imageCallback = new GroupImageCallback(this);
	private AsyncImageLoader imageLoader;
	/**
	 * Package visible so GroupImageCallback can search it by tag.
	 */
	ListView listView;

	public GroupListAdapter(Context context, Cursor c, ListView listView) {
		// true turns on CursorAdapter's automatic requery when the cursor's content changes.
		super(context, c, true);
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		GroupViewHolder holder = (GroupViewHolder) view.getTag();

		holder.groupId = cursor.getString(cursor.getColumnIndex("group_id"));
		String groupName = cursor.getString(cursor
				.getColumnIndex("group_name"));
		// A blank name falls back to the alias column.
		if (HtmlTextUtils.isBlank(groupName)) {
			groupName = cursor.getString(cursor
					.getColumnIndex("group_alias"));
		}
		holder.nameView.setText(groupName);
		String count = cursor.getString(cursor
				.getColumnIndex("group_memberscount"));
		holder.countView.setText("(" + count + ")");

		String photo = cursor.getString(cursor
				.getColumnIndex("group_local_img"));
		// The local path wins; only the remote photo url goes through toLowerUrl.
		if (TextUtils.isEmpty(photo)) {
			photo = HtmlTextUtils.toLowerUrl(cursor.getString(cursor
					.getColumnIndex("group_photo")));
		}

		// The tag must equal the key given to loadImageAsync, or the callback cannot find this
		// view.
		holder.imageView.setTag(photo);

		if (TextUtils.isEmpty(photo)) {
			holder.imageView.setImageResource(R.drawable.group);
		} else {
			// The default picture is set before the lookup so a recycled row does not keep another
			// group's image while this one loads.
			holder.imageView.setImageResource(R.drawable.group);
			final Bitmap cachedBitmap = imageLoader.getCachedBitmap(photo,
					".message");
			if (null == cachedBitmap) {
				imageLoader.loadImageAsync(".message",
						photo, imageCallback);
			} else {
				holder.imageView.setImageBitmap(cachedBitmap);
			}
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final GroupViewHolder holder = new GroupViewHolder();
		View convertView = inflater.inflate(R.layout.group_list_item, parent, false);
		holder.imageView = (ImageView) convertView.findViewById(R.id.img_group);
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
		holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
		convertView.setTag(holder);
		return convertView;
	}

}

/*
 * Binds org-tree member rows from a cursor with item_id, item_name and item_photo columns; each
 * row shows a name, a checkbox and an avatar. The checkbox follows the activity's shared
 * checkedItems map. A cached avatar in the .header folder is shown at once. Otherwise
 * AsyncImageLoader starts a load, and ImageLoadCallback later finds the row in listView by its URL
 * tag.
 */
package com.alvivia.acloud.os.ui.adapter;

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
import com.alvivia.acloud.os.ui.OrgTreeActivity;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;

public class TreeMemberAdapter extends CursorAdapter{
	private UrlImageCallback imageCallback = new ImageLoadCallback(this);
	/**
	 * Package-visible so ImageLoadCallback can search it for the tagged avatar view.
	 */
	ListView listView;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	public TreeMemberAdapter(Context context, Cursor c, ListView listView) {
		super(context, c, false);
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		imageLoader =  new AsyncImageLoader(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TreeMemberViewHolder holder = (TreeMemberViewHolder)view.getTag();
		String iconUrl =  cursor.getString(cursor.getColumnIndex("item_photo"));
		String  name = cursor.getString(cursor.getColumnIndex("item_name"));
		String id =  cursor.getString(cursor.getColumnIndex("item_id"));
		holder.nameView.setText(name);
		holder.id = id;
		if(OrgTreeActivity.checkedItems.containsKey(id)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		// Reset first, so a recycled row does not keep the previous member's avatar while loading
		// or when the URL is blank.
		holder.avatarView.setImageResource(R.drawable.default_head_image);
		// The converted URL serves as both cache key and tag. Example: a row recycled from URL A
		// to URL B is retagged with B, so a late callback for A does not find this view.
		String lowerHttpUrl = HtmlTextUtils.toLowerUrlWithHttp(iconUrl);
		// the tag lets the image callback find this view once the bitmap is loaded
		holder.avatarView.setTag(lowerHttpUrl);
		// A blank URL keeps the default image and starts no load.
		if(!HtmlTextUtils.isBlank(lowerHttpUrl)){
			Bitmap bitmap = imageLoader.getCachedBitmap(lowerHttpUrl,".header");
			if(bitmap == null){
				imageLoader.loadImageAsync(".header",lowerHttpUrl, imageCallback);
			}else{
				holder.avatarView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		TreeMemberViewHolder holder = new TreeMemberViewHolder();
		View view = inflater.inflate(R.layout.mult_tree_member_item, parent,false);
		holder.avatarView = (ImageView)view.findViewById(R.id.iv_head);
		holder.nameView = (TextView)view.findViewById(R.id.tv_name);
		holder.checkBox = (CheckBox)view.findViewById(R.id.cbox_select);
		
		view.setTag(holder);
		return view;
	}
	
	

}

/*
 * Binds friend cursor rows into friend_item views, each with a name, a head image and a selection
 * checkbox. The selected map, keyed by friends_goodid with the photo URL as value, outlives view
 * recycling. bindView restores each checkbox from the map and attaches a FriendCheckListener that
 * updates it. Head images come from the loader cache or load asynchronously, and
 * FriendImageCallback finds the target by URL tag.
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
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;

import java.util.HashMap;
import java.util.Map;

public class FriendAdapter extends CursorAdapter {
	
	/**
	 * 用户选择的好友
	 */
	Map selected = new HashMap();
	
	private LayoutInflater inflater;
	private UrlImageCallback imageCallback = new FriendImageCallback(this);
	private AsyncImageLoader imageLoader;
	ListView listView;
	public FriendAdapter(Context context, Cursor c, ListView listView) {
		super(context, c,true);
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
		this.listView = listView;
	}
	
	/**
	 * Returns the map itself, so callers see and can change the live selection.
	 */
	public Map getSelected(){
		return this.selected;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		FriendViewHolder holder = (FriendViewHolder) view.getTag();
		holder.name.setText(cursor.getString(cursor
				.getColumnIndex("friends_name")));
		String img = cursor.getString(cursor
				.getColumnIndex("friends_photo"));
		String host = cursor.getString(cursor
				.getColumnIndex("friends_websrv"));
		// The photo is resolved against the friend's friends_websrv host, then passed through
		// toLowerUrlWithHttp to form the cache key and the tag.
		img = HtmlTextUtils.normalizeUrl(host,img);
		String userId = cursor.getString(cursor
				.getColumnIndex("friends_goodid"));
		
		// Recycled rows must be set both ways, or a checked state from a previous friend would
		// remain.
		if(selected.containsKey(userId)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnClickListener(new FriendCheckListener(this,holder,userId,img));
        
		Bitmap cachedbmp = null;
		String headUrl = HtmlTextUtils.toLowerUrlWithHttp(img);
		//先显示默认头像
		holder.head.setImageResource(R.drawable.default_head_image);
		holder.head.setTag(headUrl);
		// A blank URL keeps the default head. Otherwise a .header cache hit is set at once, and a
		// miss loads asynchronously.
		if(!HtmlTextUtils.isBlank(headUrl)){
			cachedbmp = imageLoader.getCachedBitmap(headUrl,".header");
			
			if (cachedbmp == null) {
				
				imageLoader.loadImageAsync(".header",headUrl, imageCallback);
			} else {
				holder.head.setImageBitmap(cachedbmp);
			}
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		FriendViewHolder holder = new FriendViewHolder();
		View view = inflater.inflate(R.layout.friend_item, parent, false);
		holder.head = (ImageView) view.findViewById(R.id.iv_head);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.checkBox = (CheckBox) view.findViewById(R.id.cbox_select);
		view.setTag(holder);
		return view;
	}
}

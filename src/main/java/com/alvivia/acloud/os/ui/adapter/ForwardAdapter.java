/*
 * Binds forward-target cursor rows, each a name and an icon, into forward_item views. newView
 * stores both views in a ForwardViewHolder tag. bindView picks the icon by _group_type: fixed
 * drawables for most types, a dept_ drawable for numeric type-7 photos, and cached or
 * asynchronously loaded images otherwise. Async results reach a row only through
 * ForwardImageCallback, which looks the view up in listView by its URL tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class ForwardAdapter extends CursorAdapter {
  
    private LayoutInflater inflater;
    
    
    ListView listView;
    private AsyncImageLoader imageLoader;
    public ForwardAdapter(Context context,ListView listView, Cursor c) {
        // The false flag turns off automatic requery on content changes.
        super(context, c,false);
        this.listView = listView;
        this.imageLoader = new AsyncImageLoader(context);
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Header images use the .header cache key, and message images use .message.
     */
    private void loadHeader(final String url,ImageView imgView){
    	loadImage(".header",url, imgView);
    }
    
    /**
     * The type string is the cache key. A hit is set at once; a miss loads asynchronously, and
     * the callback finds the view by its tag. The caller must therefore set the tag to url first.
     */
    private void loadImage(final String type,final String url, ImageView imgView) {
		Bitmap bitmap = imageLoader.getCachedBitmap(url,type);
		if (bitmap == null) {
			// Each miss creates a new callback, and every callback resolves its target through
			// adapter.listView.
			imageLoader.loadImageAsync(type,url, new ForwardImageCallback(this));
		} else {
			imgView.setImageBitmap(bitmap);
		}
	}
    
    private void loadMessageImage(final String url,ImageView imgView){
    	loadImage(".message",url,imgView);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    	ForwardViewHolder holder = (ForwardViewHolder) view.getTag();
		
		// --------获取图片：并放入--------//
		String name = cursor.getString(cursor
				.getColumnIndex("_sname"));
		int type = cursor.getInt(cursor
				.getColumnIndex("_stype"));
		int groupType = cursor.getInt(cursor
				.getColumnIndex("_group_type"));
		String img;

		holder.name.setText(name);
		// The holder keeps _group_id alongside the views.
		holder.groupId = cursor.getString(cursor.getColumnIndex("_group_id"));
		String photo = cursor.getString(cursor
				.getColumnIndex("_sphoto"));
		// Types 4, 5 and 25 set an empty tag so late async results cannot land on them. Types 2,
		// 3, 6 and 8 set an empty tag and the default icon.
		switch(groupType){
			case 4:
				holder.icon.setTag("");
				holder.icon.setImageResource(R.drawable.title);
				break;
			case 5:
				holder.icon.setTag("");
				holder.icon.setImageResource(R.drawable.warn);
				break;
			case 2:
			case 3:
				holder.icon.setTag("");
				holder.icon.setImageResource(R.drawable.default_head_image);
				break;
			case 6:
			case 8:
				holder.icon.setTag("");
				holder.icon.setImageResource(R.drawable.default_head_image);
				break;
			case 7:
				holder.icon.setTag("");
				// Type 7 with a numeric photo looks up a drawable named dept_ plus that number, so
				// photo 12 gives dept_12. getIdentifier returns 0 when no such drawable exists.
				if(HtmlTextUtils.isNumeric(photo)){
					int resId = context.getResources().getIdentifier("dept_"+photo, "drawable", context.getPackageName());
					holder.icon.setImageResource(resId);
				}else{
					holder.icon.setImageResource(R.drawable.my_org);
					img = HtmlTextUtils.toLowerUrl(photo);
					holder.icon.setTag(img);
					loadMessageImage(img,holder.icon);
				}
				break;
			case 9:
				// Type 9 always shows hbt_doc first and loads the photo only when the photo is not
				// blank.
				holder.icon.setTag("");
				if(HtmlTextUtils.isBlank(photo)){
					holder.icon.setTag("");
					holder.icon.setImageResource(R.drawable.hbt_doc);
				}else{
					holder.icon.setImageResource(R.drawable.hbt_doc);
					img = HtmlTextUtils.toLowerUrl(photo);
					holder.icon.setTag(img);
					loadMessageImage(img,holder.icon);
				}
				break;
			case 25:
				holder.icon.setTag("");
				holder.icon.setImageResource(R.drawable.hbt_doc);
				break;
			default:
				//otherwise single contact or group
				img = HtmlTextUtils.toLowerUrl(photo);
				holder.icon.setTag(img);
				
				if(type == 1){
					holder.icon.setImageResource(R.drawable.friend);
					loadHeader(img, holder.icon);
					
				}else{
					holder.icon.setImageResource(R.drawable.group);
					loadMessageImage(img,holder.icon);
				}
			}
		
    }

    // 创建在滚动过程中重复使用的组件，生成新视图
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.forward_item, parent, false);
        ForwardViewHolder holder = new ForwardViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.img_head);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		
		view.setTag(holder);
		return view;
    }

	

}

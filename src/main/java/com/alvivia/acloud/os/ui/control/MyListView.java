/*
 * Renders every item of a BaseAdapter at once as children of this LinearLayout, without recycling
 * views, with optional divider images between items. setAdapter triggers the build, so the divider
 * resource and the click listener must be set before it.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyListView extends LinearLayout{
	
	private BaseAdapter adapter;
	/**
	 * -1 means no dividers.
	 */
	private int dividerResource = -1;
	private Context context;
	private OnClickListener itemClickListener;
	
	public MyListView(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Views go in as item, divider, item, so three items with a divider resource give five
	 * children and no trailing divider. Every row shares one click listener.
	 */
	public void rebuildViews(){
		this.removeAllViews();
		int count = this.adapter.getCount();
		int index = 0;
		for (int i = 0; i < count; i++) {
			// Passing no convertView leaves the adapter nothing to reuse, so each item view is
			// new.
			View child = adapter.getView(i, null, null);
			if(itemClickListener != null)
				child.setOnClickListener(itemClickListener);
			this.addView(child,index);
			index++;
			
			if(dividerResource != -1) {
				if(i < count - 1) {
					ImageView divider = new ImageView(context);
		            divider.setLayoutParams(new LinearLayout.LayoutParams(
		            		LayoutParams.MATCH_PARENT, 
		            		LayoutParams.WRAP_CONTENT));
		            divider.setBackgroundResource(dividerResource);
		            this.addView(divider,index);
		            index++;
	            }
            }
		}
		
		// The cursor is closed only after every row's view has been made.
		if(this.adapter instanceof CursorAdapter){
			Cursor cursor = ((CursorAdapter)adapter).getCursor();
			if(cursor != null) cursor.close();
		}
	}
	
	public Adapter getAdapter(){
		return this.adapter;
	}
	
	public void setAdapter(BaseAdapter adapter){
		this.adapter = adapter;
		rebuildViews();
	}
	
	public void setDriver(int resource){
		this.dividerResource = resource;
	}
	
	public void setOnItemClickListener(OnClickListener listener){
		this.itemClickListener = listener;
	}
}

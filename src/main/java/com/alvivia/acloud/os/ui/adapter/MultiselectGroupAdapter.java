/*
 * Binds group rows from a cursor with group_id, group_name and group_alias columns, using the
 * department row layout. Each row shows the group's name and is checked when the id is a key of
 * the activity's shared selectedItems map. The right-hand frame is hidden. newView caches the
 * views in a MultiselectGroupViewHolder tag, and bindView fills them.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MultiselectGroupActivity;
import com.alvivia.acloud.os.utils.UiUtils;

public class MultiselectGroupAdapter extends CursorAdapter{
	private LayoutInflater inflater;

	public MultiselectGroupAdapter(Context context, Cursor c) {
		// true turns on automatic requery, unlike the department adapter.
		super(context, c, true);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		MultiselectGroupViewHolder holder = (MultiselectGroupViewHolder)view.getTag();
		String groupName = cursor.getString(cursor.getColumnIndex("group_name"));
		String groupAlias = cursor.getString(cursor.getColumnIndex("group_alias"));
		String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
		// A null or empty name falls back to the alias; for example, name "" and alias "Ops" shows
		// "Ops".
		if(groupName == null || TextUtils.isEmpty(groupName)){
			groupName  = groupAlias;
		}
		holder.groupId = groupId;
		
		holder.nameView.setText(groupName);
		
		if(MultiselectGroupActivity.selectedItems.containsKey(groupId)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		// Hidden on every bind, so a recycled row never shows it.
		UiUtils.hideView(holder.rightFrame);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		MultiselectGroupViewHolder holder = new MultiselectGroupViewHolder();
		View view = inflater.inflate(R.layout.multi_select_dept_item, parent,false);
		holder.checkBox = (CheckBox)view.findViewById(R.id.cbox_dept);
		holder.nameView = (TextView)view.findViewById(R.id.tv_dept_name);
		holder.rightFrame = (FrameLayout)view.findViewById(R.id.frame_right);
		view.setTag(holder);
		return view;
	}

}

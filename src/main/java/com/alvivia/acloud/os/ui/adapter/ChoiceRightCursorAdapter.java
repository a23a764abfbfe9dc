/*
 * Binds a cursor to the right-hand list of a choice screen, each row showing item_name as a title
 * and parent_name plus a slash as a path. The path is shown only for rows whose item_parent is
 * non-empty and differs from the parentId currently set. Rows directly under that parent therefore
 * show just their title.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

public class ChoiceRightCursorAdapter extends CursorAdapter
{
	private LayoutInflater inflater;
	private String parentId;
	
	public ChoiceRightCursorAdapter(Context context, Cursor c, String parentId)
	{
		super(context, c, true);
		inflater = LayoutInflater.from(context);
		this.parentId = parentId;
	}
	
	/**
	 * Takes effect on rows bound after the call; rows already bound keep their path visibility
	 * until rebound.
	 */
	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ChoiceRightViewHolder holder = (ChoiceRightViewHolder) view.getTag();
		String itemName = cursor.getString(cursor.getColumnIndex("item_name"));
		String itemPath = cursor.getString(cursor.getColumnIndex("parent_name"));
		String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		String itemParent = cursor.getString(cursor.getColumnIndex("item_parent"));
		holder.titleView.setText(itemName);
		holder.pathView.setText(itemPath + "/");
		// With parentId "7", a row whose item_parent is "7" hides its path, while one with "12"
		// shows it.
		if (TextUtils.isEmpty(itemParent))
		{
			UiUtils.hideView(holder.pathView);
		}
		else if (itemParent.equals(this.parentId))
		{
			UiUtils.hideView(holder.pathView);
		}
		else
		{
			UiUtils.showView(holder.pathView);
		}
		holder.itemId = itemId;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.list_choice_right_item, parent, false);
		ChoiceRightViewHolder holder = new ChoiceRightViewHolder();
		holder.titleView = (TextView) view.findViewById(R.id.sub_title_name);
		holder.pathView = (TextView) view.findViewById(R.id.sub_path_name);
		view.setTag(holder);
		return view;
	}
}

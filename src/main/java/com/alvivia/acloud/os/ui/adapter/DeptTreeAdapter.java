/*
 * Supplies a department tree for browsing, each node shown with a department icon and its name.
 * Child rows come from the item DAO with no extra filter, and a node can expand only when it has
 * at least one department child. The holder stored as each row's tag keeps the node's id and
 * parent id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

public class DeptTreeAdapter extends TreeCursorAdapter {

	private ItemDao dataSource;
	
	private LayoutInflater inflater;
	
	public DeptTreeAdapter(Cursor cursor) {
		super(cursor);
	}
	
	@Override
	protected Cursor queryCursor(Context context, String parent) {
		if(dataSource == null)
			dataSource = new ItemDao(context);
		return dataSource.queryChildren(parent, null);
	}

	/**
	 * Each row is fully built here from the current cursor row. The DAO and the inflater are
	 * created on first use, since no Context is available at construction.
	 */
	@Override
	protected View createView(Context context, Cursor cursor) {
		if(inflater == null)
			inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.tree_view_item, null);
		DeptTreeItemHolder holder = new DeptTreeItemHolder();
		holder.textView = (TextView)view.findViewById(R.id.tv_tree_content);
		holder.icon = (ImageView)view.findViewById(R.id.tree_icon);
		holder.textView.setText(cursor.getString(cursor.getColumnIndex("item_name")));
		holder.icon.setImageResource(R.drawable.dept);
		holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.parentId = cursor.getString(cursor.getColumnIndex("item_parent"));
		view.setTag(holder);
		return view;
	}

	@Override
	protected String getLabel(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("item_id"));
	}

	@Override
	protected boolean canExpand(Context context, String parent) {
		if(dataSource == null)
			dataSource = new ItemDao(context);
		return dataSource.countDepartmentChildren(parent) > 0;
	}
}

/*
 * Provides the book tree's rows from database cursors: queryCursor returns whatever
 * BookBiz.queryChildren gives for an id together with the parentId passed at construction,
 * canExpand is true only when BookBiz.countChildren for the id is above zero, createView builds a
 * row from the cursor's current position, and getLabel keys a row by its item_id column. Both
 * query hooks create the BookBiz on first use and then share that one instance.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

public class BookTreeAdapter extends TreeCursorAdapter {
	private BookBiz dataHelper;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction and passed along with every children query.
	 */
	private String parentId;
	public BookTreeAdapter(Cursor cursor, String parentId) {
		super(cursor);
		this.parentId = parentId;
	}

	@Override
	protected Cursor queryCursor(Context context, String id) {
		if (null == dataHelper) {
			dataHelper = new BookBiz(context);
		}
		return dataHelper.queryChildren(id, null, this.parentId, false);
	}

	@Override
	protected View createView(Context context, Cursor cursor) {
		DirViewHolder holder = new DirViewHolder();
		if (null == inflater) {
			inflater = LayoutInflater.from(context);
		}
		View rootView = inflater.inflate(R.layout.tree_view_item, null);
		holder.nameView = (TextView) rootView.findViewById(R.id.tv_tree_content);
		holder.icon = (ImageView) rootView.findViewById(R.id.tree_icon);
		String dirName = cursor.getString(cursor
				.getColumnIndex("item_name"));
		holder.nameView.setText(dirName);
		holder.icon.setImageResource(R.drawable.book);
		// The holder stores item_parent as path and item_no as depth, all read from the same
		// cursor row as the name.
		holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.path = cursor.getString(cursor.getColumnIndex("item_parent"));
		holder.depth = cursor.getInt(cursor.getColumnIndex("item_no"));
		rootView.setTag(holder);
		return rootView;
	}

	@Override
	protected String getLabel(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("item_id"));
	}

	@Override
	protected boolean canExpand(Context context, String id) {
		if (null == dataHelper) {
			dataHelper = new BookBiz(context);
		}
		int count = dataHelper.countChildren(id);
		return count > 0;
	}

}

/*
 * Supplies a department tree for single selection, each node shown with a name and a radio button.
 * The tree base class calls queryCursor for a node's children, createView for each row, getLabel
 * for the row's key, and canExpand to decide whether a node can open. Every radio button that is
 * created is remembered by department id, so checkItem can check one and uncheck the rest.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

import java.util.HashMap;

/**
 * 树，部门选择（RadioButton）
 *
 */
public class DeptSelectAdapter extends TreeCursorAdapter {

	private ItemDao dataSource;
	
	private LayoutInflater inflater;
	
	/**
	 * Maps an item id to the RadioButton of the most recent view created for that id; a later view
	 * with the same id replaces the earlier entry.
	 */
	private HashMap radioButtons = new HashMap();
	
	private String parentId;
	
	public DeptSelectAdapter(Cursor cursor, String parentId) {
		super(cursor);
		this.parentId = parentId;
	}
	
	/**
	 * The DAO is created on first use because the constructor receives no Context. The
	 * constructor's parentId is passed along with every child query.
	 */
	@Override
	protected Cursor queryCursor(Context context, String parent) {
		if(dataSource == null)
			dataSource = new ItemDao(context);
		return dataSource.queryChildren(parent, parentId);
	}

	@Override
	protected View createView(Context context, Cursor cursor) {
		if(inflater == null)
			inflater = LayoutInflater.from(context);
		DeptItemHolder holder = new DeptItemHolder();
		View view = inflater.inflate(R.layout.select_dept_item, null);
		holder.nameView = (TextView)view.findViewById(R.id.tview_set_dept);
		holder.radioButton = (RadioButton)view.findViewById(R.id.radio_dept);
		holder.id = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.nameView.setText(cursor.getString(cursor.getColumnIndex("item_name")));
		radioButtons.put(holder.id, holder.radioButton);
		view.setTag(holder);
		return view;
	}

	@Override
	protected String getLabel(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("item_id"));
	}
	
	/**
	 * A null or empty id changes nothing. Otherwise, given remembered ids a, b and c and the
	 * argument b, only b's button ends up checked.
	 */
	public void checkItem(String id) {
		if(!TextUtils.isEmpty(id)) {
			Object[] keys = radioButtons.keySet().toArray(new String[]{});
			for(Object key : keys) {
				RadioButton button = (RadioButton)radioButtons.get(key);
    			if(button != null) {
    				if(key.equals(id)) {
    					button.setChecked(true);
    				} else {
    					button.setChecked(false);
    				}
    			}
			}
		}
	}

	@Override
	protected boolean canExpand(Context context, String parent) {
		if(dataSource == null)
			dataSource = new ItemDao(context);
		return dataSource.countDepartmentChildren(parent) > 0;
	}
}

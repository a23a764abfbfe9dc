/*
 * Binds department rows from a cursor with item_id and item_name columns to a checkbox list.
 * newView inflates a row and caches its views in a DeptViewHolder tag. bindView fills the row and
 * checks the box when the id is a key of the activity's shared selectedItems map. It also wires
 * the right-hand frame to a DeptClickListener, which reports to the listener given to setListener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MultiselectDeptActivity;

public class MultiselectDeptAdapter extends CursorAdapter{
	/**
	 * Package-visible so DeptClickListener can read it at click time.
	 */
	DeptSelectListener listener;
	private LayoutInflater inflater;
	public MultiselectDeptAdapter(Context context, Cursor c) {
		// false turns off automatic requery of the cursor.
		super(context, c, false);
		inflater = LayoutInflater.from(context);
	}

	public void setListener(DeptSelectListener listener){
		this.listener = listener;
	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		DeptViewHolder holder = (DeptViewHolder)view.getTag();
		String deptName = cursor.getString(cursor.getColumnIndex("item_name"));
		String deptId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.deptId = deptId;
		if(MultiselectDeptActivity.selectedItems.containsKey(deptId)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		// A new listener is made on each bind, so a recycled row reports its current department
		// and not the one it showed before.
		holder.frameRight.setOnClickListener(new DeptClickListener(this, deptId, deptName));
		
		holder.nameView.setText(deptName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		DeptViewHolder holder = new DeptViewHolder();
		View view = inflater.inflate(R.layout.multi_select_dept_item, parent,false);
		holder.frameCheck = (FrameLayout)view.findViewById(R.id.frame_cbox);
		holder.checkBox = (CheckBox)view.findViewById(R.id.cbox_dept);
		holder.nameView = (TextView)view.findViewById(R.id.tv_dept_name);
		holder.frameRight = (FrameLayout)view.findViewById(R.id.frame_right);
		view.setTag(holder);
		return view;
	}

}

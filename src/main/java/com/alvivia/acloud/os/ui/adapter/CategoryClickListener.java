/*
 * Handles a tap on a category cell by choosing an activity from the type id and default code kept
 * in the cell's holder, then starting it through the adapter's context. The holder is read at
 * click time, so it holds whatever row was last bound into that recycled cell. The context must be
 * an ApplicationActivity.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.ApplicationActivity;
import com.alvivia.acloud.os.ui.CheckInManagerActivity;
import com.alvivia.acloud.os.ui.ExamineListActivity;
import com.alvivia.acloud.os.ui.NoteListActivity;
import com.alvivia.acloud.os.ui.WaitNewActivity;

class CategoryClickListener implements View.OnClickListener {
	private final TypeDetailHolder holder;
	final CategoryGridAdapter owner;
	
	CategoryClickListener(CategoryGridAdapter adapter, TypeDetailHolder holder) {
		super();
		this.owner = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		String typeId = holder.typeId;
		String typeDefault = holder.typeDefault;
		String itemName = holder.itemName.getText().toString();

		Intent intent = new Intent();
		// The fixed type id is tested first, so it overrides any default code; a row with that id
		// and code "1" still opens the examine list.
		if ("1c25712c18f19318ef7e3a88054f0347".equals(typeId)) {
			intent.setClass(owner.context, ExamineListActivity.class);
		} else if ("3".equals(typeDefault)) {
			intent.setClass(owner.context, CheckInManagerActivity.class);
		} else if ("4".equals(typeDefault)) {
			intent.setClass(owner.context, WaitNewActivity.class);
		}
		else if ("1".equals(typeDefault)) {
			intent.putExtra("_name", itemName);
			intent.putExtra("_data", new String[] {typeId, typeDefault});
			intent.setClass(owner.context, NoteListActivity.class);
		} else if ("5".equals(typeDefault)){
			intent.putExtra("_name", itemName);
			intent.putExtra("_type", 154);
			intent.putExtra("_data", new String[] {typeId, ""});
			intent.setClass(owner.context, NoteListActivity.class);
		}
		else{
			intent.putExtra("_name", itemName);
			intent.putExtra("_data", new String[] {typeId, ""});
			intent.setClass(owner.context, NoteListActivity.class);
		}
		
		// The cast fails at run time if the adapter was built with a context that is not an
		// ApplicationActivity.
		ApplicationActivity activity = ((ApplicationActivity) owner.context);
		activity.openActivity(intent);
	}
}

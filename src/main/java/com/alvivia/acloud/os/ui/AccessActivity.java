/*
 * Holds the chosen departments and groups as id-to-name pairs and passes them in both directions
 * as Intent extras. The pairs go to the department chooser (request 1) or the group chooser
 * (request 2), whose answer replaces the whole choice, and back to the caller on save. Each chosen
 * entry has its own row in checkedLayout. The changed flag is set by a removal or a chooser
 * result, and it makes back ask for confirmation before leaving.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 工作圈消息的可见范围：选中的部门和群组（id 为键、名称为值），确定后原样返回给发消息界面
 */
public class AccessActivity extends InnerParentActivity implements
		View.OnClickListener {

	/** id -> the row that shows it */
	Map<String, View> checkedItems = new LinkedHashMap<String, View>();
	/** id -> name, the result */
	Map<String, String> checkedNames = new LinkedHashMap<String, String>();
	private LinearLayout checkedLayout;
	private LayoutInflater inflater;
	/**
	 * Nothing here ever sets it back to false once it is set.
	 */
	private boolean changed;

	/**
	 * Called with the row to drop, and it marks the choice as changed so that back asks first.
	 */
	final void removeCheckUi(View itemView) {
		changed = true;
		checkedLayout.removeView(itemView);
	}

	/**
	 * Returns the checked ids and names as the extras of the result.
	 */
	final void onAccessClick() {
		Bundle extras = new Bundle();
		for (Map.Entry<String, String> e : checkedNames.entrySet()) {
			extras.putString(e.getKey(), e.getValue());
		}
		Intent intent = new Intent();
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The row is inflated without attaching it and then added by hand, and the view map and the
	 * name map get the same id at the same time.
	 */
	private void addCheckUi(String id, String name) {
		View row = inflater.inflate(R.layout.access_item, checkedLayout, false);
		((TextView) row.findViewById(R.id.tv_name)).setText(name);
		row.findViewById(R.id.img_del).setOnClickListener(
				new ItemRemoveClickListener(this, row, id));
		checkedLayout.addView(row);
		checkedItems.put(id, row);
		checkedNames.put(id, name);
	}

	/**
	 * The chooser answers the whole choice, so it replaces the one shown.
	 */
	private void showChecked(Bundle extras) {
		// All three are cleared together so the rows and both maps stay in step, and an empty or
		// null bundle leaves nothing chosen.
		checkedLayout.removeAllViews();
		checkedItems.clear();
		checkedNames.clear();
		if (extras != null) {
			// Each key is taken as an id and its string value as the name, and the rows follow the
			// bundle's key order.
			for (String key : extras.keySet()) {
				addCheckUi(key, extras.getString(key));
			}
		}
	}

	/**
	 * Sends the current choice in the same id-to-name extras form that the choosers answer with
	 * and that the caller receives.
	 */
	private Intent chooser(Class<?> cls) {
		Bundle extras = new Bundle();
		for (Map.Entry<String, String> e : checkedNames.entrySet()) {
			extras.putString(e.getKey(), e.getValue());
		}
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(this, cls);
		return intent;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_select_dept) {
			startActivityForResult(chooser(MultiselectDeptActivity.class), 1);
		} else if (id == R.id.tv_select_group) {
			startActivityForResult(chooser(MultiselectGroupActivity.class), 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, or one that returns no data, leaves both the choice and the changed
		// flag as they were.
		if (resultCode == RESULT_OK && data != null) {
			changed = true;
			showChecked(data.getExtras());
		}
	}

	@Override
	public void back(View v) {
		// Leaving with a changed choice needs confirmation.
		if (changed) {
			UiUtils.showConfirmDialog(this, R.string.tip, R.string.exit_operation,
					new FinishActivityClickListener(this),
					new AccessNoOpClickListener(this), null);
		} else {
			super.back(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access);
		inflater = LayoutInflater.from(this);
		checkedLayout = (LinearLayout) findViewById(R.id.layout_checked);
		findViewById(R.id.tv_select_dept).setOnClickListener(this);
		findViewById(R.id.tv_select_group).setOnClickListener(this);
		findViewById(R.id.frame_save).setOnClickListener(new AccessClickListener(this));
		// The caller's extras seed the choice. This must run after inflater and checkedLayout are
		// set, because addCheckUi uses both.
		showChecked(getIntent().getExtras());
	}
}

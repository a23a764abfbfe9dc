/*
 * Shows an editable form of an item's fields and tracks whether the user changed them. loadData
 * picks one of three paths: with no item id it loads the column cursor straight away; with a
 * non-empty "_field" map it adopts that map as the saved values; otherwise it runs
 * FieldNamesLoader, which fills fieldValues through readFieldValues before FieldLoadDoneCallback
 * loads the cursor. FieldCursorCallback then builds the adapter from a copy of fieldValues. Date,
 * free-text and option edits go through activities started for a result, and onActivityResult
 * writes each returned value back into the clicked view or the adapter.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.ui.CustomDateTimer;
import com.alvivia.acloud.os.ui.EditLinkManMessageActivity;
import com.alvivia.acloud.os.ui.SpinnerListActivity;
import com.alvivia.acloud.os.ui.adapter.FormActionListener;
import com.alvivia.acloud.os.ui.adapter.FormCursorAdapter;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FieldFragment extends SpinnerFragment implements FormActionListener {

	/**
	 * True when values came from the "_field" argument; hasChanges then reports a change whenever
	 * either map is non-empty.
	 */
	private boolean hasSerializedData;// 是否传值
	private String year, month, day, hour, minute;// 日期时间
	FormCursorAdapter adapter;// 适配器
	MyListView listView;// 控件
	private TextView dateView, spinnerView;// 点击的项目
	private EditText editView;// 编辑项目
	/**
	 * Label text of the field last sent to the text editor; because it is static, all instances
	 * share it.
	 */
	private static String lastFlag = "";// 标记，记录上次编辑的框框
	/**
	 * Values as loaded, before any edit; the adapter gets a clone, and hasChanges compares the
	 * adapter's map against this one.
	 */
	HashMap fieldValues = new HashMap();// 保存的字段值

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.field, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (MyListView) view.findViewById(R.id.listview_attriutes);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading happens only when "is_load_data" is set; onDataReady runs either way.
		if (getArguments().getBoolean("is_load_data"))
			loadData();
		onDataReady();
	}

	/**
	 * Request code for the date picker, matched in onActivityResult.
	 */
	private static int dateRequestCode = 19;

	/**
	 * 缺省处理，默认为空
	 */
	private void onDataReady() {
	}

	/**
	 * A "_field" map that is null or empty is treated alike and leads to a server fetch.
	 */
	public void loadData() {
		String itemId = getArguments().getString("_itemId");
		if (TextUtils.isEmpty(itemId)) {
			loadFieldCursor();
		} else {
			HashMap map = (HashMap) getArguments().getSerializable("_field");
			if (map != null && !map.isEmpty()) {
				this.hasSerializedData = true;
				fieldValues = map;
				loadFieldCursor();
			} else
				fetchFieldsFromServer();
		}
	}

	/**
	 * Fills fieldValues from the first row of the local item query, one entry per field name; an
	 * empty name array does nothing. When the item is not stored locally and forceReload is off,
	 * it asks the server for the values (only if online) and then queries locally again; offline,
	 * nothing is read.
	 */
	void readFieldValues(String[] fieldNames) {
		Cursor cursor = null;
		if (!HtmlTextUtils.isEmptyArray(fieldNames)) {
			final ItemValueBiz dao = new ItemValueBiz(context);
			String itemId = getArguments().getString("_itemId");
			if (dao.hasItem(itemId) || forceReload) {
				cursor = dao.queryItem(itemId, fieldNames);
			} else if (dao.isOnline()) {
				dao.getFieldValue(itemId, fieldNames,
						new NoteSaveMessageCallback(this));
				cursor = dao.queryItem(itemId, fieldNames);
			}
			if (cursor != null) {
				// A cursor with no rows leaves fieldValues unchanged but is still closed.
				if (cursor.moveToFirst()) {
					for (String fieldName : fieldNames) {
						fieldValues.put(fieldName, cursor.getString(cursor
								.getColumnIndex(fieldName)));
					}
				}
				cursor.close();
			}
		}
	}

	/**
	 * Opens the text editor with the field label and current text; the EditText is kept so the
	 * returned text can be written back into it.
	 */
	private void startFieldEdit(TextView lableView, View valueView) {
		editView = (EditText) valueView;
		// requestCodeOffset is 0, so the code stays 1000; onActivityResult matches results against
		// requestCodeBase.
		requestCodeBase += requestCodeOffset;
		Intent intent = new Intent();
		intent.setClass(getRootActivity(), EditLinkManMessageActivity.class);
		lastFlag = lableView.getText().toString().toString();
		intent.putExtra("strFlag", lastFlag); // 只是字段的名称
		intent.putExtra("strContent", editView.getText()
				.toString());
		startActivityForResult(intent, requestCodeBase);
	}

	void loadFieldCursor() {
		DialogUtils.runAsync(new FieldCursorLoader(this),
				new FieldCursorCallback(this), null);
	}

	/**
	 * Fetches field names and values with a progress dialog; success starts the cursor load,
	 * failure only prints the stack trace.
	 */
	private void fetchFieldsFromServer() {
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.nullvalue, new FieldNamesLoader(this),
				new FieldLoadDoneCallback(this), new FieldLoadErrorCallback(
						this));
	}

	/**
	 * Copies the picked parts and pads single digits after stripping leading zeros: day "5" or
	 * "05" both become "05". Hour and minute equal to 0 are left as received. Each part must parse
	 * as an integer, or this throws.
	 */
	public void applyDateResult(Intent data) {
		year = data.getStringExtra("year");
		month = data.getStringExtra("month");
		day = data.getStringExtra("day");
		hour = data.getStringExtra("hour");
		minute = data.getStringExtra("minute");
		if (Integer.valueOf(day) <= 9) {
			day = 0 + day.replaceFirst("^0*", "");
		}
		if(Integer.parseInt(month)<=9){
			month = 0 + month.replaceFirst("^0*", "");
		}
		if (Integer.parseInt(hour) <= 9&&Integer.parseInt(hour)!=0) {
			hour = 0 + hour.replaceFirst("^0*", "");
		}
		if (Integer.parseInt(minute) <= 9&&Integer.parseInt(minute)!=0) {
			minute = 0 + minute.replaceFirst("^0*", "");
		}
	}

	@Override
	public void onDateClicked(View v) {
		dateView = (TextView) v;
		String[] dateTime = dateView.getText().toString().split(" ");
		Intent intent = new Intent(getActivity(), CustomDateTimer.class);
		intent.putExtra("date", dateTime[0]);
		intent.putExtra("time", dateTime[1]);
		startActivityForResult(intent, dateRequestCode);
	}

	/**
	 * 重载监听函数
	 */
	@Override
	public void onFieldClicked(TextView lableView, View valueView) {
		// Without "_auth", the user only sees a no-edit toast.
		if (!getArguments().getBoolean("_auth"))
			ToastUtils.showResource(getActivity(), R.string.no_edit);
		else {
			startFieldEdit(lableView, valueView);
		}
	}

	@Override
	public void onOptionsRequested(TextView spinner, String fieldName,
			String[] fieldValue) {
		// The spinner view is kept so the chosen option can be shown on it when the result returns
		// under code 201.
		spinnerView = spinner;
		Intent intent = new Intent();
		intent.putExtra("_name", fieldName);
		intent.putExtra("_data", fieldValue);
		intent.setClass(getActivity(), SpinnerListActivity.class);
		startActivityForResult(intent, 201);
	}

	/**
	 * Returns the adapter's edited map only when hasChanges is true, otherwise null.
	 */
	public Map getFieldValues() {
		if (hasChanges())
			return adapter.getFieldValues();
		return null;
	}

	/**
	 * Walks only the keys of the adapter's map, so a key present only in fieldValues is never
	 * counted. Two blank values count as equal, and blank against non-blank is a change; otherwise
	 * the strings are compared, so saved "a" against edited "b" returns true. With no adapter yet,
	 * or with both maps empty, the result is false.
	 */
	public boolean hasChanges() {
		boolean hasChange = false;
		if (adapter == null) {
			hasChange = false;
		} else {
			HashMap newValues = adapter.getFieldValues();
			if (fieldValues.isEmpty() && newValues.isEmpty()) {
				hasChange = false;
			} else {
				if (hasSerializedData) {
					hasChange = true;
				} else {
					Set newKey = newValues.keySet();
					String oldValue, newValue;
					for (Object key : newKey) {
						oldValue = (String) fieldValues.get(key);
						newValue = (String) newValues.get(key);
						if (HtmlTextUtils.isBlank(oldValue)
								&& HtmlTextUtils.isBlank(newValue))
							continue;
						if (HtmlTextUtils.isBlank(oldValue)
								&& !HtmlTextUtils.isBlank(newValue)) {
							hasChange = true;
							break;
						}
						if (HtmlTextUtils.isBlank(newValue)
								&& !HtmlTextUtils.isBlank(oldValue)) {
							hasChange = true;
							break;
						}
						if (!newValue.equals(oldValue)) {
							hasChange = true;
							break;
						}
					}
				}
			}
		}
		return hasChange;
	}

	/**
	 * Drops the adopted map and the saved values, and makes readFieldValues query the local store
	 * even when it reports no such item.
	 */
	public void reloadData() {
		this.hasSerializedData = false;
		this.forceReload = true;
		fieldValues.clear();
		loadData();
	}

	/**
	 * Clears the forced reload and records the edit flag in the arguments.
	 */
	public void setEditMode(boolean isEdit) {
		this.forceReload = false;
		getArguments().putBoolean("_edit", isEdit);
	}

	private boolean forceReload;
	private int requestCodeBase = 1000;// 起始值
	private int requestCodeOffset = 0;// 偏移量

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == dateRequestCode) {
				applyDateResult(data);
				// Assembles year-month-day hour:minute from the padded parts, shows it in black
				// and records it in the adapter for the clicked view.
				String datetime = year + "-" + month + "-" + day + " " + hour
						+ ":" + minute;
				dateView.setText(datetime);
				dateView.setTextColor(getResources().getColor(R.color.black));
				adapter.recordFieldValue(dateView, datetime);
			} else if (requestCode == requestCodeBase) {
				String dataResult = data.getStringExtra("_data");
				editView.setText(dataResult);
			} else if (requestCode == 201) {// View控件具体值
				// The whole returned array goes to the adapter, and its element at index 1 becomes
				// the spinner's text.
				String[] option = data.getStringArrayExtra("_data");
				adapter.applySpinnerValue(option);
				spinnerView.setText(option[1]);
			}
		}
	}

}

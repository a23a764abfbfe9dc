/*
 * Shows cursor rows as name entries with a radio button and keeps one chosen entry. setSelection
 * records the chosen id with no name yet. When bindView later binds the row with that id, it
 * checks the radio and stores the id with the row's name. getSelection returns that one-entry
 * Bundle, or null if setSelection was never called with a non-empty key.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;

public class SelectCustomAdapter extends CursorAdapter {

    /**
     * The id of the row whose radio is checked; only setSelection changes it.
     */
    private String selectedKey;
	private LayoutInflater inflater;

    // save key-value of selected
    @SuppressWarnings("rawtypes")
	private HashMap selections = new HashMap<String, Bundle>();

	public SelectCustomAdapter(Context context, Cursor cursor) {
		super(context, cursor, true);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The same Bundle is reused and cleared first, so it always holds just the last key and value
	 * saved.
	 */
	private void saveSelection(String key, String value) {

		Bundle bundle = (Bundle) selections.get("_key");
		if (bundle == null) {
			bundle = new Bundle();
		}

		bundle.clear();
		bundle.putString(key, value);

		selections.put("_key", bundle);

	}

	public Bundle getSelection() {
		return (Bundle) selections.get("_key");
	}

    /**
     * Empty or null keys are ignored, leaving the earlier choice in place. The value starts as
     * null until the matching row is bound and fills in its name.
     */
    public void setSelection(String key){
        if(!TextUtils.isEmpty(key)){
            selectedKey = key;
            saveSelection(key,null);
        }
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		SelectCustomHolder holder = (SelectCustomHolder) view
				.getTag();

		String id = cursor.getString(cursor.getColumnIndex("item_id"));
		String name = cursor.getString(cursor
				.getColumnIndex("custom_name"));

		holder.itemId = id;
        String selectedId = selectedKey;

		holder.nameView.setText(name);
        // With no chosen id every radio is cleared, which also resets recycled rows.
        if(HtmlTextUtils.isBlank(selectedId)) {
            holder.radio.setChecked(false);
        } else {
            if(selectedId.equals(id)) {
                holder.radio.setChecked(true);
                // The name is only known here, from the cursor, so binding the chosen row
                // completes the selection Bundle.
                this.saveSelection(id, name);
            } else {
                holder.radio.setChecked(false);
            }
        }
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = inflater.inflate(R.layout.select_custom_item, null);
		SelectCustomHolder holder = new SelectCustomHolder();

		holder.nameView = (TextView) view.findViewById(R.id.tv_selcustom_name);

        holder.radio = (RadioButton)view.findViewById(R.id.radio_custom);

		view.setTag(holder);

		return view;
	}

}

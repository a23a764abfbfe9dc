/*
 * List adapter that shows a fixed array of strings as radio rows, with the row at the given index
 * checked. The selection is set only in the constructor.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class ArrayRadioListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The initial 1 is always replaced by the constructor's itemIndex. An index outside 0 to
	 * length-1 leaves every row unchecked.
	 */
	private int selectedIndex = 1;
	private String[] options;

	public ArrayRadioListAdapter(Context context, String[] options,
			int itemIndex) {
		this.options = options;
		selectedIndex = itemIndex;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioListHolder holder = null;
		if (convertView == null) {
			holder = new RadioListHolder();
			convertView = inflater.inflate(R.layout.radio_item, parent, false);

			holder.labelView = ((TextView) convertView
					.findViewById(R.id.textview_radio));
			holder.radioButton = ((RadioButton) convertView
					.findViewById(R.id.radioBtn));
		} else {
			// Recycled rows carry their holder as tag, stored at the end of each call.
			holder = (RadioListHolder) convertView.getTag();
		}
		
		holder.labelView.setText(options[position]);
		// Both branches set the state because a recycled row may still show the check of the row
		// it showed before.
		if (position == selectedIndex) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}
		convertView.setTag(holder);

		return convertView;
	}
}

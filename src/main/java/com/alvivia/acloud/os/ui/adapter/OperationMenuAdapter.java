package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

/**
 * Rows of a menu of operations (a popup, a list dialog or a list), one label per row, in the same
 * row layout as TypeMenuAdapter. The item of a row is its label.
 */
public class OperationMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] labels;

	public OperationMenuAdapter(Context context, String[] labels) {
		inflater = LayoutInflater.from(context);
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.popu_item, null);
		((TextView) convertView.findViewById(R.id.pw_window)).setText(labels[position]);
		return convertView;
	}
}

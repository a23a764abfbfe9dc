/*
 * Shows two parallel arrays, labels and icon resource ids, as rows of popup_img_item.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public class IconTextAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int[] icons;
	private String[] labels;

	public IconTextAdapter(Context context, String[] labels,
			int[] icons) {
		inflater = LayoutInflater.from(context);
		this.icons = icons;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// The row count comes from labels alone, so icons must be at least as long as labels or
		// getView throws on the last rows.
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
		// The row is inflated without a parent, so layout params on the row's root element are not
		// applied.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.popup_img_item, null);

		// No holder is kept, so both views are looked up again on every bind.
		TextView textView = (TextView) convertView
				.findViewById(R.id.tv_file_text);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_file_icon);
		textView.setText(labels[position]);
		imageView.setImageResource(icons[position]);
		return convertView;
	}
}

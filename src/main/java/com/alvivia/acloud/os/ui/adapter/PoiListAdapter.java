/*
 * Lists Baidu location Poi objects by name, each with a check box. A row is checked when its name
 * equals selectedName. setSelectedName stores a new choice and refreshes the rows so the check
 * moves.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.alvivia.acloud.os.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private String selectedName;

	public PoiListAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
		// This forces a rebind so the check box state follows the new name; a null name leaves
		// every box unchecked.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && !items.isEmpty()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder = null;
		if (convertView == null) {
			holder = new PoiViewHolder();
			convertView = inflater.inflate(R.layout.poi_item, parent, false);
			holder.nameView = ((TextView) convertView.findViewById(
					R.id.tv_name_desc));
			holder.checkBox = ((CheckBox) convertView.findViewById(
					R.id.cbox_address));
		} else {
			holder = (PoiViewHolder)convertView.getTag();
		}
		Poi poi = (Poi) getItem(position);
		// The match is by name, so two POIs with the same name are both checked.
		if (poi.getName().equals(selectedName)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.nameView.setText(poi.getName());
		// The tag is set on every bind, fresh rows included, so a recycled view always finds its
		// holder.
		convertView.setTag(holder);
		return convertView;
	}
}

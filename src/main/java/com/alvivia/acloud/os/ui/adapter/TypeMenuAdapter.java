/*
 * Shows a popup list of types built from HashMaps, each with an itemName label and a typeId. Each
 * row's TypeMenuHolder is kept in the view tag and carries the typeId of the type the row
 * currently shows.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TypeMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public TypeMenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map, so the type's data must come from the
		// holder or the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeMenuHolder holder = null;
		if (convertView == null){

			holder = new TypeMenuHolder(this);
			convertView = inflater.inflate(R.layout.popu_item, null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.pw_window));
			convertView.setTag(holder);
		} else {
			holder = (TypeMenuHolder) convertView.getTag();
		}

		// The id and label are refreshed on every bind, so a recycled row's holder always matches
		// its current position; a missing key gives null.
		holder.typeId = ((String) ((HashMap) items.get(position)).get("typeId"));
		holder.nameView.setText((CharSequence) ((HashMap) items.get(position))
				.get("itemName"));
		return convertView;
	}
}

/*
 * Shows parallel lists of labels and drawable ids as type_item rows, icon beside text, recycling
 * rows through a TypeItemHolder in the view tag. The two lists are matched by position, so icons
 * must hold an Integer resource id for every label index.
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

import java.util.List;

public class TypeItemAdapter extends BaseAdapter {

	private List items;
	private List icons;
	private LayoutInflater inflater;
	
	public TypeItemAdapter(Context context,List items,List icons){
		this.items = items;
		this.icons = icons;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items == null || items.isEmpty() ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string for an empty list, though getCount then reports no rows.
		return items == null || items.isEmpty() ? "" : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeItemHolder holder = null;
		if (convertView == null) {
			holder = new TypeItemHolder();
			convertView = inflater.inflate(R.layout.type_item, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.item_icon);
			holder.text = (TextView) convertView.findViewById(R.id.tvMain);
		} else {
			holder = (TypeItemHolder) convertView.getTag();
		}
		// Elements of items are cast to String.
		String item = (String)getItem(position);
		holder.text.setText(item);
		holder.icon.setImageResource((Integer)icons.get(position));
		convertView.setTag(holder);
		return convertView;
	}

}

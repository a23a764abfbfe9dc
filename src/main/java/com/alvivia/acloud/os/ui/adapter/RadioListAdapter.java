/*
 * Shows a single-choice list over a key-to-label Map. Each row displays a label and checks its
 * radio button when its key equals the selectedKey given at construction. Because map keys are
 * unique, at most one row is checked.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;

public class RadioListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Map options;
	private String selectedKey;
	
	public RadioListAdapter(Context context, Map options, String selectedKey)
	{
		this.options = options;
		this.selectedKey = selectedKey;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return options == null || options.isEmpty() ? 0 : options.size();
	}

	@Override
	public Object getItem(int position)
	{
		String[] item = null;
		if (options != null && !options.isEmpty())
		{
			// Rows follow the map's key iteration order, and the keys are copied on every call, so
			// position 1 yields {second key, its label}.
			Object[] keys = options.keySet().toArray(new String[0]);
			String key = (String) keys[position];
			String val = (String) options.get(key);
			item = new String[] {key, val};
		}
		return item;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RadioViewHolder holder;
		if (convertView == null)
		{
			holder = new RadioViewHolder();
			convertView = this.inflater.inflate(R.layout.radio_item, parent, false);
			holder.labelView = (TextView) convertView.findViewById(R.id.textview_radio);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);
		}
		else
		{
			holder = (RadioViewHolder) convertView.getTag();
		}
		
		String[] item = (String[]) this.getItem(position);
		
		boolean isSelected = false;
		// item is null only when the map is null or empty.
		if (HtmlTextUtils.isEmptyArray(item))
		{
			holder.radioButton.setChecked(false);
		}
		else
		{
			holder.labelView.setText(item[1]);
			// The row's key travels with the holder in the view tag.
			holder.key = item[0];
			// An empty selectedKey leaves every row unchecked.
			isSelected = TextUtils.isEmpty(this.selectedKey) ? false : this.selectedKey.equals(item[0]);
		}
		
		holder.radioButton.setChecked(isSelected);
		convertView.setTag(holder);
		return convertView;
	}
}

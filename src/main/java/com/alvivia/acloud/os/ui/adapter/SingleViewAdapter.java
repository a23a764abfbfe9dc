/*
 * Adapter that always reports exactly one row and returns the same view for any position, ignoring
 * convertView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SingleViewAdapter extends BaseAdapter{
	private View view;

	public SingleViewAdapter(View view){
		this.view = view;
	}
	
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return view;
	}

	@Override
	public long getItemId(int position) {
		// Fixed id, since there is only one row.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return view;
	}

}

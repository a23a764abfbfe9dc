/*
 * Lists FunctionModel entries with a name, an icon and a section header view, where each item's
 * model groups the rows. Header visibility comes from modelsByIcon, which maps an item's icon id
 * to its model the first time a new model is recorded, and from lastModel, the model of the row
 * bound just before. Both change inside getView, so the outcome depends on the order in which rows
 * are bound.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.FunctionModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private Resources resources;
	@SuppressLint("UseSparseArrays")
	private Map modelsByIcon = new HashMap();
	/**
	 * Model of the previously bound row; blank before the first getView.
	 */
	private String lastModel;
	
	public FunctionListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return (this.items != null && !this.items.isEmpty()) ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (this.items != null && !this.items.isEmpty()) ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		FunctionModel item = (FunctionModel) getItem(position);
		// The icon resource id doubles as the row id.
		return item.resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionViewHolder holder = null;
		if (null == convertView) {
			holder = new FunctionViewHolder();
			convertView = inflater.inflate(R.layout.func_item, parent, false);
			holder.headView = (TextView) convertView.findViewById(R.id.tv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_funcname);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
		} else {
			holder = (FunctionViewHolder) convertView.getTag();
		}

		FunctionModel item = (FunctionModel) getItem(position);
		
		// Trace for A(model X), B(model X), C(model Y) bound in order: A shows its header and is
		// recorded; B's model is already a value, so its header hides; C's model is new, so it
		// shows and is recorded. A later rebind of A finds its key and shows.
		String idForIconCategory = (String) this.modelsByIcon.get(item.resourceId);
		if (null == idForIconCategory) {
			if (this.modelsByIcon.containsValue(item.model)) {
				UiUtils.hideView(holder.headView);
			} else  {
				if (HtmlTextUtils.isBlank(this.lastModel)) {
					UiUtils.showView(holder.headView);
					modelsByIcon.put(item.resourceId, item.model);
				} else {
					if (this.lastModel.equals(item.model)) {
						UiUtils.showView(holder.headView);
					} else {
						UiUtils.showView(holder.headView);
						modelsByIcon.put(item.resourceId, item.model);
					}
				}
			}
		} else {
			UiUtils.showView(holder.headView);
		}
		
		// The sync row gets no right arrow; every other row gets the to_right drawable, with index
		// 2 passed to UiUtils.
		if (item.resourceId == R.drawable.sync_icon) {
			UiUtils.setCompoundDrawable(this.resources, holder.nameView, null, 2);
		} else {
			UiUtils.setCompoundDrawable(this.resources, holder.nameView, this.resources.getDrawable(R.drawable.to_right), 2);
		}
		
		// Set after the header decision so the next bound row compares against this one.
		this.lastModel = item.model;
		holder.nameView.setText(item.itemName);
		holder.iconView.setImageResource(item.resourceId);
		convertView.setTag(holder);
		return convertView;
	}

}

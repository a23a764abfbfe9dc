/*
 * Opens the customer detail screen for the tapped row. The row's item id goes in the "_itemId"
 * extra and its shown name in "_name".
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.item.CustomItemHolder;

/**
 * 表示一个列表项点击事件回调
 * 
 */
class DistributionCustomItemClickListener implements AdapterView.OnItemClickListener {
	final DistributionCustomActivity activity;
	
	DistributionCustomItemClickListener(DistributionCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CustomItemHolder holder = (CustomItemHolder) view.getTag();
		// A row whose view has no CustomItemHolder tag is ignored, so tapping it opens nothing.
		if (holder != null) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", holder.itemId);
			intent.putExtra("_name", holder.nameView.getText().toString());
			intent.setClass(DistributionCustomActivity.appContext, CustomDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}

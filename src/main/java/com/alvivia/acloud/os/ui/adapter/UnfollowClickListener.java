/*
 * Opens DistributionCustomActivity for the clicked item, passing the view's tag as _data, the
 * adapter's current type, and sub-type 2, which sets it apart from the follow listener's 1.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.DistributionCustomActivity;

class UnfollowClickListener implements View.OnClickListener {

	final DistributionAdapter adapter;
	
	UnfollowClickListener(DistributionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("_data", v.getTag().toString());
		intent.putExtra("_type", adapter.type);
		intent.putExtra("_sub_type", 2);
		intent.setClass(adapter.context, DistributionCustomActivity.class);
		adapter.context.startActivity(intent);
	}

}

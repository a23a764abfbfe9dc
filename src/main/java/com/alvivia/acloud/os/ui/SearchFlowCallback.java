/*
 * Reads the one-entry map from SearchFlowCallable. It either opens the exam type picker or
 * explains why no flow is available.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class SearchFlowCallback implements ResultCallback {

	final SearchActivity activity;

	SearchFlowCallback(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onResult(Object result) {
		handleFlow((Map) result);
	}

	public void handleFlow(Map map) {
		if (map == null || map.isEmpty()) {
			activity.toaster.show(R.string.error_unknow);
		} else {
			// Only the first key is used; the producer always puts exactly one.
			String[] ids = (String[]) map.keySet().toArray(new String[0]);
			String psnId = ids[0];
			boolean hasFlow = ((Boolean) map.get(psnId)).booleanValue();
			if (HtmlTextUtils.isBlank(psnId)) {
				activity.toaster.show(R.string.error_unknow);
			} else {
				// With a flow, the picker opens with request code 4, passing the current type tag
				// as _itemId when a tag is set.
				if (hasFlow) {
					Intent intent = new Intent();
					Object tag = activity.typeText.getTag();
					if (tag != null) {
						intent.putExtra("_itemId", tag.toString());
					}
					intent.setClass(activity, SelectExamTypeActivity.class);
					activity.startActivityForResult(intent, 4);
				} else if (HtmlTextUtils.endsWithTripleZero(psnId)) {
					activity.toaster.show(R.string.no_examine_flow);
				} else {
					activity.toaster.show(R.string.no_admin_flow);
				}
			}
		}
	}
}

/*
 * On back, closes the discussion screen without saving when the typed content is blank; otherwise
 * it calls the activity's save instead of closing.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 内容为空时关闭页面，否则保存讨论
 * 
 */
class DiscussBackClickListener implements View.OnClickListener {
	final DiscussActivity activity;

	DiscussBackClickListener(DiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString();
		if(HtmlTextUtils.isBlank(content)) {
			activity.finish();
		} else {
			activity.save();
		}
	}
}

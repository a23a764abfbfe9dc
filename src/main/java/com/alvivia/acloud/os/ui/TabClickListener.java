package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;

/**
 * A tab of the message centre: marks it and pages to its list (the pages follow the order of IDS).
 */
class TabClickListener implements View.OnClickListener {
	static final int[] IDS = { R.id.rbtn_all, R.id.rbtn_notic, R.id.rbtn_discuss, R.id.rbtn_examine,
			R.id.rbtn_birthday, R.id.rbtn_invite };
	final MsgFragmentActivity activity;

	TabClickListener(MsgFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(v.getId());
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId()) {
				activity.viewPager.setCurrentItem(i);
			}
		}
	}
}

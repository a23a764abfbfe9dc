/*
 * Closes the activity that hosts the given AttributeFragment when the view is clicked; no result
 * is set before finishing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

/**
 * 返回按钮单击事件
 * 
 */
class AttributeBackClickListener implements View.OnClickListener {
	final AttributeFragment fragment;
	
	AttributeBackClickListener(AttributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}

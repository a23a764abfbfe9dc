package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

/**
 * 返回按钮单击事件
 * 
 */
class BackClickListener2 implements View.OnClickListener {
	final AttributeFragment fragment2;
	
	BackClickListener2(AttributeFragment fragment2) {
		this.fragment2 = fragment2;
	}

	@Override
	public void onClick(View v) {
		// Finishes the activity that hosts the attribute fragment.
		fragment2.getActivity().finish();
	}

}

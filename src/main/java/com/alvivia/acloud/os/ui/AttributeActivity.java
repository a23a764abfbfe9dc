package com.alvivia.acloud.os.ui;

import android.os.Bundle;

import com.alvivia.acloud.os.ui.fragment.AttributeFragment;

/**
 * The attributes of an item (directory, tags, owners, fields, flow): AttributeFragment with the
 * extras the screen was started with as its arguments. The fragment saves, hands the result back
 * and closes the screen.
 */
public class AttributeActivity extends InnerParentActivity {

	AttributeFragment attributeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Bundle args = getIntent().getExtras();
			attributeFragment = new AttributeFragment();
			attributeFragment.setArguments(args == null ? new Bundle() : args);
			addFragment(android.R.id.content, attributeFragment, false);
		}
	}
}

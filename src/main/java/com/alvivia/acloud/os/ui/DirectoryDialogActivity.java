/*
 * Hosts a ChoiceFragment as a dialog-style screen: the launching intent's _type, _data and _show
 * extras are copied into the fragment's arguments. When the fragment reports a choice through
 * ChoiceCallback, the activity returns it to the caller and closes.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceCallback;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;

public class DirectoryDialogActivity extends InnerParentActivity implements
		ChoiceCallback {

	@Override
	public void onChoiceMade(int type, String parent, String itemId) {
		Intent intent = new Intent();
		// The result is a three-element string array in the order parent, item id, type, with the
		// int type written as its decimal text, for example type 3 becomes "3".
		intent.putExtra("_data", new String[] { parent, itemId, type + "" });
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_dir);
		ChoiceFragment choice = new ChoiceFragment();
		int type = this.getIntent().getIntExtra("_type", 0);
		String data = this.getIntent().getStringExtra("_data");
		boolean show = this.getIntent().getBooleanExtra("_show", false);
		Bundle bundle = new Bundle();
		bundle.putBoolean("_show", show);
		bundle.putInt("_type", type);
		bundle.putString("_data", data);
		choice.setArguments(bundle);
		addFragment(R.id.frame_choice, choice, true);
	}

}

/*
 * Password change screen: the button's listener gets this activity, and changePassword runs
 * ChangePwdTask through executeTask with ChangePwdCallback. Going back, from the view or the
 * hardware back key, returns the incoming "_type" int and "_model" array to DialogUtils.goBack as
 * "_type" and "_data".
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

public class ChangePwdActivity extends InnerParentActivity {
	private Button changeButton;
	EditText pwdEdit;
	EditText againEdit;

	final void changePassword(String pwd) {
		executeTask(new ChangePwdTask(this, pwd), new ChangePwdCallback(this));
	}

	private void initListeners() {
		changeButton.setOnClickListener(new ChangePwdClickListener(this));
	}

	@Override
	public void back(View view) {
		Intent data = new Intent();
		// If "_type" is absent it defaults to 0, and "_model" may be null.
		int type = getIntent().getIntExtra("_type", 0);
		String[] model = getIntent().getStringArrayExtra("_model");
		data.putExtra("_type", type);
		data.putExtra("_data", model);
		DialogUtils.goBack(this, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd);
		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
		againEdit = (EditText) findViewById(R.id.edit_again);
		changeButton = (Button) findViewById(R.id.btn_change);
		initListeners();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back key-up, with repeat count 0, goes through back(); other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back(null);
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

}

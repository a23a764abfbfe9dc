/*
 * Screen for binding a phone number with a verification code. Requesting a code starts a
 * background thread paired with a handler, and binding runs a task through executeTask, whose
 * result goes to a separate callback. The click listeners get this activity as their argument.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.alvivia.acloud.os.R;

public class BindCodeActivity extends InnerParentActivity {

	private Button submitButton;
	private Button cancelButton;
	Button getCodeButton;
	EditText phoneEdit;
	EditText codeEdit;
	String getCodeText;

	@SuppressLint("HandlerLeak")
	final void requestVerifyCode(String phone) {
		BindCountdownHandler handler = new BindCountdownHandler(this);
		new BindCountdownThread(this, phone, handler).start();
	}

	void bindPhone(String phone, String verifyCode) {
		// The callable does the work and the callback receives its outcome.
		executeTask(new BindCallable(this, phone, verifyCode), new BindResultCallback(this));
	}

	private void initViews() {
		getCodeText = getResources().getString(R.string.again_get);
		phoneEdit = (EditText) findViewById(R.id.edit_reg_phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
	}

	private void initListeners() {
		submitButton.setOnClickListener(new BindCodeClickListener(this));
		cancelButton.setOnClickListener(new CloseBindClickListener(this));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_bind_phone);
		// initViews must run first, because initListeners uses the buttons it looks up.
		initViews();
		initListeners();

	}

}

/*
 * The verification-code step of registration. initViews takes the phone number, password and name
 * from the intent extras, which must be present. If the "result" extra is not blank, a code has
 * already been sent, so the get-code button is disabled and the countdown starts at once. Clicks
 * go to the register, get-code and back-to-login listeners, and back navigation goes through
 * DialogUtils.goBack.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 注册界面
 * 
 *
 */
public class RegisterActivity extends LauncherBaseActivity {

	String userName;
	
	String password;
			
	boolean timerRunning;
	
	String againText;
	
	String phoneNum;
	
	/**
	 * 注册按钮
	 */
	Button registerButton;
	
	/**
	 * 获得验证码按钮
	 */
	Button getCodeButton;
	
	/**
	 * 登录验证码View
	 */
	EditText codeEdit;

	private TextView loginLink;
	
	/**
	 * 注册回调
	 */
	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	void requestVerifyCode(String phoneNum, String userName) {

		// 获得验证码初始化
		startCountdown();
		
		// The countdown starts before the phone check runs, and the check is run with no callback.
		executeTask(new PhoneCheckCallable(this, phoneNum, userName),null);
	}


	/**
	 * 初始化UI
	 */
	private void initViews(){
		againText = getResources().getString(R.string.again_get);
		registerButton = (Button) findViewById(R.id.btn_speedy_register);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		loginLink = (TextView) findViewById(R.id.tv_back_login);
		
		/*
		 * 验证码已发送过，则不可以再获取验证码
		 */
		Bundle extras = new Bundle();
		extras = getIntent().getExtras();
		phoneNum=extras.getString("phoneNum");
		password=extras.getString("upwd");
		userName=extras.getString("name");
		if(!HtmlTextUtils.isBlank(extras.getString("result"))){
			//验证码已发送过一次了，启动计时器
			getCodeButton.setEnabled(false);
			startCountdown();
		}
	} 
	
	/**
	 * 绑定标签监听
	 */
	private void bindListeners() {
		registerButton.setOnClickListener(new RegisterClickListener(this));
		getCodeButton.setOnClickListener(new ValidCodeClickListener(this));
		loginLink.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 开始倒计时
	 */
	@SuppressLint("HandlerLeak")
	private void startCountdown() {
		// Each call makes a new handler and thread pair, so every call starts a separate
		// countdown.
		CountdownHandler handler = new CountdownHandler(this);
		CountdownThread thread = new CountdownThread(this, handler);
		thread.start();
	}
	
	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		DialogUtils.goBack(this, getIntent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		DialogUtils.attach(this);
		setContentView(R.layout.register_new);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// A first, non-repeated back press runs back(null) and then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			back(null);
			ret = super.onKeyDown(keyCode, event);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
}

/*
 * Dialog-styled logout prompt that shows the message from the "_data" extra, with cancel and
 * commit buttons. While building its views it sizes the window to 80% of the screen width, saves
 * the current default user name in a field, and then blanks both the stored database user and the
 * default user. Touches outside the window are consumed, and on API level 11 and up, finishing on
 * outside touch is turned off, so only the buttons or the back key close it. Back clears
 * InnerParentActivity.logoutDialogShowing and shows the exit confirmation.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

public class LogoutDialogActivity extends BaseFragmentActivity 
{
	private TextView descText;
	private Button cancelButton, commitButton;
	String defaultUserName;
	
	/**
	 * Event coordinates are relative to the window, so anything below 0 or past the decor view
	 * size, plus the system slop margin, is outside. Example: with slop 16 and width 600, x from
	 * -16 to 616 counts as inside and x = 620 as outside.
	 */
	private boolean isTouchOutside(Activity activity, MotionEvent event) 
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	private void initViews()
	{
		DeviceInfo deviceInfo = new DeviceInfo(this);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (deviceInfo.getScreenWidth() * 0.8);
		getWindow().setAttributes(params);
		// The name is read before the preference is blanked on the next lines; reading it
		// afterwards would give an empty string.
		this.defaultUserName = PrefsUtils.getDefaultUserName(appContext);
		PrefsUtils.setDbUser(appContext, "");
		PrefsUtils.setDefaultUser(appContext, "");
		descText = (TextView) findViewById(R.id.tv_tip_desc);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		commitButton = (Button) findViewById(R.id.btn_commit);
		descText.setText(getIntent().getStringExtra("_data"));
	}
	
	private void bindListeners() 
	{
		cancelButton.setOnClickListener(new LogoutClickListener(this));
		commitButton.setOnClickListener(new LogoutLoginClickListener(this));
	}
	
	@SuppressLint("NewApi")
	private void configureWindow()
	{
		// setFinishOnTouchOutside is only available from API level 11, which is why the call is
		// guarded.
		if (Build.VERSION.SDK_INT > 10) 
		{
			this.setFinishOnTouchOutside(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_dialog);
		initViews();
		bindListeners();
		configureWindow();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			InnerParentActivity.logoutDialogShowing = false;
			DialogUtils.confirmExit(this);
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consuming the ACTION_DOWN that lands outside keeps the dialog from reacting to taps
		// beyond its window.
		if (event.getAction() == MotionEvent.ACTION_DOWN 
				&& isTouchOutside(this, event)) 
		{
			return true;
		}
		return super.onTouchEvent(event);
	}
}

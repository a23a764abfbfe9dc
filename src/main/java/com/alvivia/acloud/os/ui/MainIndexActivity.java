/*
 * Main tab screen that embeds five child activities in a TabHost through a LocalActivityManager.
 * Activity results, key-up events and resume calls are forwarded to whichever tab activity is
 * current. onCreate starts NotifactionService when its static running flag is false. Every
 * onResume starts fresh update-check and validity-check threads. showUpdateDialog shows a progress
 * dialog that cannot be cancelled and hands it to an ApkDownloadThread.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class MainIndexActivity extends InnerParentActivity
{
	private LocalActivityManager activityManager;
	private TabHost tabHost;
	UpdateMessageHandler mainHandler;
	/**
	 * Static, so it is shared across instances; this class only ever clears it, when a result
	 * arrives with request code 3.
	 */
	public static boolean shouldRefresh = true;
	
	/**
	 * Builds one tab spec from a tag, a custom indicator view and the intent of the activity that
	 * fills the tab.
	 */
	private TabHost.TabSpec newTab(String tag, TextView indicator, Intent content)
	{
		return tabHost.newTabSpec(tag).setIndicator(indicator).setContent(content);
	}

	@SuppressLint("InflateParams")
	private void addTabs()
	{
		// Tabs appear in the order they are added here, and each is identified by its tag string
		// ("chats", "works", "customs", "notes", "index").
		Intent chatsIntent = new Intent();
		chatsIntent.setClass(this, ChatSessionActivity.class);
		TextView chatsIndicator = (TextView) getLayoutInflater().inflate(R.layout.tab_chat, null, false);
		tabHost.addTab(newTab("chats", chatsIndicator, chatsIntent));

		Intent worksIntent = new Intent();
		worksIntent.setClass(this, WorkingCircleActivity.class);
		TextView worksIndicator = (TextView) getLayoutInflater().inflate(R.layout.tab_work, null, false);
		tabHost.addTab(newTab("works", worksIndicator, worksIntent));
		
		
		Intent customsIntent = new Intent();
		customsIntent.setClass(this, CustomerMainActivity.class);
		TextView customsIndicator = (TextView) getLayoutInflater().inflate(R.layout.tab_custom, null);
		tabHost.addTab(newTab("customs", customsIndicator, customsIntent));
		
		Intent noteIntent = new Intent();
		noteIntent.setClass(this, ApplicationActivity.class);
		TextView noteIndicator = (TextView) getLayoutInflater().inflate(R.layout.tab_note, null, false);
		tabHost.addTab(newTab("notes", noteIndicator, noteIntent));

		Intent indexIntent = new Intent();
		indexIntent.setClass(this, DiscoverActivity.class);
		TextView indexIndicator = (TextView) getLayoutInflater().inflate(R.layout.tab_index, null);
		tabHost.addTab(newTab("index", indexIndicator, indexIntent));
	}

	protected void showUpdateDialog(UpdataInfo updataInfo) 
	{
		ProgressDialog progDialog = UiUtils.createProgressDialog(this);
		// The dialog cannot be dismissed by the user; the same instance is passed to the download
		// thread.
		progDialog.setCancelable(false);
		progDialog.show();
		ApkDownloadThread apkDownloadThread = new ApkDownloadThread(this,updataInfo, progDialog);
		apkDownloadThread.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The cast requires every tab activity to extend BaseFragmentActivity, otherwise it throws
		// ClassCastException. The result reaches the current tab before the request-code switch
		// runs.
		BaseFragmentActivity currentActivity = (BaseFragmentActivity) activityManager.getCurrentActivity();
		currentActivity.handleActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
			case 3:
				MainIndexActivity.shouldRefresh = false;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		mainHandler = new UpdateMessageHandler(this);
		// Checking the static flag avoids a second start while the service reports running, and
		// setPackage keeps the intent inside this app.
		if (!NotifactionService.running) 
		{
			Intent intent = new Intent(appContext, NotifactionService.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(MainIndexActivity.this.getPackageName());
			startService(intent);
		}
		
		// The true argument puts the manager in single-activity mode. dispatchCreate must run
		// before tabHost.setup receives the manager, and setup must come before any addTab.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup(activityManager);
		addTabs();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Passes whether this activity is finishing, so the embedded tab activities are torn down
		// to match.
		activityManager.dispatchDestroy(isFinishing());
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Every key-up goes to the current tab activity, and its return value decides whether the
		// event counts as handled.
		return activityManager.getCurrentActivity().onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BaseFragmentActivity currentActivity = (BaseFragmentActivity) activityManager.getCurrentActivity();
		// New threads are created on every resume, so each return to this screen repeats both
		// checks.
		currentActivity.onHostResume();
		/** 创建一个执行升级线程 */
		UpdateCheckThread updateThread = new UpdateCheckThread(this);
		updateThread.start();
		/** 创建一个登陆验证线程 */
		ValidityCheckThread validityCheckThread = new ValidityCheckThread(this);
		validityCheckThread.start();
	}

}

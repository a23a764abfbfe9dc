/*
 * Base activity for screens built on support-library fragments. onCreate attaches DialogUtils,
 * stores the application context in a static field, registers a broadcast receiver for three
 * actions and builds a spinning animation, and onDestroy unregisters that receiver. Background
 * work goes through runWithDialog or runAsync, which pass a Callable and its result callbacks to
 * DialogUtils. User messages go through the shared MessageHandler. refresh, handleActivityResult
 * and onHostResume are empty hooks for subclasses.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.alvivia.acloud.os.callback.VoidCallback;
import com.alvivia.acloud.os.ui.picker.OnItemActionListener;
import com.alvivia.acloud.os.ui.receiver.RefreshBroadcastReceiver;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

public abstract class BaseFragmentActivity extends FragmentActivity implements
VoidCallback, OnItemActionListener {
	
	/**
	 * Helper listeners and callbacks reach this handler as activity.messageHandler. It is built
	 * while the activity is constructed, so its no-argument Handler binds to that thread's looper,
	 * and messages sent from worker threads are shown there.
	 */
	protected MessageHandler messageHandler = new MessageHandler();

	/**
	 * Static so that MessageHandler can show toasts without an activity reference. It stays null
	 * until the first onCreate runs.
	 */
	public static Context appContext;

	protected RefreshBroadcastReceiver broadcastReceiver;
	
	protected RotateAnimation rotateAnimation;

	/**
	 * Set in onCreate, so replaceFragment works only after onCreate.
	 */
	private FragmentManager fragmentManager;

	public void refresh() {

	}

	/**
	 * Lets the activity serve as a VoidCallback; running it only triggers refresh.
	 */
	@Override
	public void run() {
		refresh();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Called on the current tab's activity when the main screen that hosts the tabs resumes.
	 */
	public void onHostResume() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.attach(this);
		appContext = this.getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.alvivia.logout.receiver");
		intentFilter.addAction("android.alvivia.refresh.receiver");
		intentFilter.addAction("android.alvivia.discover.receiver");
		broadcastReceiver = new RefreshBroadcastReceiver(this);
		// Registered here and unregistered in onDestroy, so the registration lasts exactly as long
		// as the activity.
		this.registerReceiver(broadcastReceiver, intentFilter);
		
		// Makes one full turn around the view's own centre every 500 ms at constant speed,
		// repeating forever; fillAfter keeps the last frame applied. This class only configures it
		// and never starts it.
		rotateAnimation = new RotateAnimation(0,
				360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			this.unregisterReceiver(broadcastReceiver);
		}
	}
	
	public void runWithDialog(int msgId, int successMsgId, Callable callable, ResultCallback successCallback) {
		// Overload with no error callback: it passes null for errorCallback.
		runWithDialog(msgId, successMsgId, callable, successCallback, null);
	}
	
	public void runWithDialog(int msgId, int successMsgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		DialogUtils.runWithProgress(this, msgId, successMsgId, callable, successCallback, errorCallback);
	}

	protected void replaceFragment(int contentId, Fragment fragment,
			boolean onBackStack) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(contentId, fragment);
		if (!onBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, where commit would throw. The change can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onItemChanged(int message, String extra) {
		// Sends message as a MessageHandler what code with extra as its payload, whereas
		// onItemRemoved treats its value as a string resource id.
		messageHandler.showMessageWithWhat(message, extra);
	}

	/**
	 * 仅异步执行
	 */
	public void runAsync(Callable callable, ResultCallback successCallback) {
		runAsync(callable, successCallback, null);
	}
	
	/**
	 * 异步执行，出错时交给 errorCallback 处理
	 */
	public void runAsync(Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		DialogUtils.runAsync(callable, successCallback, errorCallback);
	}

	@Override
	public void onItemRemoved(int message) {
		messageHandler.showMessageById(message);
	}

	public void back(View v) {
		// The soft keyboard is hidden before the activity finishes.
		UiUtils.hideKeyboard(this);
		finish();
	}

	protected String getIntentItemId() {
		// Returns null when the launching intent has no _itemId string extra.
		return this.getIntent().getStringExtra("_itemId");
	}

	/*
	 * 获取实际的 Activity，有父 Activity 时返回父 Activity
	 */
	protected Activity getActualActivity() {
		// getParent is non-null only when this activity is embedded in another; otherwise this
		// activity itself is returned.
		Activity actual = getParent();
		if (actual == null) {
			actual = this;
		}

		return actual;
	}
}

package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

/**
 * Base of the inner screens: BaseFragmentActivity plus the task and fragment helpers under the
 * names the screens call them by. A task runs either in the background (runAsync) or behind a
 * progress dialog (runWithDialog); every other task method hands on to one of those two.
 */
public class InnerParentActivity extends BaseFragmentActivity {

	/**
	 * Cleared when the user logs out or switches account.
	 */
	public static boolean keepSession;

	/**
	 * Cleared when the logout dialog closes.
	 */
	public static boolean logoutDialogShowing;

	/**
	 * The last created screen itself (not the application context), so that dialogs and popups
	 * can be built on it.
	 */
	public static Context context;

	/*
	 * The screens reach messageHandler under these names; all are the same handler.
	 */
	protected MessageHandler toaster = messageHandler;
	protected MessageHandler toastHelper = messageHandler;
	protected MessageHandler messenger = messageHandler;
	protected MessageHandler messageHelper = messageHandler;
	protected MessageHandler messages = messageHandler;
	protected MessageHandler toast = messageHandler;
	protected MessageHandler uiHandler = messageHandler;
	protected MessageHandler notifier = messageHandler;

	/**
	 * Shows an error text (a "##" message) that a background task hands back.
	 */
	protected ErrorTextCallback errorCallback = new ErrorTextCallback(messageHandler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/*
	 * In the background, with no dialog.
	 */
	public void runTask(Callable callable, ResultCallback successCallback) {
		runAsync(callable, successCallback);
	}

	public void executeTask(Callable callable, ResultCallback successCallback) {
		runAsync(callable, successCallback);
	}

	public void executeTask(Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runAsync(callable, successCallback, errorCallback);
	}

	public void runTaskWithError(Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runAsync(callable, successCallback, errorCallback);
	}

	public void runTaskWithErrorHandler(Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runAsync(callable, successCallback, errorCallback);
	}

	public void runInBackground(Callable callable, ResultCallback successCallback) {
		runAsync(callable, successCallback);
	}

	/*
	 * Behind a progress dialog with the given title and message.
	 */
	public void runTask(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runTaskWithProgress(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runTaskWithProgress(int titleId, int msgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runWithDialog(titleId, msgId, callable, successCallback, errorCallback);
	}

	public void runTaskWithDialog(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void executeTaskWithDialog(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runValidationTask(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void showConfirmTask(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runAsyncWithProgress(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runAsync(int titleId, int msgId, Callable callable, ResultCallback successCallback) {
		runWithDialog(titleId, msgId, callable, successCallback);
	}

	public void runAsync(int titleId, int msgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runWithDialog(titleId, msgId, callable, successCallback, errorCallback);
	}

	public void runProgressTask(int titleId, int msgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runWithDialog(titleId, msgId, callable, successCallback, errorCallback);
	}

	public void runTaskWithErrorHandler(int titleId, int msgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runWithDialog(titleId, msgId, callable, successCallback, errorCallback);
	}

	public void runTaskWithDialogAndError(int titleId, int msgId, Callable callable, ResultCallback successCallback, ResultCallback errorCallback) {
		runWithDialog(titleId, msgId, callable, successCallback, errorCallback);
	}

	/**
	 * A dialog with the given title and message, and a confirm and a cancel button for the
	 * listeners that are not null.
	 */
	public void showMessageDialog(int titleId, int msgId, DialogInterface.OnClickListener confirmListener,
			DialogInterface.OnClickListener cancelListener) {
		UiUtils.showConfirmDialog(this, titleId, msgId, confirmListener, cancelListener, null);
	}

	/*
	 * Fragments: each puts the fragment into the container in place of the one there.
	 */
	public void addFragment(int contentId, Fragment fragment, boolean onBackStack) {
		replaceFragment(contentId, fragment, onBackStack);
	}

	public void showFragment(int contentId, Fragment fragment, boolean onBackStack) {
		replaceFragment(contentId, fragment, onBackStack);
	}

	public void switchFragment(int contentId, Fragment fragment, boolean onBackStack) {
		replaceFragment(contentId, fragment, onBackStack);
	}

	public Activity getHostActivity() {
		return getActualActivity();
	}

	/*
	 * The screens read the "_itemId" extra under these names.
	 */
	public String getItemId() {
		return getIntentItemId();
	}

	public String getItemIdExtra() {
		return getIntentItemId();
	}

	public String getEditItemId() {
		return getIntentItemId();
	}

	public String getCurrentId() {
		return getIntentItemId();
	}

	public String getCurrentKey() {
		return getIntentItemId();
	}

	public String getGroupId() {
		return getIntentItemId();
	}

	public String getParentId() {
		return getIntentItemId();
	}

	public String getNoteId() {
		return getIntentItemId();
	}

	public String getNoteKey() {
		return getIntentItemId();
	}

	public String getRecordId() {
		return getIntentItemId();
	}

	public String getDeptId() {
		return getIntentItemId();
	}

	public String getSessionKey() {
		return getIntentItemId();
	}

	public String getIntentSignKey() {
		return getIntentItemId();
	}

	/**
	 * Hands an error text to the message handler, which may be called from a background thread.
	 */
	protected static class ErrorTextCallback {
		private final MessageHandler handler;

		ErrorTextCallback(MessageHandler handler) {
			this.handler = handler;
		}

		public void onError(String message) {
			handler.showMessageText(message);
		}
	}

	/**
	 * ChatBroadcastReceiver: a chat message arrived (android.alvivia.chat.receiver); chat screens override it.
	 */
	public void onChatReceived() {
	}

	/**
	 * ChatBroadcastReceiver: the chat user of the "_data" extra logged out (android.alvivia.chat_loginout).
	 */
	public void onChatLoginOut(String userId) {
	}
}

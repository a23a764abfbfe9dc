/*
 * Exposes four methods to page script in the WebView, which registers it under the name "report".
 * Each method wraps its arguments in a runnable and posts it to the activity's editorController
 * instead of touching views directly, so that controller must exist before the page calls in.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.JavascriptInterface;

final class JavaScriptFun {

	final NoteActivity activity;

	JavaScriptFun(NoteActivity activity){
		this.activity = activity;
	}

	@JavascriptInterface
	public void setData(String info) {
		activity.editorController.post(new JsUploadDataRunnable(this, info));
	}

	@JavascriptInterface
	public void editText(String text) {
		activity.editorController.post(new JsSetTitleRunnable(this, text));
	}

	/** 保存文本 */
	@JavascriptInterface
	public void saveText(String time, String text) {
		activity.editorController.post(new JsSetContentRunnable(this, time, text));
	}

	@JavascriptInterface
	public void openUrl(String text) {
		activity.editorController.post(new JsShowMessageRunnable(this, text));
	 }
}

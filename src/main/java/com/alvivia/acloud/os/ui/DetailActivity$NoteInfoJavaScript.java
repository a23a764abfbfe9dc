/*
 * Exposed to page script as "report" by DetailActivity. WebView calls these annotated methods off
 * the UI thread, so each one posts its work to the activity's handler instead of touching views
 * directly.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.JavascriptInterface;

final class DetailActivity$NoteInfoJavaScript {
	final DetailActivity activity;
	DetailActivity$NoteInfoJavaScript(DetailActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void open(final String json) {
		// The raw JSON string goes to the posted runnable unparsed.
		activity.handler.post(new DetailActionRunnable(this, json));
	}
	
	@JavascriptInterface
	public void openWin(final String url) {
		activity.handler.post(new DetailOpenFileTask(this, url));
	}

	@JavascriptInterface
	public void selOpen(final String text, final String url) {
		activity.handler.post(new DetailOptionsDialogRunnable(this, text, url));
	}

	@JavascriptInterface
	public void setWinHeight(final int height) {
		// A message is sent only when the launching intent's _show extra is 1; its default is 0.
		if (activity.getIntent().getIntExtra("_show", 0) == 1) {
			activity.handler.sendEmptyMessage(6);
		} 
	} 
}

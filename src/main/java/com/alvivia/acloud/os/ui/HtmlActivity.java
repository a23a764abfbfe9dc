/*
 * Shows a page from the app's server host in a WebView with JavaScript enabled and caching off. A
 * refresh frame reloads the same root URL through a listener, and HtmlWebViewClient handles page
 * navigation.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;

public class HtmlActivity extends InnerParentActivity {

	private WebView webView;
	private FrameLayout refreshFrame;

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		this.webView = (WebView) findViewById(R.id.wv_html);
		this.refreshFrame = (FrameLayout) findViewById(R.id.frame_refresh);
		WebSettings settings = this.webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes each load, including reloadPage, fetch from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// setInitialScale takes a percentage, so pages start zoomed out; wide viewport and
		// overview mode then fit them to the width.
		this.webView.setInitialScale(39);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		this.webView.setWebChromeClient(new WebChromeClient());
		this.webView.setWebViewClient(new HtmlWebViewClient(this));
		this.refreshFrame.setOnClickListener(new HtmlActionClickListener(this));
		// Built from HttpUtil.serverHost when called, so a host changed at runtime takes effect on
		// the next load or reload.
		this.webView.loadUrl("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/");

	}

	public void reloadPage() {

		this.webView.loadUrl("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_text);
		initWebView();
	}
}

package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

class HostUrlRewriteFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;

	HostUrlRewriteFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
	}

	@Override
	public void process(StringBuffer buffer) {
	}

	@Override
	public String process(String url) {
		String result = url;
		// Without the placeholder the url is returned unchanged, case included. With it the result
		// is lowercased and the host is swapped in.
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			result = lower.replace("cloudhost.example", this.thisHost);
		}
		return result;
	}
}

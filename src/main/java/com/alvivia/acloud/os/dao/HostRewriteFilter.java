package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

class HostRewriteFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;

	HostRewriteFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
	}

	@Override
	public String process(String url) {
		String result = url;
		// Puts this host back in place of the placeholder. The whole url is lowercased even when
		// there is no placeholder, and a null url throws.
		result = result.toLowerCase(Locale.getDefault());
		if (result.contains("cloudhost.example")) {
			result = result.replace("cloudhost.example", this.thisHost);
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

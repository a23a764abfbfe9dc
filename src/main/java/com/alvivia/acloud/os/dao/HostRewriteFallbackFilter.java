package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

class HostRewriteFallbackFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;

	HostRewriteFallbackFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
	}

	@Override
	public String process(String url) {
		String result = url;
		// Only a url that contains the placeholder comes back lowercased, with this host in its
		// place.
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			result = lower.replace("cloudhost.example", this.thisHost);
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

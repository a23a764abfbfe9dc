package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

class LocalHostMaskFilter implements TagPostProcessor {

	private final String host;
	final NoteBiz noteBiz;

	LocalHostMaskFilter(NoteBiz noteBiz, String host) {
		this.noteBiz = noteBiz;
		this.host = host;
	}

	@Override
	public String process(String url) {
		String result = url;
		// A null url becomes "". Otherwise the whole url is lowercased before this host is
		// replaced by the placeholder host.
		if (result == null) {
			result = "";
		} else {
			result = result.toLowerCase(Locale.getDefault());
			if (result.contains(this.host)) {
				result = result.replace(this.host, "cloudhost.example");
			}
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

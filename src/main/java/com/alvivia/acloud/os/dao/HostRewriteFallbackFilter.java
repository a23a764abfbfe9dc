package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// Only a url that contains the placeholder comes back changed, with this host in its place
		// and the rest of the url in its case.
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			result = Pattern.compile("cloudhost.example", Pattern.CASE_INSENSITIVE | Pattern.LITERAL)
					.matcher(url).replaceAll(Matcher.quoteReplacement(this.thisHost));
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

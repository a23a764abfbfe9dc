package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// Without the placeholder the url is returned unchanged, case included. With it only the
		// host is swapped in and the rest of the url keeps its case.
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			result = Pattern.compile("cloudhost.example", Pattern.CASE_INSENSITIVE | Pattern.LITERAL)
					.matcher(url).replaceAll(Matcher.quoteReplacement(this.thisHost));
		}
		return result;
	}
}

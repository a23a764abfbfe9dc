package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// Puts this host back in place of the placeholder; the rest of the url keeps its case. A
		// null url throws.
		if (result.toLowerCase(Locale.getDefault()).contains("cloudhost.example")) {
			result = Pattern.compile("cloudhost.example", Pattern.CASE_INSENSITIVE | Pattern.LITERAL)
					.matcher(url).replaceAll(Matcher.quoteReplacement(this.thisHost));
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

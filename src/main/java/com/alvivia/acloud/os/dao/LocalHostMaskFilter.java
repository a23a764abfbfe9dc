package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// A null url becomes "". Otherwise this host, in any case, is replaced by the placeholder
		// host and the rest of the url keeps its case.
		if (result == null) {
			result = "";
		} else if (result.toLowerCase(Locale.getDefault()).contains(this.host)) {
			result = Pattern.compile(this.host, Pattern.CASE_INSENSITIVE | Pattern.LITERAL)
					.matcher(result).replaceAll(Matcher.quoteReplacement("cloudhost.example"));
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

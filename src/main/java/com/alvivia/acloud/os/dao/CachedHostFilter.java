package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替换主机后交给附件表转换地址
 */
class CachedHostFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;
	AttachmentTable cache;

	CachedHostFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
		this.cache = new AttachmentTable(noteBiz.context);
	}

	@Override
	public String process(String url) {
		String target = url;
		// Without the placeholder the url keeps its case. After a rewrite only the host part is
		// replaced and the rest of the url keeps its case.
		String lower = url.toLowerCase(Locale.ROOT);
		if (lower.contains("cloudhost.example")) {
			target = Pattern.compile("cloudhost.example", Pattern.CASE_INSENSITIVE | Pattern.LITERAL)
					.matcher(url).replaceAll(Matcher.quoteReplacement(this.thisHost));
		}

		return this.cache.toFileUrl(target);
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

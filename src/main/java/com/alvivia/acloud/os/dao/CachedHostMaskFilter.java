package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替换主机后交给附件表转换地址
 */
class CachedHostMaskFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;
	AttachmentTable cache;

	CachedHostMaskFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
		this.cache = new AttachmentTable(noteBiz.context);
	}

	@Override
	public String process(String url) {
		String target = url;
		// The url keeps its case. Only the placeholder host, matched in any case, is replaced
		// before the url goes to the attachment table.
		String lower = url.toLowerCase(Locale.getDefault());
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

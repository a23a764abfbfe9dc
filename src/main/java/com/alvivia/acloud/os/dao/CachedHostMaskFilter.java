package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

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
		// The url keeps its case unless the placeholder is found. Only then does the lowercased,
		// host-rewritten form go to the attachment table.
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			target = lower.replace("cloudhost.example", this.thisHost);
		}

		return this.cache.toFileUrl(target);
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

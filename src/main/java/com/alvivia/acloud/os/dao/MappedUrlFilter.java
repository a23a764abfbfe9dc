/*
 * Maps a url back to its stored form: a cached file url yields its remote address, and this host
 * then becomes the placeholder.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;

class MappedUrlFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;

	MappedUrlFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
	}

	@Override
	public String process(String url) {
		// The cache key is the lowercased url, but a miss falls back to the url as given.
		String lower = url;
		lower = lower.toLowerCase(Locale.getDefault());
		// 本地文件地址还原为原地址
		String original = (String) NoteBiz.cache.get(lower);
		if (original == null) {
			original = url;
		}
		if (original.contains(this.thisHost)) {
			original = original.replace(this.thisHost, "cloudhost.example");
		}
		return original;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AttachmentUrlFilter implements TagPostProcessor {

	private final String thisHost;
	final NoteBiz noteBiz;

	AttachmentUrlFilter(NoteBiz noteBiz, String thisHost) {
		this.noteBiz = noteBiz;
		this.thisHost = thisHost;
	}

	@Override
	public String process(String url) {
		String result = url;
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.contains("cloudhost.example")) {
			// Only the host part is rewritten; the rest of the url keeps its case. Both the check
			// and the path below use the same generated file name.
			result = url.replaceAll("(?i)" + Pattern.quote("cloudhost.example"),
					Matcher.quoteReplacement(this.thisHost));
		}
		// 本地已有附件时改用本地文件地址，并记下原地址
		boolean exists = FileUtils.isNonEmptyFileInDir(
				".attachment",
				FileUtils.generateFileName(result));
		if (exists) {
			String fileUrl = FileUtils.combinePath(
					".attachment",
					FileUtils.generateFileName(result));
			fileUrl = "file:///" + fileUrl;
			// Maps the local file url back to the server url so MappedUrlFilter can restore it
			// later.
			NoteBiz.cache.put(fileUrl, result);
			result = fileUrl;
		}
		return result;
	}

	@Override
	public void process(StringBuffer buffer) {
	}
}

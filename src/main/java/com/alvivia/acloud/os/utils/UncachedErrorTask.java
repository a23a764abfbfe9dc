/*
 * Posted by UncachedImageLoader when loading fails; on the handler thread it passes the url and
 * folder tag to the callback's error method, with no ready check.
 */
package com.alvivia.acloud.os.utils;

final class UncachedErrorTask implements Runnable {

	final UncachedImageLoader outer;
	private final UrlImageCallback callback;
	private final String url;
	private final String tag;

	UncachedErrorTask(final UncachedImageLoader outer, final UrlImageCallback callback, final String url, final String tag) {
		this.outer = outer;
		this.callback = callback;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void run() {
		callback.onImageError(this.url, tag);
	}
}

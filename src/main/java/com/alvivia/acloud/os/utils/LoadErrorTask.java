/*
 * Posted by AsyncImageLoader when a load fails; on the handler thread it passes the url and folder
 * tag to the callback's error method, with no ready check.
 */
package com.alvivia.acloud.os.utils;

final class LoadErrorTask implements Runnable {

	final AsyncImageLoader outer;
	private final UrlImageCallback callback;
	private final String url;
	private final String tag;

	LoadErrorTask(final AsyncImageLoader outer, final UrlImageCallback callback, final String url, final String tag) {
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

/*
 * Runs on a worker thread and loads one image through the loader's loadImage. If ready is false,
 * it first blocks on the loader's lock until notified, and then loads only if ready has since
 * become true.
 */
package com.alvivia.acloud.os.utils;

final class DeferredLoadTask implements Runnable {

	final AsyncImageLoader outer;
	private final String url;
	private final String folder;
	private final UrlImageCallback imageCallback;

	DeferredLoadTask(final AsyncImageLoader outer, final String url, final String folder, final UrlImageCallback imageCallback) {
		this.outer = outer;
		this.url = url;
		this.folder = folder;
		this.imageCallback = imageCallback;
	}

	@Override
	public void run() {
		if (!this.outer.ready)
		{
			synchronized (this.outer.lock)
			{
				try {
					outer.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (this.outer.ready)
			this.outer.loadImage(this.url, this.folder, this.imageCallback);
	}
}

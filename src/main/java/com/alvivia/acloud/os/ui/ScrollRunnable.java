/*
 * Scrolls the title strip to horizontal offset 800 when posted.
 */
package com.alvivia.acloud.os.ui;

class ScrollRunnable implements Runnable {
	final MultTreeActivity activity;

	ScrollRunnable(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.titleScroll.scrollTo(800, 0);
	}

}

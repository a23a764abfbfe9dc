/*
 * Scrolls the activity's title strip horizontally to x = 800, y = 0 when run.
 */
package com.alvivia.acloud.os.ui;

class OrgTreeScrollRunnable implements Runnable {
	
	final OrgTreeActivity activity;

	OrgTreeScrollRunnable(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleScroll.scrollTo(800, 0);
	}
}

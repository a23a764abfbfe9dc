/*
 * Background job that syncs labels for one session through a TagDao built on the owner's context,
 * printing and swallowing any exception.
 */
package com.alvivia.acloud.os.dao;

class LocalCleanupTask implements Runnable {

	final UserBiz owner;

	private final String sessionId;

	LocalCleanupTask(UserBiz owner, String sessionId) {
		this.owner = owner;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		try {
			final TagDao dao = new TagDao(owner.context);
			dao.syncLabels(sessionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

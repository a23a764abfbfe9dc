/*
 * Thread whose only work is calling owner.fetchRights for one session with 0 as the second
 * argument.
 */
package com.alvivia.acloud.os.dao;

class SyncThread extends Thread {

	final AuthRightsStore owner;

	private final String sessionId;

	SyncThread(AuthRightsStore owner, String sessionId) {
		this.owner = owner;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		owner.fetchRights(sessionId, 0);
	}

}

/*
 * Timer task that calls NotifactionService.syncCloud while the service is alive, and cancels
 * itself once it is not.
 */
package com.alvivia.acloud.os.ui.service;

import java.util.TimerTask;

class CloudSyncTask extends TimerTask {
	final NotifactionService notifactionService;
	
	CloudSyncTask(NotifactionService notifactionService) {
		this.notifactionService = notifactionService;
	}

	@Override
	public void run() {
		if (NotifactionService.alive){
			this.notifactionService.syncCloud();
		} else {
			this.cancel();
		}
	}
}

package com.alvivia.acloud.os.ui.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 broadcasts the playing position (ms, extra "currentTime") and comes back a second later
 * while the player plays; stop removes the pending message.
 */
class ProgressHandler extends Handler {
	final PlayMusicService service;
	private final Intent progressIntent;

	ProgressHandler(PlayMusicService service, Intent progressIntent) {
		this.service = service;
		this.progressIntent = progressIntent;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && service.mediaPlayer != null) {
			try {
				progressIntent.putExtra("currentTime", service.mediaPlayer.getCurrentPosition());
				service.sendBroadcast(progressIntent);
				if (service.mediaPlayer.isPlaying()) {
					sendEmptyMessageDelayed(1, 1000);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}

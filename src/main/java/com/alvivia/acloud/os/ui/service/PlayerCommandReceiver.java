package com.alvivia.acloud.os.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes a player command sent as a broadcast (action com.alvivia.media.MUSIC_SERVICE, the same
 * "_data" as a start intent) and applies it as the service applies a start command.
 */
class PlayerCommandReceiver extends BroadcastReceiver {
	final PlayMusicService service;

	PlayerCommandReceiver(PlayMusicService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.onStartCommand(intent, 0, 0);
	}
}

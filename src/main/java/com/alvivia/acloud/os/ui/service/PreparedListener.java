package com.alvivia.acloud.os.ui.service;

import android.content.Intent;
import android.media.MediaPlayer;

/**
 * Tells the player screen the length of a source once the player has prepared it, in ms.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayMusicService service;

	PreparedListener(PlayMusicService service) {
		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Intent intent = new Intent();
		intent.setAction("com.alvivia.music.duration");
		intent.putExtra("duration", mp.getDuration());
		service.sendBroadcast(intent);
	}
}

/*
 * Stops playback on tap, then notifies the activity if it implements MusicCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	
	public StopClickListener(final MusicPlayerFragment player) {
		this.player = player;
	}

	final MusicPlayerFragment player;
	public void onClick(View v) {
		player.stop();
		if(player.callback != null)
			player.callback.onStopClicked();
	}		
}

/*
 * Toggles on tap: playing pauses and paused resumes, while stopped re-registers the progress
 * receiver and falls through to resume.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	
	public PlayPauseClickListener(final MusicPlayerFragment player) {
		this.player = player;
	}

	final MusicPlayerFragment player;

	public void onClick(View v) {		
		switch(player.state)
		{
			case 1:
				player.pause();
				break;
			case 3:
				player.registerProgressReceiver();
			case 2:
				player.resume();
		}
	}		
}

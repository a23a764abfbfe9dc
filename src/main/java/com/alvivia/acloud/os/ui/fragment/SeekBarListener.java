/*
 * Pauses playback while the user drags the seek bar, sends each position the user picks as a seek
 * command, and resumes on release.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

	public SeekBarListener(final MusicPlayerFragment player) {
		this.player = player;
	}

	final MusicPlayerFragment player;
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Skips changes made by ProgressReceiver, so broadcasts do not echo back as seeks.
		if(fromUser)
			player.seekTo(progress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if(player.state != 3)			
			player.pause();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if(player.state == 3)
			player.registerProgressReceiver();
			
		player.resume();
	}		
}

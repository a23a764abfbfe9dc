/*
 * Copies playback broadcasts into the fragment's views. Current time moves the seek bar and the
 * time label, duration sets the bar's max and the total label, and a stop broadcast runs the
 * fragment's full stop.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ProgressReceiver extends BroadcastReceiver
{
	ProgressReceiver(final MusicPlayerFragment player) {
		this.player = player;
	}

	final MusicPlayerFragment player;
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.alvivia.music.currentTime"))
		{
			// A missing extra gives 0, which resets the bar and the label.
			int time = intent.getIntExtra("currentTime", 0);
			
			player.currentTimeView.setText(HtmlTextUtils.formatMinutesSeconds(time));
			player.seekBar.setProgress(time);
		}else if(action.equals("com.alvivia.music.duration"))
		{				
			Bundle extras = intent.getExtras();
			int duration = extras.getInt("duration");

			// The currentTime values fill this same max, so both broadcasts must use one unit.
			player.seekBar.setMax(duration);
			player.durationView.setText(HtmlTextUtils.formatMinutesSeconds(duration));
		}else if(action.equals("com.alvivia.music.stop")){
			player.stop();
		}
	}		
}

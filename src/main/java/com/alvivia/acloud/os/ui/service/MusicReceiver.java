/*
 * Passes playback broadcasts on to PlayState's current listener: progress seconds, track duration
 * and end of playback. For the stop action it first calls PlayState.stop, which unregisters this
 * receiver and sends a stop command to the service, and then it tells the listener.
 */
package com.alvivia.acloud.os.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MusicReceiver extends BroadcastReceiver {
	final PlayState owner;
	
	MusicReceiver(PlayState owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//消息类型
		String action = intent.getAction();
		if(action.equals("com.alvivia.music.currentTime")){
			int seconds = intent.getIntExtra("currentTime", 0);
			// 更新播放的进度
			if(owner.listener != null){
				owner.listener.onProgress(seconds);
			}
		}else if(action.equals("com.alvivia.music.duration")){
			Bundle bundle = intent.getExtras();
			int duration = bundle.getInt("duration");
			if(owner.listener != null){
				owner.listener.onDuration(duration);
			}
		}else if(action.equals("com.alvivia.music.stop")){
			owner.stop();
			if(owner.listener != null){
				owner.listener.onStopped();
			}
		}
	}
}

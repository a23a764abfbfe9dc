/*
 * Plays one audio URL with MediaPlayer in response to start intents whose "_data" extra is {url,
 * command, mode}. Command 1 plays, 2 pauses, 3 stops, and 4 seeks to the milliseconds given in the
 * third entry. Loading a source prepares it synchronously, starts it and broadcasts its duration,
 * and completion broadcasts the stop action. The static playState holds the last command and helps
 * decide whether the next intent must reload the source.
 */
package com.alvivia.acloud.os.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class PlayMusicService extends Service implements
		MediaPlayer.OnCompletionListener {
	MediaPlayer mediaPlayer;
	/**
	 * 1：播放；2：暂停；3：停止
	 */
	public static int playState;
	Handler progressHandler;
	private String currentUrl = "";

	/**
	 * Releases any earlier player before creating a new one, so only one player is held at a time.
	 * The completion listener has to be attached again to each new instance.
	 */
	private void initPlayer(){
		try {
			if(mediaPlayer != null){
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer.setOnCompletionListener(this);
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			try {
				// 停止音乐
				mediaPlayer.stop();
				// 调用prepare()或prepareAsync()使MediaPlayer对象重新回到prepared状态以重新播放多媒体音频或视频。
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					mediaPlayer.prepare();
					mediaPlayer.seekTo(0);
				}else{
					initPlayer();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressHandler.removeMessages(1);
		}
	}

	public void broadcastDuration() {
		try {
			Intent durationIntent = new Intent();
			durationIntent.setAction("com.alvivia.music.duration");
			// Prepares synchronously on the calling thread and starts playback when the player is
			// not already playing, so a new source begins playing here, before any play command is
			// handled.
			try {
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.prepare();
					mediaPlayer.start();
				} else if (!mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The duration is in milliseconds, as MediaPlayer reports it.
			durationIntent.putExtra("duration", mediaPlayer.getDuration());
			sendBroadcast(durationIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startProgressUpdates() {
		try {
			Intent progressIntent = new Intent();
			progressIntent.setAction("com.alvivia.music.currentTime");
			// The handler is built once and reused for later sources. Its message 1 is the one
			// that play sends and stop removes.
			if (this.progressHandler == null) {
				progressHandler = new ProgressHandler(PlayMusicService.this,
						progressIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.alvivia.music.stop");
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		try {
			this.initPlayer();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.alvivia.media.MUSIC_SERVICE");
			registerReceiver(commandReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(commandReceiver);
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(progressHandler != null){
			progressHandler.removeMessages(1);
			progressHandler = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String[] data = intent.getStringArrayExtra("_data");
			if(HtmlTextUtils.isEmptyArray(data)){
				// Returns 0 without acting when there is no data, and also when the URL below is
				// blank.
				return 0;
			}
			String url = data[0];
			// The playState compared here is still the previous command's value, because it is
			// only overwritten after this block. A data array with fewer than three entries
			// throws, and the outer catch ends the call.
			if(currentUrl == null 
					|| !currentUrl.equals(url) 
					|| "replace".equals(data[2])
					|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && playState == 3){
				currentUrl = url;
				if (HtmlTextUtils.isBlank(url)) {
					return 0;
				}
				try {
					PlayMusicService.this.mediaPlayer.reset();
					PlayMusicService.this.mediaPlayer.setDataSource(
							PlayMusicService.this, Uri.parse(url));
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.broadcastDuration();
				this.startProgressUpdates();
			}
			// 发送过来的命令
			PlayMusicService.playState = HtmlTextUtils.parseIntOrZero(data[1]);
			if (PlayMusicService.playState == -1) {
				return super.onStartCommand(intent, flags, startId);
			}
			switch (PlayMusicService.playState) {
			case 1:
				this.progressHandler.sendEmptyMessage(1);
				play();
				break;
			case 2:
				pause();
				break;
			case 3:
				stop();
				break;
			case 4:
				int timeSeek = HtmlTextUtils.parseIntOrZero(data[2]);
				this.mediaPlayer.seekTo(timeSeek);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Created together with the instance, so it already exists when onCreate registers it and when
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver commandReceiver = new PlayerCommandReceiver(this);
}

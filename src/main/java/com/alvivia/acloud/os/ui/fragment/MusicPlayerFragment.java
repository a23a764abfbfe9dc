/*
 * Shows a music player screen and drives playback by sending intents to a service in the same app
 * package, each carrying a string array of path, command code and argument. The command codes are
 * 1 play, 2 pause, 3 stop and 4 seek, and the state field records the last of the first three so
 * the listeners can choose the next action. Progress comes back as broadcasts that
 * ProgressReceiver turns into seek bar and time-label updates. Play registers the receiver, and
 * only stop unregisters it. Views must be bound in onViewCreated before play, pause, resume or
 * stop run; otherwise the exception is caught and printed, and no intent is sent.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class MusicPlayerFragment extends SpinnerFragment {

	SeekBar seekBar;
	private FrameLayout recordFrame,stopFrame;
	private ImageView recordImage;
	TextView currentTimeView,durationView;
	private String mediaPath;
	/**
	 * 0 until the first command; then 1 playing, 2 paused, 3 stopped.
	 */
	int state;
	/**
	 * Stays null when the activity does not implement MusicCallback.
	 */
	MusicCallback callback;
	/**
	 * Guards unregisterReceiver, which throws for a receiver that is not registered, so stop can
	 * run twice, for example after a stop broadcast and then onDestroy.
	 */
	private boolean receiverRegistered;

	/**
	 * One instance is reused across every register and unregister cycle.
	 */
	private BroadcastReceiver progressReceiver = new ProgressReceiver(this);
	
	final void registerProgressReceiver(){
		receiverRegistered= true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alvivia.music.currentTime");
		filter.addAction("com.alvivia.music.duration");
		filter.addAction("com.alvivia.music.stop");
		appContext.registerReceiver(progressReceiver, filter);			
	}
		
	/**
	 * Stops the service and unregisters the receiver so playback and broadcasts do not outlive the
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		stop();			
		super.onDestroy();
	}

	/**
	 * Stores the path that every later command sends, then sends command 1 with "replace"; resume
	 * sends the same command with "unreplace".
	 */
	public void play(String mediaPath){
		this.mediaPath = mediaPath;
		registerProgressReceiver();
		startPlayback("replace");
	}
	
	final void resume(){
		startPlayback("unreplace");
	}
	
	/**
	 * Shows the record icon and sets state 2, so the next tap resumes playback.
	 */
	final void pause(){
		try {
			state = 2;
			recordImage.setImageResource(R.drawable.record);
			Intent intent = new Intent();
			intent.setAction("com.alvivia.media.MUSIC_SERVICE");
			intent.setPackage(appContext.getPackageName());
			String[] initData = new String[] { mediaPath, "2", "unreplace" };
			
			intent.putExtra("_data", initData);
			appContext.startService(intent);				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startPlayback(String replace) {
		try {
			state = 1;
			recordImage.setImageResource(R.drawable.pause);
			Intent intent = new Intent();				
			String[] initData = new String[] { mediaPath, "1", replace };
			intent.setPackage(appContext.getPackageName());
			intent.putExtra("_data", initData);
			intent.setAction("com.alvivia.media.MUSIC_SERVICE");
			appContext.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The progress is in the seek bar's units, whose max comes from the duration broadcast; for
	 * example, 30000 is sent as "30000". The state is left unchanged.
	 */
	void seekTo(int progress){
		try {
			Intent intent = new Intent();
			intent.setAction("com.alvivia.media.MUSIC_SERVICE");
			intent.setPackage(appContext.getPackageName());
			String[] initData = new String[] { mediaPath, "4", progress+"" };										
			intent.putExtra("_data", initData);
			appContext.startService(intent);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the label to formatMinutesSeconds(0) and the bar to 0 before the service confirms, so
	 * the screen reads as stopped at once.
	 */
	public void stop(){
		try {
			state = 3;
			currentTimeView.setText(HtmlTextUtils.formatMinutesSeconds(0));
			if(receiverRegistered)
			{
				receiverRegistered = false;
				appContext.unregisterReceiver(progressReceiver);
			}
			seekBar.setProgress(0);
			Intent intent = new Intent();
			intent.setPackage(appContext.getPackageName());
			intent.setAction("com.alvivia.media.MUSIC_SERVICE");
			String[] initData = new String[] { mediaPath, "3", "unreplace" };

			intent.putExtra("_data", initData);
			appContext.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A failed cast is swallowed and leaves callback null, which StopClickListener checks for.
		try {
			callback = (MusicCallback) activity;
		} catch (ClassCastException e) {

		}	
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.play_music, null);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recordFrame = (FrameLayout)view.findViewById(R.id.frame_record);
		recordImage = (ImageView)recordFrame.findViewById(R.id.img_record);
		
		stopFrame = (FrameLayout)view.findViewById(R.id.frame_stop);
		
		seekBar = (SeekBar)view.findViewById(R.id.seekBar);
		currentTimeView = (TextView)view.findViewById(R.id.tv_curtime);
		durationView = (TextView)view.findViewById(R.id.tv_sumtime);
		
		// Runs last, because the listeners act on the views found above.
		bindListeners();
	}

	private void bindListeners() {
		//record play/pause click listener
		recordFrame.setOnClickListener(new PlayPauseClickListener(this));

		//stop click listener
		stopFrame.setOnClickListener(new StopClickListener(this));
		//audio media seek event
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));		
	}
}

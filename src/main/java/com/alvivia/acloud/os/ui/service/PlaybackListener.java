/*
 * Callbacks that MusicReceiver uses to report duration, progress and stop.
 */
package com.alvivia.acloud.os.ui.service;

public interface PlaybackListener {
	void onDuration(int duration);
	void onProgress(int seconds);
	void onStopped();
}

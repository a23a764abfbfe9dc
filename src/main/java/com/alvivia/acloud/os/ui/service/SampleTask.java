/*
 * Runnable that takes one amplitude sample, so VoiceRecorderManager can post it repeatedly.
 */
package com.alvivia.acloud.os.ui.service;

class SampleTask implements Runnable {
	final VoiceRecorderManager recorder;
	
	SampleTask(VoiceRecorderManager recorder) {
		this.recorder = recorder;
	}

	@Override
    public void run() {
		this.recorder.sampleAmplitude();
    }
}

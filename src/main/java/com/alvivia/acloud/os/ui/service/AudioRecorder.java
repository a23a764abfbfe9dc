/*
 * Shared state for an MP3 microphone recording that a RecordingThread runs: callers set the
 * recording and paused flags, the thread polls them on each pass, and after every encoded chunk it
 * calls reportVolume to post the paused time and a loudness figure to the RecordProgressHandler.
 */
package com.alvivia.acloud.os.ui.service;

import android.media.AudioFormat;
import android.media.MediaRecorder.AudioSource;
import android.os.Bundle;
import android.os.Message;

import com.alvivia.acloud.os.ui.fragment.RecordProgressHandler;
import com.alvivia.acloud.os.utils.MP3Recorder;

public class AudioRecorder{
    static int sampleRate = 44100;
    /**
     * channelConfig goes into AudioRecord's channel-configuration argument, and audioFormat goes into
     * its audio-format argument.
     */
    static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    int audioSource = AudioSource.MIC;
    String outputPath;
    RecordProgressHandler listener;
    int bufferSize = 0;
    
    boolean recording = false;
    boolean paused = false;
    long segmentStart = 0;
    long pauseStart = 0;
    private long elapsedTime = 0;
    private RecordingThread recordingThread;

    public AudioRecorder(String path, RecordProgressHandler listener) {
        this.outputPath = path;
        this.listener = listener;
    }
    
    public static void initEncoder(int sampleRate, int channelCount, int outSampleRate, int mp3BitRate) {
    	MP3Recorder.init(sampleRate, channelCount, outSampleRate, mp3BitRate, 0);
    }

    /**
     * Posts a what=1 message whose arg1 is the mean squared byte value and whose "data" long is
     * the total paused time. A segment's first chunk (segId 0) adds segmentStart minus pauseStart:
     * paused at 10000 ms and resumed at 13000 ms adds 3000. While pauseStart is 0 the total is
     * reset to 0.
     */
    final void reportVolume(int segId, int byteCount, byte[] buffer) {
        int sum = 0;
        for(int i=0;i<byteCount;i++) {
            sum += buffer[i]*buffer[i];
        }
        Message msg = new Message();
        //通知界面显示音量
        msg.what=1;
        if(pauseStart == 0) {
            elapsedTime = 0;
        }else if(segId ==0) {
            elapsedTime += segmentStart - pauseStart;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("data", elapsedTime);
        msg.setData(bundle);
        // A zero byte count would divide by zero, so bufferSize is used as the divisor instead.
        if( byteCount==0 ) {
            msg.arg1=(int) sum/bufferSize;
        } else {
            msg.arg1=(int) sum/byteCount;
        }
        listener.sendMessage(msg);
    }
    
    /**
     * The thread, not this method, sets recording to true once its file and encoder are ready, so
     * isRecording can still read false just after this returns.
     */
    public synchronized void startRecording() {
        if(!recording && (recordingThread == null || !recordingThread.isAlive())) {
            recordingThread = new RecordingThread(this);
            recordingThread.start();
        }
    }

    public void stopRecording() {
        this.recording = false;
    }
    
    public void pauseRecording() {
    	this.paused = true;
    }
    
    public void resumeRecording() {
    	this.paused = false;
    }
    
    public boolean isRecording() {
        return recording;
    }
    
    public boolean isPaused() {
    	if(!recording) {
    		return false;
    	}
        return paused;
    }
}

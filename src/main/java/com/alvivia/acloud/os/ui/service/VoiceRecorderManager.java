/*
 * Singleton that uses MediaRecorder to record up to 60 seconds of microphone audio into the
 * .message folder. start prepares and starts the recorder, then polls its peak amplitude every 100
 * ms on a Handler. Each sample becomes a level from 0 to 13, which is sent as the message code to
 * the level handler. stop releases the recorder, which also ends the polling, and returns the
 * elapsed milliseconds.
 */
package com.alvivia.acloud.os.ui.service;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.OutputFormat;
import android.os.Build;
import android.os.Handler;

import com.alvivia.acloud.os.utils.FileUtils;

import java.io.IOException;

public class VoiceRecorderManager {
    private static VoiceRecorderManager instance;

    private VoiceRecorderManager() {
    }

    public static synchronized VoiceRecorderManager getInstance() {
        if (instance == null) {
            instance = new VoiceRecorderManager();
        }
        return instance;
    }

    private MediaRecorder recorder;
    private boolean recording;
    private String outputPath;
    private long startTime;
    private long stopTime;
    /**
     * Handler() binds to the looper of the thread that first creates the singleton, so getInstance
     * must first be called on a thread that has a looper.
     */
    private final Handler handler = new Handler();
    private android.os.Handler levelHandler;
    private Runnable sampleTask = new SampleTask(this);
    private int amplitudeScale = 600;
    private int sampleInterval = 100; // 毫秒

    /**
     * The peak since the last sample is divided by 600, turned into 20·log10 and then divided by
     * 4: a peak of 30000 gives 50, then 33, then level 8. Peaks up to 1199 give level 0. Polling
     * continues only while recorder is non-null.
     */
    final void sampleAmplitude() {
        if (recorder != null) {
            int amp = recorder.getMaxAmplitude() / this.amplitudeScale;
            int level = 0;
            if (amp > 1) {
                level = (int) (20 * Math.log10(amp));
            }
            System.out.println("分贝值：" + level + "     " + Math.log10(amp));
            level = level / 4;
            if (VoiceRecorderManager.this.levelHandler != null) {
                if (level > 13) {
                    level = 13;
                }
                VoiceRecorderManager.this.levelHandler.sendEmptyMessage(level);
            }
            handler.postDelayed(this.sampleTask, this.sampleInterval);
        }
    }

    public void setLevelHandler(android.os.Handler levelHandler) {
        this.levelHandler = levelHandler;
    }

    @SuppressLint("InlinedApi")
    public void start() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                recorder.setOutputFormat(OutputFormat.AMR_NB);
            } else {
                recorder.setOutputFormat(OutputFormat.DEFAULT);
            }
            recorder.setAudioEncoder(AudioEncoder.DEFAULT);
            String fileName = FileUtils.createAudioFileName();
            // Any existing non-empty file with the same name is deleted before recording starts.
            if (FileUtils.isNonEmptyFileInDir(".message", fileName)) {
                FileUtils.deleteFileInDir(".message", fileName);
            }
            this.outputPath = FileUtils.combinePath(".message", fileName);
            recorder.setOutputFile(this.outputPath);
            //最大录音时长
            recorder.setMaxDuration(60000);
            recorder.prepare();
            recorder.start();
            this.recording = true;
            startTime = System.currentTimeMillis();
            this.sampleAmplitude();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A failed configure, prepare or start releases and drops the recorder, so the next
            // start builds a new one.
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 返回录音的长度 以毫秒为单位：1000毫秒= 1秒
     *
     * @return
     */
    public long stop() {
        this.recording = false;
        if (recorder == null)
            return 0;
        stopTime = System.currentTimeMillis();
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example after a very short recording. The recorder is still reset and released
            // afterwards.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.reset();
        recorder.release();
        // With recorder null, the next scheduled sample does nothing and the polling stops.
        recorder = null;
        return stopTime - startTime;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getOutputPath() {
        return this.outputPath;
    }
}

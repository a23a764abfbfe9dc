/*
 * Thread that records 16-bit mono PCM from the microphone at 44100 Hz, encodes it to MP3 with
 * MP3Recorder and writes it to the AudioRecorder's output path. It loops until recording is
 * cleared or a read, encode or write fails, skipping reads while paused and reporting volume after
 * each written chunk. On exit it flushes the encoder, closes the file, releases the AudioRecord
 * and encoder, and calls sendReset.
 */
package com.alvivia.acloud.os.ui.service;

import android.media.AudioRecord;
import android.os.Process;

import com.alvivia.acloud.os.utils.MP3Recorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingThread extends Thread{
    final AudioRecorder recorder;
    
    RecordingThread(AudioRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        recorder.bufferSize = AudioRecord.getMinBufferSize(AudioRecorder.sampleRate, AudioRecorder.channelConfig, AudioRecorder.audioFormat);
        // A negative value is an error code from getMinBufferSize, so the thread ends before
        // recording is flagged.
        if( recorder.bufferSize < 0 ) {
            return;
        }
        // At 44100 Hz, unit is 88200 and the input holds 441000 samples. The output holds 7200 +
        // 441000 × 2 × 1.25 = 1109700 bytes. Each read asks for only bufferSize samples.
        AudioRecord audio = new AudioRecord(recorder.audioSource, AudioRecorder.sampleRate, AudioRecorder.channelConfig, AudioRecorder.audioFormat, recorder.bufferSize*2);
        //每秒钟的录音量
        int unit = AudioRecorder.sampleRate * 2 * 1;
        //预留录音时间
        int reserve = 5;
        //pcm数据输入缓存
        short[] input = new short[unit*reserve];
        //mp3数据输出缓存
        byte[] output = new byte[(int)(7200 + input.length * 2 * 1.25)];
        FileOutputStream os = null;
        try {
            // If the file cannot be opened, the thread ends before recording is flagged, so
            // isRecording stays false.
            os = new FileOutputStream(new File(recorder.outputPath));
        } catch (FileNotFoundException e) {
            return;
        }
        AudioRecorder.initEncoder(AudioRecorder.sampleRate, 1, AudioRecorder.sampleRate, 32);
        recorder.recording = true;
        recorder.paused = false;
        try {
            try{
                // If the microphone cannot start, the file is closed and the return passes through
                // the outer finally, which closes the encoder and clears recording. sendReset is
                // not called on this path.
                audio.startRecording();
            } catch(IllegalStateException e) {
                /* 录音组件被占用 */
                try {
                    os.close();
                } catch (IOException ignored) {
                    /* 文件未关闭 */
                }
                return;
            }
            int segId = 0;
            int samplesRead = -1;
            boolean needFlush = true;
            try {
                recorder.segmentStart = System.currentTimeMillis();
                while (recorder.recording) {
                    // needFlush is true while a segment is active. The first paused pass records
                    // pauseStart and calls sendStop once. The first pass after a resume records
                    // segmentStart and resets segId to 0, which makes reportVolume add that pause
                    // to its total.
                    if(recorder.paused) {
                        if(needFlush) {
                            needFlush = false;
                            recorder.pauseStart = System.currentTimeMillis();
                            recorder.listener.sendStop();
                        }
                    } else {
                    	if(!needFlush) {
                    		recorder.segmentStart = System.currentTimeMillis();
                    		segId = 0;
                    		needFlush = true;
                    	}
                        samplesRead = audio.read(input, 0, recorder.bufferSize);
                        // 读取或编码失败时结束录音
                        if( samplesRead > 0 ) {
                        	// The same buffer is passed for both channels. A negative result ends
                        	// the loop, and zero writes nothing but still advances segId.
                        	int encoded = MP3Recorder.encode(input, input, samplesRead, output);
                        	if(encoded >=0) {
                        		if(encoded !=0) {
                            		try {
                                        os.write(output, 0, encoded);
                                    } catch (IOException e) {
                                        break;
                                    }
					                recorder.reportVolume(segId, encoded, output);
                        		}
                                segId++;
                        	} else {
                        		break;
                        	}
                        } else {
                            break;
                        }
                    }
                }
                // Writes out whatever the encoder still holds after the loop ends.
                int flushed = MP3Recorder.flush(output);
                if(flushed != 0) {
                	try {
                        os.write(output, 0, flushed);
                    } catch (IOException e) {
                        /* 写失败 */
                    }
                }
                try {
                    os.close();
                } catch (IOException e) {
                    /* 文件未关闭 */
                }
            } finally {
                audio.stop();
                audio.release();
            }
        }finally {
        	MP3Recorder.close();
        	recorder.recording = false;
        }
        recorder.segmentStart = 0;
        recorder.pauseStart = 0;
        recorder.listener.sendReset();
    }
}

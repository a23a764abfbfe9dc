/*
 * Drives press-to-talk recording on the chat screen from touch events. A press stops playback,
 * shows the recording panel with the move-up-to-cancel hint and starts the recorder. Moving above
 * the top edge of the view switches the hint to release-to-cancel. Lifting above the edge stops
 * the recorder. Lifting inside hands off to VoiceRecordDelayRunnable, which signals the activity's
 * handler after a short wait. A cancel hides the panel and stops the recorder.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 录音时触摸
 */
class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    VoiceRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.stopPlayback();
                try {
                    v.setPressed(true);
                    activity.recordingContainer.setVisibility(View.VISIBLE);
                    activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    activity.voiceRecorder.start();
                } catch (Exception e) {
                    activity.voiceRecorder.stop();
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    UiUtils.showToast(activity, R.string.recoding_fail);
                    return false;
                }

                return true;
            case MotionEvent.ACTION_MOVE: {
                // Y is relative to the view, so a negative value means the finger is above its top
                // edge.
                if (event.getY() < 0) {
                    activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                    activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                // Uses the same threshold as the move case, so the hint shown matches what the
                // release does.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    activity.voiceRecorder.stop();
                } else {
                    // notify the handler after a short delay
                    BackgroundExecutor.execute(new VoiceRecordDelayRunnable(this));

                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                activity.voiceRecorder.stop();
                return false;
            // Any other action hides the panel but leaves the recorder as it is.
            default:
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                return false;
        }
    }

}

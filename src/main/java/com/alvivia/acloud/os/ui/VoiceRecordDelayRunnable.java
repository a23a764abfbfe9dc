/*
 * Waits about 200 ms on the background thread, then sends empty message 3 to the chat activity's
 * handler; an interrupted sleep is ignored and the message is still sent.
 */
package com.alvivia.acloud.os.ui;

class VoiceRecordDelayRunnable implements Runnable {
    final VoiceRecordTouchListener touchListener;

    VoiceRecordDelayRunnable(VoiceRecordTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (Exception e) {
        }
        touchListener.activity.handler
                .sendEmptyMessage(3);
    }
}

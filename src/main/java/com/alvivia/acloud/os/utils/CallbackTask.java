/*
 * Holds one message and hands it to the callback's onMessage when run, so delivery happens on
 * whichever thread runs the task.
 */
package com.alvivia.acloud.os.utils;

class CallbackTask implements Runnable {
    private final StatusCallback callback;
    private final String message;

    CallbackTask(StatusCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onMessage(message);
    }
}

/*
 * Defers one status report: when run, it passes the stored message and the fixed code 10011 to
 * onCode.
 */
package com.alvivia.acloud.os.utils;

class ReportTaskB implements Runnable {

    private final StatusCallback callback;
    private final String message;

    ReportTaskB(StatusCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onCode(message, 10011);
    }
}

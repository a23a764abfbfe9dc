/*
 * Defers one call to FileUtils.downloadWithProgress with the captured url, filePath, handler and
 * callback, so the call runs on whichever thread executes this task.
 */
package com.alvivia.acloud.os.utils;

import android.os.Handler;

class LoadTask implements Runnable {

    private final String url;
    private final String filePath;
    private final Handler handler;
    private final StatusCallback callback;

    LoadTask(String url, String filePath, Handler handler, StatusCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.downloadWithProgress(url, filePath, handler, callback);
    }
}

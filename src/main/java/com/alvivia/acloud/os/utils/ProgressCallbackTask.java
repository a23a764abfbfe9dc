/*
 * Captures one progress report, the url, fileLength and downloaded count, and passes it to the
 * callback's onProgress on whichever thread runs the task.
 */
package com.alvivia.acloud.os.utils;

class ProgressCallbackTask implements Runnable {
    private final StatusCallback callback;
    private final String url;
    private final long fileLength;
    private final int downloaded;

    ProgressCallbackTask(StatusCallback callback, String url, long fileLength, int downloaded) {
        this.callback = callback;
        this.url = url;
        this.fileLength = fileLength;
        this.downloaded = downloaded;
    }

    @Override
    public void run() {
        callback.onProgress(url, fileLength, downloaded);
    }
}

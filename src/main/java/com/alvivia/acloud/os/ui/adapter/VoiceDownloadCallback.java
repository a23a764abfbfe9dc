package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.service.DownloadCallback;

/**
 * Reports the end of a voice download to the adapter for the row at position. Progress is ignored.
 */
class VoiceDownloadCallback implements DownloadCallback {
    final VoiceDownloadTask task;

    private final String file;
    private final int position;

    VoiceDownloadCallback(VoiceDownloadTask task, String file, int position)
    {
        this.task = task;
        this.file = file;
        this.position = position;
    }
    @Override
    public void onProgress(int p) {
    }

    @Override
    public void onFinish() {
        task.adapter.stopAnimationByTag(file, position);
    }

    @Override
    public void onError(int code) {
        // Any error code resets that row's voice state.
        task.adapter.resetVoiceState(file, position);
    }
}

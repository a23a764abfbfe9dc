package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.service.PlaybackListener;

/**
 * Reports the end of a voice download to the adapter for the row at position. Progress is ignored.
 */
class VoiceDownloadCallback implements PlaybackListener {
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
    public void onDuration(int duration) {
    }

    @Override
    public void onStopped() {
        task.adapter.stopAnimationByTag(file, position);
    }

    public void onError(int code) {
        // Any error code resets that row's voice state.
        task.adapter.stopAnimationByTag(file, position);
    }
}

package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.service.PlaybackListener;

/**
 * Reports the end of a voice download to the adapter, with the row's itemLevel. Progress is ignored.
 */
class VoiceDownloadCallback implements PlaybackListener {
    final VoiceDownloadTask task;

    private final String file;
    private final int itemLevel;

    VoiceDownloadCallback(VoiceDownloadTask task, String file, int itemLevel)
    {
        this.task = task;
        this.file = file;
        this.itemLevel = itemLevel;
    }
    @Override
    public void onProgress(int seconds) {
    }

    @Override
    public void onDuration(int duration) {
    }

    @Override
    public void onStopped() {
        task.adapter.stopAnimationByTag(file, itemLevel);
    }

    public void onError(int code) {
        // Any error code resets that row's voice state.
        task.adapter.stopAnimationByTag(file, itemLevel);
    }
}

package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Image callback for the content screen. The image view is always removed, but the progress view
 * is hidden only for index 0.
 */
class NoteContentImageCallback implements ImageCallback {
    final NoteContentActivity activity;

    NoteContentImageCallback(NoteContentActivity notecontentactivity) {
        activity = notecontentactivity;
    }

    @Override
    public void onImageReady(int i, ImageView imageview)
    {
        if(i == 0)
            UiUtils.hideView(activity.attachScroll);
        activity.imageContainer.removeView(imageview);
    }

    @Override
    public void onImageFailed(String s)
    {
        DialogUtils.openFile(NoteContentActivity.appContext, s);
    }
}

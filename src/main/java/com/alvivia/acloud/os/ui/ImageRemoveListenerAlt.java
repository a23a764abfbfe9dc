package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.IntentUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class ImageRemoveListenerAlt implements ImageCallback {
    final NoteActivity activity;

    ImageRemoveListenerAlt(NoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Tag 0 hides attachmentScroll and driverIcon; the image view is removed for every tag.
     */
    @Override
    public void onImageReady(int tag, ImageView imageView) {
        if (tag == 0) {
            UiUtils.hideView(activity.attachmentScroll);
            UiUtils.hideView(activity.driverIcon);
        }
        activity.imageContainer.removeView(imageView);
    }

    @Override
    public void onImageFailed(String path) {
        IntentUtils.openFile(NoteActivity.appContext, path);
    }
}

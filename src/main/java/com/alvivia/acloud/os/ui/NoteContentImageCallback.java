/*
 * Removes each ready image view from the activity's image container and hides the attachment
 * scroll area once no images remain. A failed image is opened as a file instead.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class NoteContentImageCallback implements ImageCallback {
    final NoteContentActivity activity;

    NoteContentImageCallback(NoteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(int remainingCount, ImageView imageView)
    {
        // The hide runs before the removal. With remainingCount 0, the scroll view is hidden and
        // the last view is taken out.
        if(remainingCount == 0)
            UiUtils.hideView(activity.attachScroll);
        activity.imageContainer.removeView(imageView);
    }

    @Override
    public void onImageFailed(String filePath)
    {
        DialogUtils.openFile(NoteContentActivity.appContext, filePath);
    }
}

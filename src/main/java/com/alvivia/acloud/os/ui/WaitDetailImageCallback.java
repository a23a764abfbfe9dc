package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 附件图片的回调
 */
class WaitDetailImageCallback implements ImageCallback {

    final WaitDetailActivity activity;

    WaitDetailImageCallback(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onImageReady(int attachmentCount, ImageView imageView){
        // An attachmentCount of 0 hides the whole attachment strip; the image view is removed in
        // every case.
        if(attachmentCount == 0){
            UiUtils.hideView(activity.attachmentScroll);
        }
        activity.imagesLayout.removeView(imageView);
    }

    @Override
    public void onImageFailed(String result){
        DialogUtils.openFile(WaitDetailActivity.context, result);
    }
}

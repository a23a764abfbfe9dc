package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class ImageLoadCallbackCopy implements ImageCallback {
    final SignInActivity activity;

    ImageLoadCallbackCopy(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onImageReady(int index, ImageView view) {
        if (index == 0) {
            UiUtils.hideView(activity.hsvSign);
            UiUtils.hideView(activity.signDriver);
        }
        activity.signImgs.removeView(view);
    }

    @Override
    public void onImageFailed(String path) {
        DialogUtils.openFile(SignInActivity.appContext, path);
    }
}

/*
 * Puts a group avatar that was loaded asynchronously into the details screen's photo view,
 * reaching the activity through the owning GroupInfoCallback.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;

/* package */ class GroupAvatarLoadCallback implements UrlImageCallback {
    final GroupInfoCallback owner;

    GroupAvatarLoadCallback(GroupInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(String tag, Bitmap bitmap, String filename) {
        // A null bitmap leaves the current image in place, and load errors are ignored.
        if (bitmap != null) {
            owner.activity.photoImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageError(String tag, String imageUrl) {

    }
}

/*
 * Shows a loaded image in one fixed icon view after passing it through ImageUtils.identityBitmap.
 * A null bitmap or an error leaves the icon unchanged.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

final class MemberGroupImageCallback implements UrlImageCallback {
    final MemberGroupAdapter adapter;
    private final ImageView iconView;

    /**
     * The icon view is held directly instead of being looked up by tag when the load finishes.
     */
    MemberGroupImageCallback(final MemberGroupAdapter memberGroupAdapter,final ImageView iconView){
        this.adapter = memberGroupAdapter;
        this.iconView = iconView;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, String type) {
        if (bitmap != null) {
            iconView.setImageBitmap(ImageUtils.identityBitmap(bitmap));
        }
    }

    @Override
    public void onImageError(String imageUrl, String type) {

    }
}

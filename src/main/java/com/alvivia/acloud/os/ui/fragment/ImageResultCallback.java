/*
 * Shows the bitmap returned by ImageDecodeTask in the picker's ImageView and tags it with the new
 * imagePath. It also caches ImageUtils.identityBitmap of the bitmap. A null result leaves the view
 * unchanged.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ImageResultCallback implements ResultCallback
{
    final ImagePickerFragment    owner;
    
    ImageResultCallback(ImagePickerFragment owner)
    {
        this.owner = owner;
    }
    
    public void onImageLoaded(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            ImageView view = owner.getImageView();
            view.setTag(owner.imagePath);
            view.setImageBitmap(bitmap);
            AsyncImageLoader loader = new AsyncImageLoader(owner.getHostActivity());
            // Cached under serverPath, the key that ImageDecodeTask set just before the upload.
            loader.cacheBitmap(owner.serverPath, ImageUtils.identityBitmap(bitmap));
        }
    }
    
    @Override
    public void onResult(Object result)
    {
        onImageLoaded((Bitmap) result);
    }
}

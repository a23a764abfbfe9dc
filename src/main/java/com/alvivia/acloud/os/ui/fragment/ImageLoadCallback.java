/*
 * Receives a bitmap from AsyncImageLoader and passes it to ImagePickerFragment.applyImage. Null
 * bitmaps and load errors are dropped, and the view is not changed.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class ImageLoadCallback implements UrlImageCallback
{
    final ImagePickerFragment    owner;
    
    ImageLoadCallback(ImagePickerFragment owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onImageLoaded(String keyName, Bitmap data, String fileName)
    {
        if (data != null)
        {
            owner.applyImage(keyName, data, fileName);
        }
    }
    
    @Override
    public void onImageError(String source, String keyName)
    {
    }
}

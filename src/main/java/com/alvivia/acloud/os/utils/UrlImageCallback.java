/*
 * Reports a url image load: the bitmap on success, or only the failure, each passing errorfor
 * back.
 */
package com.alvivia.acloud.os.utils;

import android.graphics.Bitmap;

/**
 * 加载列表的控件使用异步加载图片回调函数<p>
 * errorfor参数便于正确显示指定图片
 */
public interface UrlImageCallback {

    public void onImageLoaded(String url, Bitmap bitmap, String errorfor);
    
    public void onImageError(String url, String errorfor);
}

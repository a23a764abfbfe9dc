/*
 * Loads all images through ImageUtils as a Callable result; ImageGridCallback binds the returned
 * list to the picker grid.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.List;
import java.util.concurrent.Callable;

/* package */ class LoadImagesTask implements Callable {
    final ImageGridActivity activity;

    LoadImagesTask(ImageGridActivity activity) {
        this.activity = activity;
    }

    public List loadImages() {
        return ImageUtils.loadAllImages(activity);
    }

    @Override
    public Object call() {
        return loadImages();
    }
}

/*
 * Binds the loaded image list to the picker grid and wires up selection feedback. The number
 * already selected comes from the launching intent's _data extra, so the adapter starts counting
 * from the images chosen before.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alvivia.acloud.os.ui.adapter.ImagePickerGridAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/* package */ class ImageGridCallback implements ResultCallback {
    final ImageGridActivity activity;

    ImageGridCallback(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindImages((List) result);
    }

    public void bindImages(List result) {
        // 去掉默认的选中背景
        activity.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        activity.imageAdapter = new ImagePickerGridAdapter(activity, result, activity.handler);
        Intent intent = activity.getIntent();
        // The count defaults to 0 when the extra is absent.
        int selectedCount = intent.getIntExtra("_data", 0);
        activity.imageAdapter.setSelectedCount(selectedCount);
        activity.gridView.setAdapter(activity.imageAdapter);
        // The listener is attached after setAdapter and rewrites the confirm button text each time
        // the count changes.
        activity.imageAdapter.setSelectionListener(new ImageSelectionListener(this));
    }
}

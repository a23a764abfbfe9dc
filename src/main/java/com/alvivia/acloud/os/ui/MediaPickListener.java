/*
 * Handles the choice in the add-media dialog opened by CircleMediaItemClickListener. Item 0 starts
 * a photo capture, and item 1 opens ImageGridActivity to pick images. Any other position is
 * ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

/**
 * 媒体选择事件
 *
 */
class MediaPickListener implements AdapterView.OnItemClickListener {

    final CircleMediaItemClickListener parent;

    MediaPickListener(CircleMediaItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (position) {
        case 0:
            // The file name is stored on the activity before capture so the result handler can
            // find the photo later.
            parent.activity.attachmentName = FileUtils.createImageFileName();
            DialogUtils.takePhoto(parent.activity, parent.activity.attachmentName);
            break;
        case 1:
            // 处理图片选择事件
            if (parent.activity.selectedImages.size() > 9) {
                parent.activity.toastHelper.show(R.string.sum_nine);
            } else {
                Intent intent = new Intent();
                // One less than the list size is passed, so a list of four entries sends 3.
                intent.putExtra("_data", parent.activity.selectedImages.size() - 1);
                intent.setClass(parent.activity, ImageGridActivity.class);
                // Request code 2 is how the activity's result handler recognizes this pick.
                parent.activity.startActivityForResult(intent, 2);
            }

            break;
        default:
            break;
        }
    }
}

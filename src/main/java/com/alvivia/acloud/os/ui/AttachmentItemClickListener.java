/*
 * Handles a tap in the attachment chooser list. Position 0 starts the camera, position 1 opens the
 * gallery, and any other position does nothing.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

/* package */ class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final GroupDetailsActivity activity;

    AttachmentItemClickListener(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            // 照相
            case 0:
                String photoName = FileUtils.createImageFileName();
                // The photo path joins the .attachment folder with the generated file name and is
                // kept in a static field on GroupDetailsActivity, set before the camera starts.
                GroupDetailsActivity.pendingPhotoPath = FileUtils.combinePath(".attachment", photoName);
                DialogUtils.takePhoto(activity, photoName);
                break;

            // 相冊
            case 1:
                DialogUtils.openGallery(activity, 7);
                break;
            default:
                break;
        }
    }
}

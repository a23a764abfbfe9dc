/*
 * Handles taps on the media grid of NewCircleMsgActivity. A cell whose imagePath is numeric is not
 * a file, so it opens a dialog to pick new media through MediaPickListener. Any other cell is
 * built into an Attachment and, if the file exists, gets the attachment operation menu.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.ui.adapter.ImageGridHolder;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 新工作圈媒体项点击处理
 *
 */
class CircleMediaItemClickListener implements AdapterView.OnItemClickListener {

    final NewCircleMsgActivity activity;

    CircleMediaItemClickListener(NewCircleMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageGridHolder holder = (ImageGridHolder) view.getTag();
        // A numeric imagePath marks the add-media cell rather than a real image file.
        if (HtmlTextUtils.isNumeric(holder.imagePath)) {
            String[] items = activity.getResources().getStringArray(R.array.cycle_media_selector);

            // 弹出选择框
            UiUtils.createArrayDialog(activity, items, new MediaPickListener(this)).show();
        } else {
            String imagePath = holder.imagePath;
            Attachment att = AttachmentManager.buildAttachment(NewCircleMsgActivity.context, null, imagePath);
            // A resSize of 0 is taken as a missing file, so no menu is offered for it.
            if (att.resSize == 0) {
                UiUtils.showToast(NewCircleMsgActivity.context, R.string.file_not_found);
            } else {
                // The tapped path is passed on so the callback removes exactly this image from the
                // selection.
                AttachmentManager.showOperationMenu(activity, att, new ImageLoadedCallback(this, imagePath));
            }
        }
    }
}

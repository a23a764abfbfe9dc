/*
 * Handles a tap in the action popup menu: it closes the popup, then picks an action by row
 * position. Row 0 starts a photo capture and first records the photo's future path in the
 * activity's cameraPath. Row 1 opens the path held in the captured view's tag, and any other row
 * opens the gallery with request code 7.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

/**
 * 表示一个操作菜单项点击事件
 * 
 */
class ActionMenuItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverActivity activity;

    /**
     * The view given at construction, not the tapped row, whose tag supplies the path for row 1.
     */
    private final View view;

    ActionMenuItemClickListener(DiscoverActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.popupWindow.dismiss();

        switch (position) {
        case 0:
            String fileName = FileUtils.createImageFileName();
            activity.cameraPath = FileUtils.combinePath(".attachment", fileName);
            DialogUtils.takePhoto(activity.getHostActivity(), fileName);
            break;
        case 1:
            Object tag = this.view.getTag();
            // With no tag, row 1 does nothing beyond closing the popup.
            if (tag != null) {
                DialogUtils.openFile(DiscoverActivity.appContext, tag.toString());
            }
            break;
        default:
            DialogUtils.openGallery(activity.getHostActivity(), 7);
            break;
        }
    }
}

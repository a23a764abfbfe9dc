/*
 * Dispatches DetailActivity's UI messages by their what code. Code 5 opens a file path, 4 may
 * report an item that cannot be edited, 7 calls confirmLeave, 6 selects the second list row, and
 * any other code opens the save dialog. DetailNoteLoadTask sends 7 when the note is missing. Both
 * it and DetailNoteTask send what 0 with three strings, which lands in the default branch.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class DetailMessageHandler extends Handler {
    final DetailActivity activity;

    public DetailMessageHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 5:
            String filePath = msg.obj.toString();
            // A file size of zero is treated as a missing file, so the handler only shows the
            // file_not_found toast.
            if (FileUtils.getFileSize(filePath) == 0L) {
                activity.toaster.showToast(R.string.file_not_found);
            } else {
                String type = FileUtils.getMimeTypeOf(activity, filePath);
                // Audio types play in musicFragment, and musicFrame is shown first if it is
                // hidden. A null or any other MIME type goes to DialogUtils.openFile.
                if (type != null && type.contains("audio")) {
                    if (!UiUtils.isVisible(activity.musicFrame)) {
                        UiUtils.showView(activity.musicFrame);
                    }
                    activity.musicFragment.play(filePath);
                } else {
                    DialogUtils.openFile(activity, msg.obj.toString());
                }
            }
            break;
        case 4:
            // The toast appears only when arg1 is 0; any other arg1 value does nothing.
            if (msg.arg1 == 0) {
                activity.toaster.showToast(R.string.no_edit);
            }
            break;
        case 7:
            activity.confirmLeave();
            break;
        case 6:
            activity.contentList.setSelection(1);
            activity.contentList.setSelected(true);
            break;
        default:
            // Any unlisted code reaches this branch, so its obj must be a String[] with at least
            // three entries, which are passed to showSaveDialog in order.
            String[] contents = (String[]) msg.obj;
            activity.showSaveDialog(contents[0], contents[1], contents[2]);
            break;
        }
    }
}

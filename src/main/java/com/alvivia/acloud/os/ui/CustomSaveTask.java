/*
 * Saves the link man of the customer being edited. It reuses the activity's link man or builds one
 * from the form, stamps session and date fields, compresses and records an attached image, raises
 * the customer's contact count for a new link man, saves it, and queues a link man sync when
 * online.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.io.File;
import java.util.concurrent.Callable;

class CustomSaveTask implements Callable<Void> {

    final CreateCustomActivity activity;

    CustomSaveTask(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call() {
        String cItemId = activity.customerId;
        LinkMan linkMan;
        // Only when activity.linkMan is null is a new one built from the fragment.
        if (activity.linkMan == null) {
            linkMan = activity.customInfoFragment.buildLinkMan();
        } else {
            linkMan = activity.linkMan;
        }

        // A non-blank customerId overrides the link man's customer id; otherwise its own
        // itemManItem is kept and used below.
        if (!HtmlTextUtils.isBlank(cItemId)) {
            linkMan.itemManItem = cItemId;
        }

        LinkManBiz linkManBiz = new LinkManBiz(activity);
        AttachmentTable attTable = new AttachmentTable(activity);

        cItemId = linkMan.itemManItem;
        String manId = linkMan.itemId;
        String[] session = linkManBiz.getLoginSession();
        linkMan.orgId = session[1];
        linkMan.userId = session[0];
        linkMan.userName = session[2];
        linkMan.itemFirstDate = DateUtils.getNowDateTime();
        linkMan.itemLastDate = DateUtils.getNowDateTime();
        linkMan.itemFlag = 1;

        // The image step runs only when a local image path is set.
        if (!TextUtils.isEmpty(linkMan.locImgPath)) {
            String dstPath;
            File attachmentDir
                    = FileUtils.createFileInDir(".attachment",
                    FileUtils.getFileName(linkMan.locImgPath));
            dstPath = attachmentDir.getAbsolutePath();
            // The image is compressed toward 50 * 1024 = 51200 bytes; only when bytes come back is
            // the copy under .attachment written and locImgPath switched to it, else the original
            // path stays.
            byte[] compressBytes
                    = ImageUtils.compressToLimit(linkMan.locImgPath, linkMan.locImgPath, 50 * 1024);
            if (compressBytes != null && compressBytes.length > 0) {
                linkMan.locImgPath = dstPath;
                FileUtils.writeBytesToPath(dstPath, compressBytes);
            }

            Attachment attachment
                    = AttachmentManager.buildAttachment(activity, manId, linkMan.locImgPath);

            // With pending resources for this link man id the attachment's local path is updated;
            // otherwise a new attachment row is inserted.
            if (attTable.hasPendingRes(manId)) {
                attTable.saveLocalPath(attachment);
            } else {
                attTable.insertObject(attachment);
            }
        }

        // existsMan must run before saveMan, so the count is raised only for a link man not yet
        // stored; in the other order the increment would be skipped.
        if (!linkManBiz.existsMan(linkMan)) {
            CustomerBiz customerBiz = new CustomerBiz(activity);
            customerBiz.increaseManCount(cItemId);
        }

        linkManBiz.saveMan(linkMan);

        if (linkManBiz.isNetworkAvailable()) {
            BackgroundExecutor.execute(new ItemManSyncRunnable(this, cItemId));
        }

        return null;
    }

}

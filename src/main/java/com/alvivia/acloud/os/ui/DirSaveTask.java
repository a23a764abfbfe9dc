/*
 * Prepares the folder being saved and asks the server whether its name is acceptable, then passes
 * the verdict to the activity's dirHandler or shows it as a message. It fills currentBook from the
 * screen and the login session. For a two-element _data it also fills a parentBook placed under
 * dirId, which DirSaveCallback and DirSyncCallback push later. Lookups use "B10" for a "B11" type
 * and "B20" for any other type.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

class DirSaveTask implements Callable<Void> {
    final NewDirActivity activity;

    DirSaveTask(NewDirActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds currentBook, plus parentBook for a two-element _data. It then checks the name
     * remotely and reports the result through dirHandler or messages.
     */
    @Override
    public Void call() {
        BookBiz bookBiz = new BookBiz(NewDirActivity.context);
        String dirId = activity.dirId;
        String type = activity.getIntent().getStringExtra("_type");
        String[] userInfo = activity.getIntent().getStringArrayExtra("_data");
        String parentId = activity.getParentId();
        // As used here, loginInfo holds the user id at 0, the org id at 1 and the user name at 2.
        String[] loginInfo = bookBiz.getLoginSession();
                
        activity.currentBook = new Book();
        activity.currentBook.appId = dirId;
        activity.currentBook.appName = activity.nameEdit.getText().toString();

        String[] result = null;
        // parentBook is reset on each run so a record from an earlier run is not pushed again.
        activity.parentBook = null;

        // With no _data or a two-element _data, the lookup uses a null id; any other length uses
        // userInfo[0] as the lookup id.
        if (HtmlTextUtils.isEmptyArray(userInfo) || userInfo.length == 2) {
            if ("B11".equals(type)) {
                result = bookBiz.findIdAndPath(null, "B10");
            } else {
                result = bookBiz.findIdAndPath(null, "B20");
            }
            if (!HtmlTextUtils.isEmptyArray(userInfo)) {
                activity.parentBook = new Book();
                activity.parentBook.appId = userInfo[0];
                activity.parentBook.appName = userInfo[1];
                activity.parentBook.appParent = dirId;
                // The path joins dirId and the first _data element, e.g. "d1" and "u7" give
                // "d1.u7".
                activity.parentBook.appPath = dirId + "." + userInfo[0];
                activity.parentBook.appType = type;
                activity.parentBook.itemLastDate = DateUtils.getNowDateTime();
                activity.parentBook.userId = loginInfo[0];
                activity.parentBook.userName = loginInfo[2];
                activity.parentBook.orgId = loginInfo[1];
            }
        } else {
            if ("B11".equals(type)) {
                result = bookBiz.findIdAndPath(userInfo[0], "B10");
            } else {
                result = bookBiz.findIdAndPath(userInfo[0], "B20");
            }
        }

        String parent = null;
        String path = null;
        // Parent and path are set only for a blank parentId. The path appends dirId to result[1],
        // e.g. "r.p" and "d1" give "r.p.d1".
        if (HtmlTextUtils.isBlank(parentId)) {
            parent = result[0];
            path = result[1] + "." + dirId;
            activity.currentBook.appParent = parent;
            activity.currentBook.appPath = path;
        }

        activity.currentBook.appType = type;
        activity.currentBook.userId = loginInfo[0];
        activity.currentBook.userName = loginInfo[2];
        activity.currentBook.orgId = loginInfo[1];
        activity.currentBook.itemFirstDate = DateUtils.getNowDateTime();
        activity.currentBook.itemLastDate = DateUtils.getNowDateTime();

        // Offline, nothing is checked or reported and the task just ends.
        if (!bookBiz.isNetworkAvailable()) {
            return null;
        }
        // The name check also sends appParent, which is still null here whenever parentId was not
        // blank.
        String typeId = bookBiz.resolveTypeId(activity.currentBook.appType);
        String resp = bookBiz.checkItemName(
                activity.currentBook.appId,
                typeId,
                activity.currentBook.appParent,
                activity.currentBook.appName);
        if (HtmlTextUtils.isHashTagged(resp)) {
            activity.messages.showMessage(resp);
        } else if (resp == null) {
            activity.dirHandler.sendEmptyMessage(1);
        } else {
            String[][] rows = JsonUtils.fromJson(resp, String[][].class);
            result = rows[1];
            if ("1".equals(result[1])) {
                activity.dirHandler.sendEmptyMessage(1);
            } else if ("2".equals(result[1])) {
                activity.dirHandler.sendEmptyMessage(2);
            } else {
                activity.messages.showMessage(R.string.dir_error);
            }
        }
        return null;
    }
}

/*
 * Builds a department record from the screen and the intent's _data, checks its name with the
 * server and, if the name is accepted, starts a remote save whose reply goes to DeptSaveCallback.
 * When _data has more than one element, a second record placed under deptId is also built and
 * handed to the callback, which pushes it after the first save succeeds. Errors and similar names
 * are reported through the activity's messages. A rejected name or missing network sets isRename
 * false.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class DeptSaveTask implements Callable<Void> {
    final NewDeptActivity activity;

    DeptSaveTask(NewDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call() {
        String deptId = activity.deptId;
        String parentId = activity.getParentId();
        ItemDao dao = new ItemDao(NewDeptActivity.context);
        String[] userInfo = activity.getIntent().getStringArrayExtra("_data");
        // userOrg[1] supplies the org id for both records.
        String[] userOrg = dao.getLoginSession();

        Owner dept = new Owner();
        dept.itemId = deptId;
        dept.itemName = activity.nameEdit.getText().toString();
        Owner childDept = null;
        // operateEdit lets a blank parent pass the later parent check.
        boolean operateEdit = false;

        // Without _data, the parent comes from parentId. A blank parentId takes deptInfo[1], or
        // deptInfo[0] when that is blank. A non-empty parentId takes deptInfo[1] and marks an edit.
        if (HtmlTextUtils.isEmptyArray(userInfo)) {
            // deptInfo is read at index 0 and 1 below, so the query must return at least two
            // elements.
            String[] deptInfo = dao.queryItemIdAndParent(parentId);
            if (TextUtils.isEmpty(parentId)) {
                if (HtmlTextUtils.isBlank(deptInfo[1])) {
                    dept.parentId = deptInfo[0];
                } else {
                    dept.parentId = deptInfo[1];
                }
            } else {
                dept.parentId = deptInfo[1];
                operateEdit = true;
            }

        } else {
            // A one-element _data is the parent id itself. Longer _data also builds a second
            // record for userInfo[0], placed under deptId.
            if (userInfo.length == 1) {
                dept.parentId = userInfo[0];
            } else {
                String[] deptInfo = dao.queryItemIdAndParent(userInfo[0]);
                if (HtmlTextUtils.isBlank(deptInfo[1])) {
                    dept.parentId = deptInfo[0];
                } else {
                    dept.parentId = deptInfo[1];
                }

                childDept = new Owner();
                childDept.itemId = userInfo[0];
                childDept.itemName = userInfo[1];
                childDept.parentId = deptId;
                // The second record gets the same type code, fresh timestamps and the same org as
                // the main one.
                childDept.itemType = "B30";
                childDept.itemFirstDate = DateUtils.getNowDateTime();
                childDept.itemLastDate = DateUtils.getNowDateTime();
                childDept.orgId = userOrg[1];
            }
        }

        dept.itemFirstDate = DateUtils.getNowDateTime();
        dept.itemLastDate = DateUtils.getNowDateTime();
        dept.itemType = "B30";
        TypeDao typeDao = new TypeDao(NewDeptActivity.context);
        // If there is no type entry for "B30", nothing is checked or saved and a data-sync error
        // is shown instead.
        Map<String, String> typeMap = typeDao.getIdNameMap("B30");
        if (typeMap != null && !typeMap.isEmpty()) {
            String[] typeIds = typeMap.keySet().toArray(new String[0]);
            // Only the first key of the map's key set is used as the type id.
            String typeId = typeIds[0];
            dept.orgId = userOrg[1];

            // A new department needs a parent; an edit may keep a blank one.
            if (HtmlTextUtils.isBlank(dept.parentId) && !operateEdit) {
                activity.messages.showMessage(R.string.un_parent);
                return null;
            }

            if (dao.isNetworkAvailable()) {
                // The reply decides the path: hash-tagged text is shown as an error, blank text
                // means no conflict, and other text is parsed as JSON rows whose second row holds
                // a code in its second cell.
                String resp = dao.checkItemName(deptId, typeId, dept.parentId, dept.itemName);
                if (HtmlTextUtils.isHashTagged(resp)) {
                    activity.isRename = false;
                    activity.messages.showMessage(resp);
                } else {
                    boolean warn = false;
                    if (!HtmlTextUtils.isBlank(resp)) {
                        // For example, a reply whose rows[1] is ["x","2"] gives code 2, so warn
                        // stays false and the save goes ahead; any code other than 1 or 2 shows
                        // the similar-name warning.
                        String[][] rows = JsonUtils.fromJson(resp, String[][].class);
                        String[] row = rows[1];
                        int code = HtmlTextUtils.parseIntOrZero(row[1]);
                        if (code == 1 || code == 2) {
                            warn = false;
                        } else {
                            warn = true;
                        }
                    }
                    if (warn) {
                        activity.messages.showMessage(R.string.dept_alike);
                    } else {
                        // The callback gets the screen's parentId, not dept.parentId, and uses its
                        // emptiness to choose between storing a new record and renaming.
                        DeptSaveCallback callback = new DeptSaveCallback(this, parentId, dao, dept, childDept);
                        dao.saveOwnerRemote(dept, callback);
                    }
                }
            } else {
                activity.isRename = false;
                activity.messages.showMessage(R.string.error_network);
            }
        } else {
            activity.messages.showMessage(R.string.error_data_sync);
            return null;
        }
        return null;
    }
}

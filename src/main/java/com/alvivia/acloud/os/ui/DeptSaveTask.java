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

    /**
     * Builds the department from the form and the _data extra, checks its name remotely, then
     * saves it. Outcomes are reported through messages, and the return value is always null.
     */
    @Override
    public Void call() {
        String dirId = activity.deptId;
        String prtId = activity.getParentId();
        ItemDao dao = new ItemDao(NewDeptActivity.context);
        String[] userInfo = activity.getIntent().getStringArrayExtra("_data");
        String[] userOrg = dao.getLoginSession();

        Owner dept = new Owner();
        dept.itemId = dirId;
        dept.itemName = activity.nameEdit.getText().toString();
        Owner depts = null;
        boolean operateEdit = false;

        // Without _data, the parent comes from prtId. A blank prtId takes deptInfo[1], or
        // deptInfo[0] when that is blank. A non-empty prtId takes deptInfo[1] and marks an edit.
        if (HtmlTextUtils.isEmptyArray(userInfo)) {
            String[] deptInfo = dao.queryItemIdAndParent(prtId);
            if (TextUtils.isEmpty(prtId)) {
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
            // record for userInfo[0], placed under dirId.
            if (userInfo.length == 1) {
                dept.parentId = userInfo[0];
            } else {
                String[] deptInfo = dao.queryItemIdAndParent(userInfo[0]);
                if (HtmlTextUtils.isBlank(deptInfo[1])) {
                    dept.parentId = deptInfo[0];
                } else {
                    dept.parentId = deptInfo[1];
                }

                depts = new Owner();
                depts.itemId = userInfo[0];
                depts.itemName = userInfo[1];
                depts.parentId = dirId;
                depts.itemType = "B30";
                depts.itemFirstDate = DateUtils.getNowDateTime();
                depts.itemLastDate = DateUtils.getNowDateTime();
                depts.orgId = userOrg[1];
            }
        }

        dept.itemFirstDate = DateUtils.getNowDateTime();
        dept.itemLastDate = DateUtils.getNowDateTime();
        dept.itemType = "B30";
        TypeDao td = new TypeDao(NewDeptActivity.context);
        // Only the first key of the map is used, so keySet order decides which one when several
        // exist.
        Map<String, String> result = td.getIdNameMap("B30");
        if (result != null && !result.isEmpty()) {
            String[] typeIds = result.keySet().toArray(new String[0]);
            String typeId = typeIds[0];
            dept.orgId = userOrg[1];

            // A blank parent stops a new department, but an edit goes ahead without one.
            if (HtmlTextUtils.isBlank(dept.parentId) && !operateEdit) {
                activity.messages.showMessage(R.string.un_parent);
                return null;
            }

            if (dao.isNetworkAvailable()) {
                String resp = dao.checkItemName(dirId, typeId, dept.parentId, dept.itemName);
                if (HtmlTextUtils.isHashTagged(resp)) {
                    activity.isRename = false;
                    activity.messages.showMessage(resp);
                } else {
                    boolean warn = false;
                    if (!HtmlTextUtils.isBlank(resp)) {
                        // The reply is a JSON array of string rows, and row 1, column 1 holds the
                        // code. Codes 1 and 2 save; any other value warns. A blank reply saves
                        // without a warning.
                        String[][] result2 = (String[][]) JsonUtils.fromJson(resp, String[][].class);
                        String[] row = result2[1];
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
                        // The second record is only sent from DeptSaveCallback, after this save
                        // reports success.
                        DeptSaveCallback callback = new DeptSaveCallback(this, prtId, dao, dept, depts);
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

/*
 * Imports the checked contacts as customers under a chosen parent. The checked ids become a
 * contact JSON array, and each entry gets the parent id, the organisation, the flag and, if it has
 * one, its image file read into itemman_img. The array then goes to CustomerBiz, and the ids that
 * import returns are downloaded. A null or empty array closes the screen instead. The task always
 * returns null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.FileUtils;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* package */ class ImportItemsTask implements Callable {
    final ImportManActivity activity;
    private final String[] parentIds;
    private final int itemFlag;

    ImportItemsTask(ImportManActivity activity, String[] parentIds, int itemFlag) {
        this.activity = activity;
        this.parentIds = parentIds;
        this.itemFlag = itemFlag;
    }

    public String[] importItems() throws JSONException {
        LinkManBiz importer = new LinkManBiz(activity.context);

        // The keys of checkedItems are the contact ids; the values are not used.
        String[] checked = (String[]) activity.adapter.checkedItems.keySet().toArray(new String[0]);
        JSONArray array = importer.buildContactsJson(checked);
        if (array == null || array.length() == 0) {
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {

            // 添加上级ID
            int len = array.length();
            String[] orgpair = importer.getLoginSession();

            for (int i = 0; i < len; i++) {
                JSONObject contact = array.getJSONObject(i);
                // parentIds must hold at least one id and getLoginSession at least two entries. Only
                // index 0 and index 1 are used.
                contact.put("item_parent", parentIds[0]);
                contact.put("item_org", orgpair[1]);
                contact.put("item_flag", itemFlag);
                boolean containImg = contact.has("itemman_img");
                if (containImg) {
                    String imgPath = contact.getString("itemman_img");
                    // The stored image path is replaced in place by the string readFileToString
                    // returns for that file, so the field holds file content rather than a path.
                    String imgBase64 = FileUtils.readFileToString(imgPath);
                    contact.put("itemman_img", imgBase64);
                }
            }

            CustomerBiz customerBiz = new CustomerBiz(activity.context);
            String[] ids = customerBiz.importCustomers(array);
            customerBiz.downCustomers(ids, null);
        }

        return null;
    }

    @Override
    public Object call() throws JSONException {
        return importItems();
    }
}

/*
 * Checks in the background whether a contact's mobile number is already taken, and reports through
 * the activity's fieldListener handler. call() runs the check. With no network, the handler gets
 * message 3. A blank or unchanged number sets itemManDup to 1 and sends message 3. Otherwise the
 * server answer picks message 3, message 4 or an error message.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

/**
 * 异步检查联系人电话是否重复
 */
class CheckItemManTask implements Callable {
    private final String itemId;
    private final String mobile;
    final CustomActivity activity;


    CheckItemManTask(CustomActivity activity, String itemId, String mobile) {
        this.activity = activity;
        this.itemId = itemId;
        this.mobile = mobile;
    }

    /**
     * Always returns null; the outcome travels only through linkMan.itemManDup, fieldListener
     * messages and messageHelper.
     */
    public Void checkItemManDuplicate() {
        LinkManBiz biz = new LinkManBiz(activity);
        if (biz.isNetworkAvailable()) {
            //修改联系人的时候电话不同才比较
            String storedMobile = biz.getMobileById(itemId);
            // Comparing with the stored number means an edited contact whose number did not change
            // never reaches the server check.
            if (HtmlTextUtils.isBlank(mobile) || mobile.equals(storedMobile)) {
                activity.linkMan.itemManDup = 1;
                activity.fieldListener.sendEmptyMessage(3);
            } else {
                String result = biz.checkItemName(activity.linkMan.itemId, "itemman_mobi", null, mobile);
                // A result for which isHashTagged is true is shown to the user as it is, and no
                // message is sent.
                if (HtmlTextUtils.isHashTagged(result)) {
                    activity.messageHelper.show(result);
                } else if (HtmlTextUtils.isBlank(result)) {
                    activity.linkMan.itemManDup = 1;
                    activity.fieldListener.sendEmptyMessage(3);
                } else {
                    // The answer is parsed as a string table with the status at row 1, column 1.
                    // For example, status "2" sends message 4, and a non-numeric status parses to
                    // 0 and shows man_phone_error.
                    String[][] table = JsonUtils.fromJson(result, String[][].class);
                    int status = HtmlTextUtils.parseIntOrZero(table[1][1]);
                    if (status == 1) {
                        activity.linkMan.itemManDup = 1;
                        activity.fieldListener.sendEmptyMessage(3);
                    } else if (status == 2) {
                        activity.fieldListener.sendEmptyMessage(4);
                    } else {
                        activity.messageHelper.show(R.string.man_phone_error);
                    }
                }
            }
        } else {
            // Offline, the save goes on with message 3 and itemManDup is left untouched.
            activity.fieldListener.sendEmptyMessage(3);
        }
        return null;
    }

    @Override
    public Object call() {
        return checkItemManDuplicate();
    }
}

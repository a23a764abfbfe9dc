/*
 * Checks the customer name against the server and moves the save on by posting handler messages.
 * Online, a blank reply or code 1 sets itemDup to 1 and continues with 3 when there is no link
 * man, else 7 with its id and mobile. Code 2 posts 5 to ask the user, a hash-tagged reply is shown
 * as is, and any other code shows custom_error. Offline it posts 3, and also 9 when a link man
 * exists.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

/**
 * Check customer duplicate
 */
class DuplicateCheckTask implements Callable<Void> {

    final CreateCustomActivity activity;

    DuplicateCheckTask(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call() {
        CustomerBiz customerBiz = new CustomerBiz(activity);

        if (customerBiz.isNetworkAvailable()) {
            String customName = activity.customInfoFragment.getCompanyAlias();
            String appId = activity.customInfoFragment.getDirectory()[0];
            String bookCode = customerBiz.resolveAttachTypeId("1");

            String result = customerBiz.checkItemName(
                    activity.customerId, bookCode, appId, customName);
            if (HtmlTextUtils.isHashTagged(result)) {
                activity.messenger.show(result);
            } else if (HtmlTextUtils.isBlank(result)) {
                // itemDup is set on the activity's customer before the message is posted, so the
                // later save reads 1.
                activity.customer.itemDup = 1;

                //check pass
                if (activity.linkMan == null) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    msg.obj = new String[]{activity.linkMan.itemId, activity.linkMan.itemMobi};
                    activity.handler.sendMessage(msg);
                }
            } else {
                // The reply is parsed as a JSON 2-D string array and the code read at row 1,
                // column 1: [["a","b"],["x","2"]] gives code 2.
                String[][] rows = JsonUtils.fromJson(result, String[][].class);
                int code = HtmlTextUtils.parseIntOrZero(rows[1][1]);

                if (code == 1) {
                    activity.customer.itemDup = 1;

                    if (activity.linkMan == null) {
                        activity.handler.sendEmptyMessage(3);
                    } else {
                        Message msg = new Message();
                        msg.what = 7;
                        msg.obj = new String[]{activity.linkMan.itemId, activity.linkMan.itemMobi};
                        activity.handler.sendMessage(msg);
                    }
                } else if (code == 2) {
                    activity.handler.sendEmptyMessage(5);
                } else {
                    activity.messenger.show(R.string.custom_error);
                }
            }
        } else {
            // Offline the name check is skipped and itemDup is left as it was.
            if (activity.linkMan == null) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(3);
                activity.handler.sendEmptyMessage(9);
            }
        }

        return null;
    }

}

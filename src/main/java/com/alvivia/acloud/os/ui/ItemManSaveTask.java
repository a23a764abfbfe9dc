/*
 * Checks a link man's mobile number for duplicates and moves the save on through handler messages.
 * A passed or skipped check posts 3 then 9; server code 2 posts 4 to ask the user; a hash-tagged
 * reply is shown; any other code shows man_phone_error.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

class ItemManSaveTask implements Callable<Void> {

    final CreateCustomActivity activity;
    private final String itemId;
    private final String phone;

    ItemManSaveTask(CreateCustomActivity activity,
                    String itemId,
                    String phone) {
        this.activity = activity;
        this.itemId = itemId;
        this.phone = phone;
    }

    @Override
    public Void call() {
        LinkManBiz linkManBiz = new LinkManBiz(activity);

        if (linkManBiz.isNetworkAvailable()) {
            String str = linkManBiz.getMobileById(itemId);

            // The server check runs only for a non-blank phone that differs from the stored mobile
            // of itemId; a blank or unchanged phone passes at once.
            if (!HtmlTextUtils.isBlank(phone) && !phone.equals(str)) {
                // activity.linkMan must be non-null here, since its id is sent and its itemManDup
                // is set.
                String result = linkManBiz.checkItemName(activity.linkMan.itemId,
                        "itemman_mobi", null, phone);
                if (HtmlTextUtils.isHashTagged(result)) {
                    activity.messenger.show(result);
                } else if (HtmlTextUtils.isBlank(result)) {
                    activity.linkMan.itemManDup = 1;

                    activity.handler.sendEmptyMessage(3);
                    activity.handler.sendEmptyMessage(9);
                } else {
                    // Same reply format as the customer name check: the code is read at row 1,
                    // column 1.
                    String[][] array2D = JsonUtils.fromJson(result, String[][].class);
                    int code = HtmlTextUtils.parseIntOrZero(array2D[1][1]);

                    if (code == 1) {
                        activity.linkMan.itemManDup = 1;
                        activity.handler.sendEmptyMessage(3);
                        activity.handler.sendEmptyMessage(9);
                    } else if (code == 2) {
                        activity.handler.sendEmptyMessage(4);
                    } else {
                        activity.messenger.show(R.string.man_phone_error);
                    }
                }
            } else {
                activity.linkMan.itemManDup = 1;
                //check pass
                activity.handler.sendEmptyMessage(3);
                activity.handler.sendEmptyMessage(9);
            }
        } else {
            // Offline the check is skipped and itemManDup is not touched.
            activity.handler.sendEmptyMessage(3);
            activity.handler.sendEmptyMessage(9);
        }

        return null;
    }

}

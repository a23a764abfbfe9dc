/*
 * Fetches a customer's info text through CustomerBiz off the UI thread and parses it with
 * JsonUtils as a list of CustInfo. It returns the first entry, or null when the text is blank or
 * hash-tagged.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.CustInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

class CustInfoLoadTask implements Callable {
    final ChatActivity activity;
    private final String custId;

    CustInfoLoadTask(ChatActivity activity, String custId) {
        this.activity = activity;
        this.custId = custId;
    }

    public CustInfo loadCustInfo() {
        String text = new CustomerBiz(activity).fetchCustomerInfo(custId);
        if (!HtmlTextUtils.isHashTagged(text)
                && !HtmlTextUtils.isBlank(text)) {
            List custInfos = JsonUtils
                    .parseList(text, CustInfo.class);

            // Only the first parsed element is used; any further entries are ignored.
            return (CustInfo) custInfos.get(0);
        }
        return null;
    }

    @Override
    public Object call() {
        return loadCustInfo();
    }
}

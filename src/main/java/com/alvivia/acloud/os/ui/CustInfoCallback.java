/*
 * Shows or hides the customer card in ChatActivity for a loaded CustInfo. A null result hides the
 * whole card; otherwise the name is set and the address line is shown only when there is an
 * address.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.CustInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustInfoCallback implements ResultCallback {
    final ChatActivity activity;

    CustInfoCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void onCustInfoLoaded(CustInfo custInfo) {
        if (custInfo == null) {
            UiUtils.hideView(activity.customLayout);
        } else {
            // The tags keep item_isown on the layout and item_id on the name text, so later reads
            // can take them straight from those views.
            activity.customLayout.setTag(custInfo.item_isown);
            UiUtils.showView(activity.customLayout);
            activity.customNameText.setText(custInfo.item_name);
            activity.customNameText.setTag(custInfo.item_id);
            // A blank address hides its line rather than showing empty text.
            if (HtmlTextUtils.isBlank(custInfo.item_addr)) {
                UiUtils.hideView(activity.customAddressText);
            } else {
                UiUtils.showView(activity.customAddressText);
                activity.customAddressText.setText(custInfo.item_addr);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        onCustInfoLoaded((CustInfo) result);
    }
}

/*
 * Fills the visit form from a loaded SignModel, copying the body, customer and address into the
 * views' text and tags. For a null result it clears only the body. In both cases it then calls
 * activity.saveRecord.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SignModelFillCallback implements ResultCallback {

    SignModelFillCallback(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        fillForm((SignModel)result);
    }

    public void fillForm(SignModel visitSession) {
        // With no record, the customer and address views keep whatever they already show.
        if (visitSession == null) {
            activity.contentEdit.setText("");
            activity.contentEdit.setTag("");
        } else {
            activity.contentEdit.setText(visitSession.itemBody);
            activity.contentEdit.setTag(visitSession.itemBody);
            activity.linkCustomerView.setText(visitSession.itemBusName);
            activity.linkCustomerView.setTag(visitSession.itemBus);
            activity.addressView.setText(visitSession.itemAddress);
            activity.addressView.setTag(visitSession.itemLatLong);
        }
        activity.saveRecord();
    }

    final VisitActivity activity;
}

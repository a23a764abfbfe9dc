/*
 * Applies a customer lookup result to NoteDetailActivity's business info, reading index 0 as the
 * id and index 1 as the name, as CustomerInfoTask builds them.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerInfoCallback implements ResultCallback {
    final NoteDetailActivity activity;

    CustomerInfoCallback(NoteDetailActivity outer) {
        activity = outer;
    }

    @Override
    public void onResult(Object object) {
        this.onCustomerInfo((String[])object);
    }

    public void onCustomerInfo(String[] result) {
        // A null result, which the task returns when there is no customer id, sets both fields
        // empty.
        if (null == result) {
            activity.setItemBusInfo("","");
        } else {
            activity.setItemBusInfo(result[0],result[1]);
        }
    }
}

/*
 * Confirms the flow selection. With at least one recipient, it writes the cc users into
 * flowData[0] and the recipients into flowData[4], each joined with ";". It then returns flowData
 * as the "_data" result with RESULT_OK. With no recipients (null or empty bundle), it shows
 * no_examine and stays open.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alvivia.acloud.os.R;

class FlowDialogConfirmListener implements View.OnClickListener {

    final FlowDialogActivity activity;

    FlowDialogConfirmListener(final FlowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle userBundle = activity.getToUsers();
        if (userBundle != null && userBundle.size() != 0) {
            activity.flowData[0] = TextUtils.join(";", activity.getCcUsers()
                    .keySet());
            activity.flowData[4] = TextUtils.join(";", userBundle.keySet());
            intent.putExtra("_data", activity.flowData);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.messenger.showMessage(R.string.no_examine);
        }
    }

}

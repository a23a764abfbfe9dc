/*
 * Opens SMS to the row's mobile number through UiUtils.sendSms when the message icon is clicked.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

final class MessageIconClickListener implements View.OnClickListener {
    MessageIconClickListener(final ManItemAdapter manItemAdapter, final String mobile) {
        this.adapter = manItemAdapter;
        this.mobile = mobile;
    }

    final ManItemAdapter adapter;
    private final String mobile;

    @Override
    public void onClick(View v) {
        // The number is the one captured in bindView; ManItemAdapter hides this icon when that
        // number is empty.
        UiUtils.sendSms(adapter.context, mobile);
    }
}

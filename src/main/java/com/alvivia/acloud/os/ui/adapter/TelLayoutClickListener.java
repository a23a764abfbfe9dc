/*
 * Opens UiUtils.showCallChoice for a contact row's landline number when its phone layout is
 * clicked.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

final class TelLayoutClickListener implements View.OnClickListener {
    TelLayoutClickListener(final ManItemAdapter manItemAdapter, final String itemTel) {
        this.adapter = manItemAdapter;
        this.itemTel = itemTel;
    }

    final ManItemAdapter adapter;
    private final String itemTel;

    @Override
    public void onClick(View v) {
        String tel = itemTel;
        // A null or empty number makes the click do nothing, though bindView still attaches this
        // listener.
        if (null != tel && !tel.equals(""))
            UiUtils.showCallChoice(adapter.context, tel);
    }
}

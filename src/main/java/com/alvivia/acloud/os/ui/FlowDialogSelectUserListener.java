/*
 * Opens OrgTreeActivity under request code 21 with _sub_type 5. The org pick uses request code 22
 * with _sub_type 4, so the two results arrive under different codes.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class FlowDialogSelectUserListener implements View.OnClickListener {

    final FlowDialogActivity activity;

    FlowDialogSelectUserListener(final FlowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用于启动组织机构页面的参数
        Intent intent = new Intent();
        // extraData is copied before the fixed keys, which therefore override any _type or
        // _sub_type it holds.
        if (activity.extraData != null) {
            intent.putExtras(activity.extraData);
        }
        intent.putExtra("_sub_type", 5);
        intent.putExtra("_type", 1);
        intent.setClass(activity, OrgTreeActivity.class);
        activity.startActivityForResult(intent, 21);
    }

}

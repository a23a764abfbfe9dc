/*
 * Opens OrgTreeActivity for a result under request code 22, forwarding any earlier
 * secondResultData extras.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开组织机构选择页面 
 */
class FlowDialogSelectOrgListener implements View.OnClickListener {

    final FlowDialogActivity activity;

    FlowDialogSelectOrgListener(final FlowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用于启动组织机构页面的参数
        Intent intent = new Intent();
        // Earlier extras are copied first, so the fixed _type 1 and _sub_type 4 written after them
        // take precedence over keys of the same name.
        if (activity.secondResultData != null) {
            intent.putExtras(activity.secondResultData);
        }
        intent.putExtra("_type", 1);
        intent.putExtra("_sub_type", 4);
        intent.setClass(activity, OrgTreeActivity.class);
        activity.startActivityForResult(intent, 22);
    }

}

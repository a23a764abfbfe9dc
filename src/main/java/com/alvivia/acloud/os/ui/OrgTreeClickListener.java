/*
 * Opens the org tree screen from the review dialog, passing on any extras the dialog holds, and
 * waits for its result under request code 21.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * 表示一个组织树点击事件回调
 * 
 */
class OrgTreeClickListener implements View.OnClickListener
{
    final ExamineDialogActivity activity;

    OrgTreeClickListener(ExamineDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        if (activity.extraData != null)
        {
            intent.putExtras(activity.extraData);
        }
        // These are set after the extras are copied, so they replace any same-named values:
        // "_type" 1 and "_sub_type" 5.
        intent.putExtra("_type", 1);
        intent.putExtra("_sub_type", 5);
        intent.setClass(activity, OrgTreeActivity.class);
        activity.startActivityForResult(intent, 21);
    }
}

/*
 * Click handler that opens WaitDetailActivity for a new to-do item, with request code 26. When the
 * pager is on page index 2, the list fragment's selected date is passed as "_data" to prefill the
 * item.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * 添加一条待办
 */
class WaitNewAddListener implements View.OnClickListener {

    final WaitNewActivity activity;

    WaitNewAddListener(WaitNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("_type", 26);
        intent.putExtra("new", true);
        if(activity.viewPager.getCurrentItem() == 2){
            intent.putExtra("_data", activity.listFragment.getSelectedDate());
        }
        intent.setClass(WaitNewActivity.context, WaitDetailActivity.class);
        activity.startActivityForResult(intent, 26);
    }
}

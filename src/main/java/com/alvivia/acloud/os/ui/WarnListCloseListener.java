/*
 * Closes the warning list, returning RESULT_OK so the caller knows the page was left normally.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.view.View;

/**
 * 关闭页面
 */
class WarnListCloseListener implements View.OnClickListener{

    final WarnListActivity activity;

    WarnListCloseListener(WarnListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

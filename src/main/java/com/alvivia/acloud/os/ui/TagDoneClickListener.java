/*
 * Finishes tag selection. The tag group's current text is added when it is not blank and the
 * network is available. Every key of extras is then returned as the _data string array with
 * RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 点击确认标签时的回调函数
 * 
 * 
 */
class TagDoneClickListener implements View.OnClickListener {

    final SelectTagActivity activity;

    TagDoneClickListener(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newTagName = activity.tagGroup.getText();
        if (!HtmlTextUtils.isBlank(newTagName)) {
            if (DialogUtils.isNetworkAvailable(SelectTagActivity.context)) {
                activity.extras.putString(newTagName, newTagName);
            }
        }
        // Each name is stored as its own key, so the returned array holds no duplicates.
        String data[] = activity.extras.keySet().toArray(new String[] {});
        Intent intent = new Intent();
        intent.putExtra("_data", data);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

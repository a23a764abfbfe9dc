/*
 * Shows the loaded item name in the warning view, followed by a space and the activity's item id.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载主题完成后，显示到标题中
 */
class WarnListTitleCallback implements ResultCallback {

    final WarnListActivity activity;

    WarnListTitleCallback(WarnListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        showTitle((String)result);
    }

    public void showTitle(String item){
        // A null name becomes the text "null" in this concatenation.
        item += " " + activity.itemId;
        activity.warnView.setText(item);
    }
}

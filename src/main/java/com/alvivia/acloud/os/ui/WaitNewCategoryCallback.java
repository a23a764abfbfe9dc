/*
 * Shows the loaded user info in the to-do header and then builds the pager. Index 2 becomes the
 * label text and index 0 the view tag.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 显示加载到的信息并刷新列表
 */
class WaitNewCategoryCallback implements ResultCallback{

    final WaitNewActivity activity;

    WaitNewCategoryCallback(WaitNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        onCategoriesLoaded((String[])result);
    }

    public void onCategoriesLoaded(String[] userInfo){
        activity.waitView.setText(userInfo[2]);
        activity.waitView.setTag(userInfo[0]);
        // The pager is set up only after the tag is set, so page setup can read it.
        activity.initPager();
    }
}

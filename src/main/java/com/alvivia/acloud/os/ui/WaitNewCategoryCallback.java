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
        String[] type = (String[])result;
        onCategoriesLoaded(type);
    }

    public void onCategoriesLoaded(String[] type){
        // Entry 2 is shown as text and entry 0 is kept in the tag; the tag is set before
        // refreshList runs.
        activity.waitView.setText(type[2]);
        activity.waitView.setTag(type[0]);
        activity.initPager();
    }
}

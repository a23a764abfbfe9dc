/*
 * Loads the display name of the item whose id is in index 1 of the intent's "_data" array. The
 * result is shown later through WarnListTitleCallback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/**
 * 获取主题名称
 */
class WarnListItemNameLoader implements Callable{

    final WarnListActivity activity;

    WarnListItemNameLoader(WarnListActivity activity){
        this.activity = activity;
    }

    public Object call(){
        return loadItemName();
    }

    public String loadItemName(){
        String[] data = activity.getIntent().getStringArrayExtra("_data");
        ItemDao dao = new ItemDao(WarnListActivity.context);
        return dao.getItemName(data[1]);
    }
}

/*
 * Callable returning the open cursor of child labels for the activity's type, from
 * queryChildLabels called with two nulls and false. The label sync runs only when online, so
 * offline an empty table gives an empty cursor without any request.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

/**
 * 标签处理线程，在线程执行中判断是否存在标签数据的表格为空，如果该表格为空则进行数据同步
 * 然后加载数据
 * 
 * 
 */
class TagCursorTask implements Callable<Cursor> {

    final SelectTagActivity activity;

    TagCursorTask(SelectTagActivity activity) {
        this.activity = activity;
    }

    public Cursor queryTags() {
        TagDao tagDao = new TagDao(SelectTagActivity.context);
        if (tagDao.isNetworkAvailable()) {
            // 判断获取到的数据是否存在
            boolean empty = tagDao.isTagTableEmpty();
            if (empty) {
                // 若本地为空则进行数据同步
                tagDao.syncLabels((String) null);
            }
        }
        return tagDao.queryChildLabels(null, null,
                activity.type, false);
    }

    @Override
    public Cursor call() {
        return queryTags();
    }
}

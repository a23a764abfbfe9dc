/*
 * Fills the activity's extras with the tags already chosen for the current record. Tags passed in
 * the _data extra are used directly. With none, names come from the local ReTagBiz cursor, which
 * is fetched from the network first when it is empty and a connection is available. Each name is
 * stored as both key and value.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 加载提交或者修改单据的Tag线程
 * 
 * 
 */
class TagLoadTask implements Callable<Void> {

    final SelectTagActivity activity;

    TagLoadTask(SelectTagActivity activity) {
        this.activity = activity;
    }

    public Void loadTags() {
        String requestId = activity.getRecordId();
        String[] selectedArrays = activity.getIntent()
                .getStringArrayExtra("_data");
        // isEmptyArray picks the source, so a non-empty _data array takes priority over stored
        // tags. Its entries are not checked for blanks, unlike the cursor rows below.
        if (HtmlTextUtils.isEmptyArray(selectedArrays)) {
            ReTagBiz reTagBiz = new ReTagBiz(SelectTagActivity.context);
            Cursor cursor = reTagBiz.getTagNames(requestId);
            if ((cursor == null || cursor.getCount() == 0) && reTagBiz.isNetworkAvailable()) {
                // Fetch messages go to TagLoadMessageCallback. The old cursor is then closed and
                // the query repeated, so the rows are read again after the fetch.
                reTagBiz.getItemTags(new String[] { requestId },
                        new TagLoadMessageCallback(TagLoadTask.this));
                if (cursor != null) {
                    cursor.close();
                }
                cursor = reTagBiz.getTagNames(requestId);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String tagName = cursor.getString(cursor
                                .getColumnIndex("typetag_name"));
                        if (!HtmlTextUtils.isBlank(tagName)) {
                            activity.extras.putString(tagName, tagName);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } else {
            for (String selectedTag : selectedArrays) {
                activity.extras.putString(selectedTag, selectedTag);
            }
        }
        return null;
    }

    @Override
    public Void call() {
        return loadTags();
    }
}

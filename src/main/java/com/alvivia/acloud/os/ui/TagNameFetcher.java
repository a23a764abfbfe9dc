/*
 * A Callable returning the name of the tag whose id is the activity's parentId, read through a
 * TagDao on the activity's static context.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class TagNameFetcher implements Callable<String> {
    final NewTagActivity activity;

    TagNameFetcher(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call() {
        TagDao dao = new TagDao(NewTagActivity.context);
        return dao.getNameById(activity.getParentId());
    }
}

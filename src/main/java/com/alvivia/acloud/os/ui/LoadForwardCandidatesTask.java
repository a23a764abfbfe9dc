/*
 * Builds the search candidate list for the group launch screen by matching the keyword against
 * friends by name and against items.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.FriendBiz;
import com.alvivia.acloud.os.dao.ItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/* package */ class LoadForwardCandidatesTask implements Callable {
    final GroupLaunchActivity activity;
    private final String keyword;

    LoadForwardCandidatesTask(GroupLaunchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public List loadCandidates() {
        List result = new ArrayList();
        List users = new FriendBiz(activity).findFriendsByName(keyword);
        // Friends come first and items after, in one untyped list; the two sources are not merged
        // or deduplicated.
        result.addAll(users);
        List customers = new ItemDao(activity).searchItemList(keyword);
        result.addAll(customers);
        return result;
    }

    @Override
    public Object call() {
        return loadCandidates();
    }
}

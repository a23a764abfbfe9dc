/*
 * Produces the member form's department as an id/name pair. It reuses the pair passed in the
 * fragment arguments when the argument type is 50, and otherwise queries ItemDao with the given
 * key. loadDeptData passes the result to DeptSelectCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * LoadMemberDataTask - task to load department information for member fragment
 */
class LoadMemberDataTask implements Callable<String[]> {

    final MemberFieldFragment fragment;

    LoadMemberDataTask(MemberFieldFragment memberFieldFragment, String key) {
        this.fragment = memberFieldFragment;
        this.key = key;
    }

    private String[] loadMemberData() {
        Bundle arguments = fragment.getArguments();
        int type = arguments.getInt("_type");
        String[] data = arguments.getStringArray("_data");
        // Type 50 with a non-empty _data array skips the database lookup. Any other type falls
        // through to the query even when _data is present.
        if (50 == type && !HtmlTextUtils.isEmptyArray(data)) {
            return data;
        }

        ItemDao itemDao = new ItemDao(fragment.context);
        // key is null for a new member, because initNewOwner passes null; what the query returns
        // then depends on ItemDao.
        return itemDao.queryDepartmentIdAndName(key);
    }

    @Override
    public String[] call() {
        return loadMemberData();
    }

    private final String key;
}

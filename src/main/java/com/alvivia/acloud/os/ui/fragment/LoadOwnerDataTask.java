/*
 * Does the same department lookup for MemberEditFragment. Type 50 arguments with a non-empty _data
 * array are returned as they are; otherwise ItemDao.queryDepartmentIdAndName(key) supplies the
 * pair. It reads arguments and the database only and touches no views.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * LoadOwnerDataTask - task to load department information
 */
class LoadOwnerDataTask implements Callable<String[]> {

    final MemberEditFragment fragment;
    private final String key;

    LoadOwnerDataTask(MemberEditFragment memberEditFragment, String key) {
        this.fragment = memberEditFragment;
        this.key = key;
    }

    private String[] loadOwnerData() {
        Bundle args = fragment.getArguments();
        int itemType = args.getInt("_type");
        String[] itemData = args.getStringArray("_data");
        // For example, type 50 with _data ["7","Sales"] returns that array without querying.
        if (50 == itemType && !HtmlTextUtils.isEmptyArray(itemData)) {
            return itemData;
        }
        ItemDao itemDao = new ItemDao(fragment.context);
        return itemDao.queryDepartmentIdAndName(key);
    }

    @Override
    public String[] call() {
        return loadOwnerData();
    }
}

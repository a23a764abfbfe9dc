/*
 * Callable that opens an ItemDao on the activity's static context. It returns the department
 * cursor queried with a null argument, used to build the selection tree. The cursor is not closed
 * here.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/**
 * 审批人加载线程，用于构建部门项目选择的游标
 * 
 * 
 */
class NextMemberQueryTask implements Callable<Cursor> {

    final SelectNextMember member;

    NextMemberQueryTask(SelectNextMember member) {
        this.member = member;
    }

    public Cursor queryCursor() {
        ItemDao itemDao = new ItemDao(SelectNextMember.context);
        Cursor cursor = itemDao.queryDepartmentsByParent(null);
        return cursor;
    }

    @Override
    public Cursor call() {
        return queryCursor();
    }
}

/*
 * Queries BookBiz in the background for the child rows under type "B51" and returns them as a
 * Cursor. Closing it is left to whoever receives the result.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class ExamineListQueryTask implements Callable {

    final ExamineListActivity activity;

    ExamineListQueryTask(final ExamineListActivity activity) {
        this.activity = activity;
    }

    Cursor queryExamineList() {
        return new BookBiz(activity).queryChildren(null,
                null, "B51",
                false);
    }

    @Override
    public Object call() {
        return queryExamineList();
    }

}

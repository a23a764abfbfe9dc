/*
 * Queries items from ItemDao with a null condition and a null second argument, as a Callable so
 * the query can run in the background.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Condition;

import java.util.concurrent.Callable;

class ExaminePersonCursorLoader implements Callable {
    final SelectExaminePerson activity;

    ExaminePersonCursorLoader(SelectExaminePerson activity) {
        this.activity = activity;
    }

    public Cursor queryCursor() {
        ItemDao biz = new ItemDao(SelectExaminePerson.appContext);
        return biz.queryItems((Condition) null, (String) null);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

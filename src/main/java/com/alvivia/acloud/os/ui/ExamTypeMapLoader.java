/*
 * Loads the map that TypeDao returns for "B52", as a Callable so the lookup can run off the UI
 * thread.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.Map;
import java.util.concurrent.Callable;

class ExamTypeMapLoader implements Callable {
    final SelectExamTypeActivity activity;

    ExamTypeMapLoader(SelectExamTypeActivity activity) {
        this.activity = activity;
    }

    public Map loadMap() {
        TypeDao dao = new TypeDao(activity);
        return dao.getIdNameMap("B52");
    }

    @Override
    public Object call() {
        return loadMap();
    }
}

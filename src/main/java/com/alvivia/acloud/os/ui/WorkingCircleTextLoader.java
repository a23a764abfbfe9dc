package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CircleBiz;

import java.util.concurrent.Callable;

class WorkingCircleTextLoader implements Callable {
    final WorkingCircleActivity activity;
    private final String query;

    WorkingCircleTextLoader(WorkingCircleActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    /**
     * Deletes the circle with the given id and returns the result text for
     * WorkingCircleToastCallback.
     */
    public String loadText() {
        return new CircleBiz(activity).deleteCircle(query);
    }

    @Override
    public Object call() {
        return loadText();
    }
}

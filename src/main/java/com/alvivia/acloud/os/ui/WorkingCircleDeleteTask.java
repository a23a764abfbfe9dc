/*
 * Callable that deletes one work circle by id through CircleBiz and returns CircleBiz's String
 * result, so the deletion can run off the calling thread.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CircleBiz;

import java.util.concurrent.Callable;

class WorkingCircleDeleteTask implements Callable {
    final WorkingCircleActivity activity;
    private final String circleId;

    WorkingCircleDeleteTask(WorkingCircleActivity activity, String circleId) {
        this.activity = activity;
        this.circleId = circleId;
    }

    public String deleteCircle() {
        return new CircleBiz(activity).deleteCircle(circleId);
    }

    @Override
    public Object call() {
        // call only delegates, so its result is exactly what CircleBiz.deleteCircle returns.
        return deleteCircle();
    }
}

/*
 * Runs the activity's saveNote and returns its string, letting the save run as a Callable.
 */
package com.alvivia.acloud.os.ui;

import java.util.concurrent.Callable;

class PathCallable implements Callable<String> {
    final NoteActivity activity;

    PathCallable(NoteActivity activity) {
        this.activity = activity;
    }

    public String loadPath() {
        return activity.saveNote();
    }

    @Override
    public String call() {
        return loadPath();
    }
}

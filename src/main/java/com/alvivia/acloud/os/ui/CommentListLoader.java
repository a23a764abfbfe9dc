/*
 * Callable that queries the local comment store for one gzqId and returns the resulting list, so
 * the query can run away from the caller's thread.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CommentDao;

import java.util.List;
import java.util.concurrent.Callable;

class CommentListLoader implements Callable {
    final WorkingCircleActivity activity;
    private final String gzqId;

    CommentListLoader(WorkingCircleActivity activity, String gzqId) {
        this.activity = activity;
        this.gzqId = gzqId;
    }

    public List loadComments() {
        // Uses the static appContext, so the activity field is not needed for the query.
        CommentDao dao = new CommentDao(WorkingCircleActivity.appContext);
        return dao.queryByGzqId(gzqId);
    }

    @Override
    public Object call() {
        return loadComments();
    }
}

/*
 * Opens a system group chat through ChatHelper and returns its String result. params must hold at
 * least two entries, which are passed in order as the first two arguments.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;

import java.util.concurrent.Callable;

class DeptSessionStringTask implements Callable {
    final DeptSessionActivity activity;

    private final String[] params;

    DeptSessionStringTask(DeptSessionActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
    }

    public String queryStatus() {
        return ChatHelper.openSystemGroupChat(activity, params[0], params[1], false);
    }

    @Override
    public Object call() {
        return queryStatus();
    }
}

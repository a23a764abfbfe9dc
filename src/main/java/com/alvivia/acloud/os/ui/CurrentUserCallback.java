/*
 * Receives the loaded current user. It adds the user's company to the activity's lookExtras
 * (company id to company name), then refreshes the visibility text. A null user leaves both
 * untouched.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载用户回调
 *
 */
class CurrentUserCallback implements ResultCallback {

    final NewCircleMsgActivity activity;

    CurrentUserCallback(NewCircleMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * 保存当前部门信息
     *
     * @param user 当前用户
     */
    public void saveUser(User user) {
        // A null result from CurrentUserCallable ends here, so lookExtras gets no entry.
        if (user == null) {
            return;
        }
        // The id is the key, so loading the same company twice keeps one entry.
        activity.lookExtras.putString(user.incompanyId, user.incompanyName);
        activity.updateLookText();
    }

    @Override
    public void onResult(Object result) {
        saveUser((User) result);
    }

}

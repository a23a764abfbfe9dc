/*
 * Loads recent notes for the activity's current filter condition and returns the list, or null
 * when the network is unavailable. On first use it fills the activity's userInfo from the login
 * session. On a refresh it first blanks the stored preference for this condition.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.List;
import java.util.concurrent.Callable;

class ApplicationListTask implements Callable {
    final ApplicationActivity activity;
    private final boolean refresh;

    ApplicationListTask(ApplicationActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public Object call() {
    	// 取条件
        Condition condition;
        // A missing condition falls back to a fresh Condition, used only for this call and not
        // stored on the activity.
        if (this.activity.condition == null) {
            condition = new Condition();
        } else {
            condition = this.activity.condition;
        }
        
        NoteBiz dao = new NoteBiz(ApplicationActivity.context);
        // 取用户信息
        if (this.activity.userInfo == null) {
            this.activity.userInfo = dao.getLoginSession();
        }
        
        // 刷新时清空该条件下保存的值
        if (this.refresh) {
            // The key joins the prefix, action and type, e.g. action "a" and type "t" give
            // "note_keyat".
            String noteKey = "note_key" + condition.action + condition.type;
            PrefsUtils.putStringPref(ApplicationActivity.context, noteKey, "");
        }
        
        List taskNotes = null;
        if (dao.isNetworkAvailable()) {
            taskNotes = dao.queryRecentNotes(condition);
        }
        return taskNotes;
    }
}

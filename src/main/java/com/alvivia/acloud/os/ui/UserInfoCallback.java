/*
 * Applies a string array result, such as the login session that UserInfoLoader returns, to the
 * visit list. On null it shows error_data. Otherwise it selects today's date, puts entry 0 in the
 * department view's tag and entry 2 in its text, and refreshes the list.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {

    UserInfoCallback(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        applyUserInfo((String[])result);
    }

    public void applyUserInfo(String userInfo[]) {
        if (userInfo == null) {
            activity.messageHandler.show(R.string.error_data);
        } else {
            // The yyyy-MM-dd form is the day string that VisitListLoader extends with start and
            // end times.
            String date = DateUtils.formatNow("yyyy-MM-dd");
            activity.selectedDate = date;
            activity.deptSelectView.setTag(userInfo[0]);
            activity.deptSelectView.setText(userInfo[2]);
            activity.refresh(date, true);
        }
    }

    final VisitListActivity activity;
}

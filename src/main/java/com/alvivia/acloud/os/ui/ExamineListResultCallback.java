/*
 * Acts on the owned-types flag. True toggles the icon layout's visibility, and false shows one of
 * three messages chosen from activity.type, which ExamineListLoadTask filled.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ExamineListResultCallback implements ResultCallback {

    final ExamineListActivity activity;

    ExamineListResultCallback(final ExamineListActivity activity) {
        this.activity = activity;
    }

    public void handleFlowCheck(final Boolean flag) {
        if (flag) {
            UiUtils.toggleVisibility(activity.iconLayout);
        } else {
            // A blank type means no login information was available. Otherwise the
            // endsWithTripleZero check chooses between no_examine_flow and no_admin_flow.
            if (HtmlTextUtils.isBlank(activity.type)) {
                // 无法获取登录信息
                activity.messenger.showMessage(R.string.error_unknow);
            } else if (HtmlTextUtils.endsWithTripleZero(activity.type)) {
                // 不存在审批流程
                activity.messenger.showMessage(R.string.no_examine_flow);
            } else {
                // 不存在审批流程
                activity.messenger.showMessage(R.string.no_admin_flow);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleFlowCheck((Boolean) result);
    }

}

/*
 * When a review fails, re-enables the agree button so it can be pressed again, and shows the error
 * message through the activity's toaster with a "##" prefix.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个审核错误回调
 * 
 */
class ExamineErrorCallback implements ResultCallback
{
    final ExamineDialogActivity activity;

    ExamineErrorCallback(ExamineDialogActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 回调方法
     * 
     * @param error
     *            错误
     */
    public void onExamineError(Exception error)
    {
        activity.agreeButton.setEnabled(true);
        // A null message shows as "##null".
        activity.toaster.show("##" + error.getMessage());
    }

    @Override
    public void onResult(Object result)
    {
        onExamineError((Exception) result);
    }
}

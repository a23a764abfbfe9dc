/*
 * Closes the review dialog with RESULT_OK when the review succeeded. On failure it keeps the
 * dialog open and only re-enables the agree button, so the review can be tried again.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个审核结果回调
 * 
 */
class ExamineResultCallback implements ResultCallback
{
    final ExamineDialogActivity activity;

    ExamineResultCallback(ExamineDialogActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 这个回调方法
     * 
     * @param success
     *            是否成功
     */
    public void onExamined(Boolean success)
    {
        if (success)
        {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else
        {
            activity.agreeButton.setEnabled(true);
        }
    }

    @Override
    public void onResult(Object result)
    {
        onExamined((Boolean) result);
    }
}

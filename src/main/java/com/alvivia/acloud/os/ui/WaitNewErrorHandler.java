/*
 * Handles a failed to-do load by showing the generic unknown-error toast. The exception's own
 * details are not shown.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 待办记录加载出错处理
 */
class WaitNewErrorHandler implements ResultCallback {

    final WaitNewActivity activity;

    WaitNewErrorHandler(WaitNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        onLoadError((Exception)result);
    }

    public void onLoadError(Exception e){
        UiUtils.showToast(this.activity, R.string.error_unknow);
    }
}

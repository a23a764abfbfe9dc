/*
 * Shows a load failure from the visit list as text, using the exception's localized message
 * prefixed with "##", through the activity's message handler.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 考察列表加载数据错误
 */
class VisitListErrorHandler implements ResultCallback{

    final VisitListActivity activity;

    VisitListErrorHandler(VisitListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        // The result must be an Exception; any other type fails the cast.
        onLoadError((Exception)result);
    }

    public void onLoadError(Exception e){
        activity.messageHandler.showText("##"+e.getLocalizedMessage());
    }
}

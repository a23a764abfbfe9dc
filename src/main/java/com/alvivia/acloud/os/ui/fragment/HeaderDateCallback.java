/*
 * Binds a string array result to the header text. Element 2 is shown, element 0 is kept as the
 * view's tag, and the week view is then reloaded for the current date and time.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class HeaderDateCallback implements ResultCallback {
    final WaitFragment fragment;

    HeaderDateCallback(WaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        bindHeader((String[]) result);
    }

    public void bindHeader(String[] arr) {
        fragment.waitText.setText(arr[2]);
        fragment.waitText.setTag(arr[0]);
        fragment.loadWeekView(DateUtils.getNowDateTime(), false);
    }
}

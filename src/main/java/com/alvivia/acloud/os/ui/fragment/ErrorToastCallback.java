/*
 * Result callback that shows the generic unknown-error toast through the fragment's listener. The
 * exception passed in is cast, but its details are not shown.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorToastCallback implements ResultCallback {
    final WaitFragment fragment;

    ErrorToastCallback(WaitFragment fragment) {
        this.fragment = fragment;
    }

    public void showError(Exception ex) {
        fragment.listener.showToast(R.string.error_unknow);
    }

    @Override
    public void onResult(Object result) {
        showError((Exception) result);
    }
}

/*
 * Receives the exception from a failed warn-list load. It clears needReload so a later forced pull
 * can sync with the server again, then tells the list its refresh is complete.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ExceptionCallback implements ResultCallback {
    final CustomWarnFragment fragment;

    ExceptionCallback(CustomWarnFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadError(Exception ex) {
        fragment.needReload = false;
        fragment.followList.onRefreshComplete();
    }

    @Override
    public void onResult(Object exception) {
        onLoadError((Exception) exception);
    }
}

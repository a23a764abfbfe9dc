/*
 * On a load failure, ends the warn list's refresh state so that progress stops showing; the null
 * check skips this when there is no list view yet.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WarnErrorCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        onError((Exception)result);
    }

    public void onError(Exception e) {
        if(fragment.listView != null)
            fragment.listView.onRefreshComplete();
    }

    final WarnListFragment fragment;

    WarnErrorCallback(WarnListFragment fragment) {
        this.fragment = fragment;
    }
}

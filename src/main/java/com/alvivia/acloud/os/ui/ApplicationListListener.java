/*
 * Handles scroll events for ApplicationActivity's list. A scroll-start event checks the network
 * first: with a connection it shows the refreshing state and reloads through loadPage(true,
 * false). Without one it posts the network error text to the activity's handler and closes the
 * pull-to-refresh state. A scroll-end event calls loadPage(false, true).
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.widget.AbsListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.ui.control.ListScrollCallback;

/**
 * 列表滚动事件
 *
 */
class ApplicationListListener implements ListScrollCallback {

    final ApplicationActivity activity;

    ApplicationListListener(ApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        // 拉取最新信息
        NoteBiz noteBiz = new NoteBiz(ApplicationActivity.context);
        if (noteBiz.isNetworkAvailable()) {
            activity.setRefreshing(true);
            activity.loadPage(true, false);
        } else {
            // 无可用网络
            Message msg = new Message();
            msg.obj = activity.getResources().getString(R.string.error_network);
            activity.handler.sendMessage(msg);
            // Without this call the list would keep showing its refresh state, because no load was
            // started that could end it.
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollEnd() {
        // No network check is made here, unlike onScrollStart.
        activity.loadPage(false, true);
    }

}

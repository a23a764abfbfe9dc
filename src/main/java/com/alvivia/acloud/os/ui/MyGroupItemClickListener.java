/*
 * Handles a tap on a group in MyGroupListActivity. It builds a two-entry array of the group id and
 * its displayed name. Without a _forward_id extra it opens the group chat directly. With one it
 * first asks the user to confirm the target. Confirming opens the group chat through
 * SendConfirmListener, and cancelling closes the activity through SendCancelListener.
 */
package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.GroupViewHolder;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 小组项目列表事件
 *
 */
class MyGroupItemClickListener implements AdapterView.OnItemClickListener {

    final MyGroupListActivity activity;

    MyGroupItemClickListener(MyGroupListActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        GroupViewHolder holder = (GroupViewHolder) v.getTag();

        // 选中的小组ID和名称
        String[] result = new String[2];
        result[0] = holder.groupId;
        result[1] = holder.nameView.getText().toString();

        // Without a forward id, a tap goes straight to openGroupChat. With one, the user must first
        // confirm the target group.
        String forwardId = activity.getIntent().getStringExtra("_forward_id");
        if (HtmlTextUtils.isBlank(forwardId)) {
            activity.openGroupChat(result);
        } else {
            // 确认转发
            Resources res = activity.getResources();
            String title = res.getString(R.string.tip);
            String msg = res.getString(R.string.to_who, result[1]);
            // The last argument is null. The confirm listener keeps the array so it can open the
            // same group once confirmed.
            UiUtils.showMessageDialog(activity, title, msg, new SendConfirmListener(this, result),
                    new SendCancelListener(this), null);
        }
    }
}

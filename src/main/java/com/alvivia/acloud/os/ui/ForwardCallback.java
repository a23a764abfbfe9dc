package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 转发回调方法
 *
 */
class ForwardCallback implements ResultCallback {

    final MyGroupListActivity activity;

    ForwardCallback(MyGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleSelection((String[]) result);
    }

    /**
     * 选择后打开聊天界面或转发消息
     *
     * @param result 选择的群组
     */
    public void handleSelection(String[] result) {
        String forwardId = activity.getIntent().getStringExtra("_forward_id");
        // With no forward id, the chat opens with the id and name pair. Otherwise forwardMessage
        // gets the forward id and the chosen group id.
        if (HtmlTextUtils.isBlank(forwardId)) {
            // 打开聊天界面
            Intent intent = new Intent();
            intent.putExtra("_data", result);
            intent.putExtra("_type", 2);
            intent.setClass(activity, ChatActivity.class);
            activity.startActivity(intent);
        } else {
            ChatHelper.forwardMessage(activity, forwardId, result[0]);

            // 提示用户发送成功
            activity.toastHelper.show(R.string.send_finish);
        }

        // Runs in both branches, so the list never stays open after a choice.
        activity.finish();
    }
}

/*
 * Acts on a string result inside DeptSessionActivity. A result that HtmlTextUtils.isHashTagged
 * accepts is shown as a toast and the activity stays open. Any other result either opens
 * ChatActivity or forwards a pending message, and then finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ForwardResultCallback implements ResultCallback {
    final DeptSessionActivity activity;

    ForwardResultCallback(DeptSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleResult((String) result);
    }

    public void handleResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showToast(result);
        } else {
            String forwardId = activity.getIntent().getStringExtra("_forward_id");
            // A blank _forward_id extra means there is nothing to forward. The chat opens with
            // _type 2 and the result split on ':' as _data, so "T:x" gives ["T", "x"].
            if (HtmlTextUtils.isBlank(forwardId)) {
                Intent intent = new Intent();
                intent.putExtra("_data", result.split(":"));
                intent.putExtra("_type", 2);
                intent.setClass(activity, ChatActivity.class);
                activity.startActivity(intent);
            } else {
                // With a forward id, only the part before the first ':' is used as the title, for
                // example "T" from "T:x". A send_finish toast follows.
                String title = result.split(":")[0];
                ChatHelper.forwardMessage(activity, forwardId, title);
                activity.toaster.showToast(R.string.send_finish);
            }
            activity.finish();
        }
    }
}

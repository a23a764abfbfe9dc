/*
 * Acts on the string the group launch task returns. A "##" error text is shown and the screen
 * stays open. Any other result holds colon-separated ids, which either open a chat or receive a
 * forwarded message, and then the screen closes.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class GroupLaunchForwardResultCallback implements ResultCallback {
    final GroupLaunchActivity activity;

    GroupLaunchForwardResultCallback(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        forwardSelection((String) result);
    }

    public void forwardSelection(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.show(result);
        } else {
            String groupId = activity.getGroupId();
            Intent intent = new Intent();
            // For example, "a:b" gives keys {"a", "b"}; in the forwarding branch, keys[0] is the
            // target.
            String[] keys = result.split(":");

            String forwardId = activity.getIntent().getStringExtra("_forward_id");
            if (HtmlTextUtils.isBlank(forwardId)) {
                // Type 1 is used only when exactly one contact is selected and there is no group
                // id. Any other case, such as two contacts, opens type 2.
                int type = 2;
                if (activity.contactAdapter.getSelected().size() == 1 && HtmlTextUtils.isBlank(groupId)) {
                    type = 1;
                }
                intent.putExtra("_type", type);
                intent.putExtra("_data", keys);
                intent.setClass(activity, ChatActivity.class);
                activity.startActivity(intent);
                // Set before finish so the launching screen receives RESULT_OK; this happens only
                // in the chat branch.
                activity.setResult(Activity.RESULT_OK);
            } else {
                ChatHelper.forwardMessage(activity, forwardId, keys[0]);
                activity.toaster.show(R.string.send_finish);
            }

            activity.finish();
        }
    }
}

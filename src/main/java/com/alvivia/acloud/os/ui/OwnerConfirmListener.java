/*
 * Confirms the owner row as the approver. The owner id kept in ownerIdView's tag and the row's
 * text are returned in _data, with _owner set to true and RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 审批人确认的添加的监听器
 * 
 * 
 */
class OwnerConfirmListener implements View.OnClickListener {

    final SelectNextMember member;

    OwnerConfirmListener(SelectNextMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Without a tag the click does nothing. An empty-string tag, which OwnerLoadCallback sets
        // when there is no session, still passes this check.
        if (member.ownerIdView.getTag() != null) {
            String ownerId = member.ownerIdView.getTag().toString();
            String ownerName = member.ownerIdView.getText().toString();
            Intent data = new Intent();
            data.putExtra("_owner", true);
            data.putExtra("_data", new String[] { ownerId, ownerName, null });
            member.setResult(Activity.RESULT_OK, data);
            member.finish();
        }
    }
}

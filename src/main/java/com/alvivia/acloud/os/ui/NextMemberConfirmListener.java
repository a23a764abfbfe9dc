/*
 * Confirms the next approver from the user row. The text of userIdView goes into element 1 of the
 * three-element _data array, with an empty first element and a null third element, and the
 * activity finishes with RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确认下一审批人的选择
 * 
 * 
 */
class NextMemberConfirmListener implements View.OnClickListener {

    final SelectNextMember member;

    NextMemberConfirmListener(SelectNextMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        String userName = member.userIdView.getText().toString();
        Intent data = new Intent();
        data.putExtra("_data", new String[] { "", userName, null });
        member.setResult(Activity.RESULT_OK, data);
        member.finish();
    }
}

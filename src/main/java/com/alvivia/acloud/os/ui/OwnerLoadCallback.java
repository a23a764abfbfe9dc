/*
 * Applies the loaded login session to the owner row and picks which radio icon starts focused. The
 * row's tag becomes element 0 of the session array, or an empty string when there is no session.
 * The _data extra then decides which icon gets focus.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 审批人加载完成后的回调函数
 * 
 * 
 */
class OwnerLoadCallback implements ResultCallback {

    final SelectNextMember member;

    OwnerLoadCallback(SelectNextMember member) {
        this.member = member;
    }

    @Override
    public void onResult(Object result) {
        applyOwner((String[]) result);
    }

    public void applyOwner(String[] ownerPair) {
        if (ownerPair == null) {
            member.ownerIdView.setText(R.string.my_owner);
            // The tag is still non-null here, so OwnerConfirmListener accepts the row even when
            // there is no session.
            member.ownerIdView.setTag("");
        } else {
            member.ownerIdView.setText(R.string.my_owner);
            member.ownerIdView.setTag(ownerPair[0]);
        }
        String ownerName = member.ownerIdView.getText().toString();
        String preselected[] = member.getIntent().getStringArrayExtra(
                "_data");
        if (preselected == null) {
            member.userIconView.setImageResource(R.drawable.radio_focus);
        } else {
            // With no preselected id, the user row is focused. The owner row is focused only when
            // the preselected name equals the owner text; otherwise neither icon is changed.
            if (TextUtils.isEmpty(preselected[0])) {
                member.userIconView.setImageResource(R.drawable.radio_focus);
            } else {
                if (ownerName.equals(preselected[1])) {
                    member.ownerIconView
                            .setImageResource(R.drawable.radio_focus);
                }
            }
        }
    }
}

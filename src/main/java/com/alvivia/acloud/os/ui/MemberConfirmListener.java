/*
 * Handles the confirm button of SelectMemberActivity. With a _type extra of 55, it returns the
 * selected members as _data, or the original memberMap as _owner when nothing is selected.
 * Otherwise it saves ownership through MemberSaveTask under a progress dialog, and
 * MemberSaveFinishCallback closes the screen only if the save left multiSelect true.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberConfirmListener implements View.OnClickListener {
    final SelectMemberActivity activity;

    MemberConfirmListener(SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int type = activity.getIntent().getIntExtra("_type", 56);
        if (type == 55) {
            Intent intent = new Intent();
            if (activity.selectedMembers.isEmpty()) {
                intent.putExtra("_owner", HtmlTextUtils.mapToArray(activity.memberMap));
            } else {
                intent.putExtra("_data", HtmlTextUtils.mapToArray(activity.selectedMembers));
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            String owner = activity.getIntent().getStringExtra("_owner");
            boolean canHaveNull = "B32".equals(owner);
            // An empty selection is only saved when the _owner extra is "B32"; in any other case
            // an empty selection just closes the screen.
            if (!canHaveNull && activity.selectedMembers.isEmpty()) {
                activity.finish();
            } else {
                activity.runWithDialog(R.string.nullvalue, R.string.saving, new MemberSaveTask(this), new MemberSaveFinishCallback(this));
            }
        }
    }
}

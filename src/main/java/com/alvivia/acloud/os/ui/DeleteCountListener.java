/*
 * Selection listener that keeps the delete button in step with how many members are checked.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MemberSelectionListener;

/** Updates the delete button label to show selected member count */
class DeleteCountListener implements MemberSelectionListener {
    DeleteCountListener(GroupMemberCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int count) {
        // With nothing checked, the button is disabled and shows the bare del label.
        if (count == 0) {
            owner.activity.actionText.setEnabled(false);
            owner.activity.actionText.setText(R.string.del);
        } else {
            String label = owner.activity.getResources().getString(R.string.del);
            owner.activity.actionText.setEnabled(true);
            // Otherwise the count is appended and the button is enabled; for example, 3 checked
            // members give the del label followed by (3).
            owner.activity.actionText.setText((new StringBuilder(String.valueOf(label))).append("(").append(count).append(")").toString());
        }
    }

    final GroupMemberCallback owner;
}

/*
 * Fills the group details screen from a loaded GroupModel: name, owner tag, the two switches,
 * exit-button visibility, whether the name can be edited, and the avatar. A null model shows an
 * error toast and closes the screen. Members are loaded only after a non-null model has been
 * bound.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class GroupInfoCallback implements ResultCallback {
    final GroupDetailsActivity activity;

    GroupInfoCallback(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    public void bindGroup(GroupModel model) {

        if (model == null) {
            activity.toaster.show(R.string.error_unknow);
            activity.finish();
        } else {
            activity.groupNameText.setText(model.group_name);
            // The owner value is stored on the name view as its tag.
            activity.groupNameText.setTag(model.group_own);

            // Both flags count as on only when above zero, so 0 or a negative value leaves the box
            // unchecked; for example, grade 1 checks it.
            boolean grade = model.group_grade > 0;
            activity.gradeCheckBox.setChecked(grade);

            boolean offpush = model.group_offpush > 0;
            activity.offPushCheckBox.setChecked(offpush);

            // Types 7 and 9, and type 1 with exactly two members, hide the exit button. Of these,
            // only type 7 lets the name be edited, and only when currentUserId passes
            // endsWithTripleZero.
            if (7 == model.group_type ||
                    (1 == model.group_type && model.group_memberscount == 2) ||
                    (9 == model.group_type)) {
                UiUtils.hideView(activity.exitButton);

                if (7 == model.group_type && HtmlTextUtils.endsWithTripleZero(activity.currentUserId)) {
                    activity.groupNameText.setEnabled(true);
                } else {
                    activity.groupNameText.setEnabled(false);
                }
            } else  {
                // Every other type, including type 1 with a member count other than 2, leaves the
                // exit button untouched and allows name editing.
                activity.groupNameText.setEnabled(true);
            }

            // 加载群头像
            if (!HtmlTextUtils.isBlank(model.group_photo)) {
                // A numeric photo value names a bundled drawable, so "3" looks up dept_3 in this
                // package. Any other value is lower-cased as a URL and loaded through the .message
                // cache.
                if (HtmlTextUtils.isNumeric(model.group_photo)) {
                    int photoResId = activity.getResources().getIdentifier("dept_" + model.group_photo, "drawable", activity.getPackageName());

                    activity.photoImage.setImageResource(photoResId);
                } else {
                    String photo = HtmlTextUtils.toLowerUrl(model.group_photo);
                    activity.imageLoader.loadImageAsync(".message", photo, new GroupAvatarLoadCallback(this));
                }
            }
            // isOwner is set now; the members (again after a member was added or removed)
            activity.loadMembers();
        }
    }

    @Override
    public void onResult(Object result) {
        bindGroup((GroupModel) result);
    }
}

/*
 * Routes per-item actions from WorkCircleAdapter to the activity. Delete asks for confirmation
 * first, like forwards to openItem, and comment opens the bottom input bar for the chosen item.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ItemActionListener;
import com.alvivia.acloud.os.utils.UiUtils;

class WorkingCircleItemListener implements ItemActionListener {
    final WorkingCircleCursorCallback parent;

    WorkingCircleItemListener(WorkingCircleCursorCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDeleteClick(String commentId) {
        // The delete itself happens only in DeleteConfirmListener; the cancel listener does
        // nothing.
        UiUtils.showConfirmDialog(parent.activity, R.string.tip, R.string.is_del, new DeleteConfirmListener(this, commentId), new DeleteCancelListener(this), null);
    }

    @Override
    public void onLikeClick(String itemId, View anchorView) {
        parent.activity.openItem(itemId, anchorView);
    }

    @Override
    public void onCommentClick(String selectedId, View anchorView) {
        // The draft is kept when the same item is chosen again or when no item was chosen yet
        // (circleId null). It is cleared only on a switch to a different item.
        if (parent.activity.circleId != null && !parent.activity.circleId.equals(selectedId)) {
            parent.activity.commentEdit.setText("");
        }
        parent.activity.circleId = selectedId;
        parent.activity.anchorView = anchorView;
        UiUtils.showView(parent.activity.bottomLayout);
        // Focusability is set before requestFocus, because a view that cannot take focus ignores
        // the request.
        parent.activity.commentEdit.setFocusable(true);
        parent.activity.commentEdit.setFocusableInTouchMode(true);
        parent.activity.commentEdit.requestFocus();
        UiUtils.showSoftInput2(parent.activity, parent.activity.commentEdit);
    }
}

/*
 * Tree listener for DeptSessionActivity that handles taps and expansion. A tap reads the
 * department id and name from the row's TreeItemHolder. Without a _forward_id extra, the
 * department is selected at once; with one, a confirmation dialog asks first. Expansion is handed
 * to loadSubDepts with the same icon, child panel, level and id.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TreeItemHolder;
import com.alvivia.acloud.os.ui.control.NetMultTreeItemListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/** Handles expand and tap events on DeptSessionActivity tree items, shows forward confirmation dialog */
class DeptSessionItemListener implements NetMultTreeItemListener {
    DeptSessionItemListener(DeptSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TreeItemHolder holder = (TreeItemHolder)view.getTag();
        String deptId = holder.id;
        String deptName = holder.textView.getText().toString();
        String forwardId = activity.getIntent().getStringExtra("_forward_id");
        // A blank _forward_id selects immediately. A non-blank one shows the to_who message with
        // the department name filled in; confirm selects the department and cancel finishes the
        // activity.
        if (HtmlTextUtils.isBlank(forwardId)) {
            activity.selectDepts(new String[] {
                deptId, deptName
            });
        } else {
            android.content.res.Resources resources = activity.getResources();
            String title = resources.getString(R.string.tip);
            String msg = resources.getString(R.string.to_who, new Object[] {
                deptName
            });
            UiUtils.showMessageDialog(activity, title, msg, new DeptSessionConfirmListener(this, deptId, deptName), new DeptSessionCancelListener(this), null);
        }
    }

    @Override
    public void onExpand(LinearLayout icon, LinearLayout childPanel, int level, String id) {
        activity.loadSubDepts(icon, childPanel, level, id);
    }

    /**
     * The dialog listeners reach the activity through this field.
     */
    final DeptSessionActivity activity;
}

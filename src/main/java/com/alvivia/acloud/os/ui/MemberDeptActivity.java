/*
 * Shows the department tree fragment under a "dept" title, with an add frame that stays visible
 * only when the intent's item grants the "itemown_new" right. Every activity result is forwarded
 * to the fragment.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.ui.fragment.DeptTreeFragment;
import com.alvivia.acloud.os.utils.UiUtils;

public class MemberDeptActivity extends InnerParentActivity {
    private FrameLayout addFrame;
    private DeptTreeFragment deptFragment;
    PopupWindow popupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment unfiltered, including cancelled ones.
        deptFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory);
        // initViews must come first, because bindAddButton uses addFrame.
        initViews();
        bindAddButton();
    }

    private void initViews() {
        addFrame = (FrameLayout) findViewById(R.id.frame_add);

        TextView tv = (TextView) findViewById(R.id.tv_directory);
        tv.setText(R.string.dept);

        deptFragment = new DeptTreeFragment();
        addFragment(R.id.frame_book, deptFragment, true);
    }

    private void bindAddButton() {
        AuthRightsStore store = new AuthRightsStore(this);
        // The right is checked against the item id taken from the intent.
        boolean canWrite = store.hasRight(this.getIntentItemId(), "itemown_new");
        if (!canWrite) {
            UiUtils.hideView(addFrame);
        }

        // The listener is attached even when the frame is hidden, and it receives the same
        // canWrite flag.
        addFrame.setOnClickListener(new DeptMenuClickListener(this, canWrite));
    }
}

/*
 * Shows a department tree for selection. onCreate sets the layout, sets the tree's item background
 * and click callback, and then loads departments for the intent's item id through
 * DeptCursorLoader, whose result goes to DeptCursorCallback. deptMap is package-visible state that
 * the helper classes can share.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.DeptSelectAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;

import java.util.HashMap;

public class SelectDeptActivity extends InnerParentActivity {
    MultTreeView treeView;
    DeptSelectAdapter adapter;

    HashMap deptMap = new HashMap();

    private void initViews() {
        treeView = (MultTreeView) findViewById(R.id.tree_list);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        treeView.setOnItemCallback(new DeptItemClickListener(this));
    }

    private void loadDepts() {
        // The same id goes to both the loader and the callback, so the callback works against the
        // department that was queried.
        final String id = getIntentItemId();
        runTask(new DeptCursorLoader(this, id), new DeptCursorCallback(
                this, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_dept);
        initViews();
        loadDepts();
    }

}

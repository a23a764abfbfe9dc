/*
 * Shows a member tree with a confirm frame for choosing members. onCreate builds the views and
 * then parseArguments. If the "_data" string array is empty per HtmlTextUtils.isEmptyArray,
 * MemberLoadTask runs; otherwise HtmlTextUtils.toLinkedMap turns the array into selectedMembers
 * and loadMembers runs MemberCursorLoader directly. The maps are package-visible state for the
 * listener and callback classes.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SelectMemberAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SelectMemberActivity extends InnerParentActivity {
    MultTreeView treeView;
    SelectMemberAdapter adapter;
    /**
     * Being a LinkedHashMap, it keeps preselected members in the order they were given.
     */
    LinkedHashMap selectedMembers = new LinkedHashMap();
    boolean multiSelect;
    Map memberMap = new HashMap();

    private FrameLayout saveFrame;

    private TextView ownerView;

    private void initViews() {
        treeView = (MultTreeView) findViewById(R.id.tree_sel_member);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);
        ownerView = (TextView) findViewById(R.id.tv_share_owner);
        // Only a "more" extra of 5 replaces the owner label with a fixed text; the default 0 keeps
        // the layout's text.
        if (getIntent().getIntExtra("more", 0) == 5) {
            ownerView.setText("选择下属");
        }

        treeView.setOnItemCallback(new MemberItemClickListener(this));

        saveFrame.setOnClickListener(new MemberConfirmListener(this));
    }

    final void loadMembers() {
        runTask(new MemberCursorLoader(this),
                new MemberCursorCallback(this));
    }

    private void loadData() {
        parseArguments();
    }

    private void parseArguments() {
        String[] datas = getIntent().getStringArrayExtra("_data");
        if (HtmlTextUtils.isEmptyArray(datas)) {
            runTask(new MemberLoadTask(this),
                    new MemberLoadDoneCallback(this));
        } else {
            // The preselection replaces the initial empty map, and the tree loads right away
            // without MemberLoadTask.
            selectedMembers = HtmlTextUtils.toLinkedMap(datas);
            loadMembers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_member);
        initViews();
        loadData();
    }

}

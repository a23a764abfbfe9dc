/*
 * Lets the user pick members from a multi-select tree and save the choice. On create,
 * LoadSessionCursorTask with MemberSessionCursorCallback fills the tree. Item clicks go to
 * MemberSessionItemClickListener and the save frame's clicks go to OpenSessionClickListener.
 * saveMembers runs BuildSelectedMembersTask under a saving message, with SessionSelectCallback
 * handling the result. selectedOwner and selectedMembers are package-visible state shared with
 * those classes.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SessionMemberAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;

import java.util.LinkedHashMap;

public class MemberSessionActivity extends InnerParentActivity {
    MultTreeView treeView;
    SessionMemberAdapter treeAdapter;
    private FrameLayout saveFrame;
    private TextView ownerView;

    String selectedOwner;

    /**
     * A raw LinkedHashMap keeps insertion order, so entries come out in the order they were put
     * in; it starts empty.
     */
    LinkedHashMap selectedMembers = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_member);
        initViews();
        reloadData();
    }

    private void initViews() {
        ownerView = (TextView) findViewById(R.id.tv_share_owner);
        ownerView.setText(R.string.org_chat_member);

        treeView = (MultTreeView) findViewById(R.id.tree_sel_member);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);

        treeView.setOnItemCallback(new MemberSessionItemClickListener(this));
        saveFrame.setOnClickListener(new OpenSessionClickListener(this));
    }

    private void loadData() {
        LoadSessionCursorTask task = new LoadSessionCursorTask(this);
        runTask(task, new MemberSessionCursorCallback(this));
    }

    private void reloadData() {
        // Only delegates to loadData.
        loadData();
    }

    /**
     * Uses the runTask overload with an empty title and the saving message.
     */
    final void saveMembers() {
        runTask(
                R.string.nullvalue,
                R.string.saving,
                new BuildSelectedMembersTask(this),
                new SessionSelectCallback(this));
    }
}

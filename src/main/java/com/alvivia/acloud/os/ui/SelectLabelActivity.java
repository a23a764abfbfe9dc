/*
 * Shows a checkable label tree with a refresh control. initViews picks the title from the "_type"
 * extra and keeps that value in type. loadLabels passes a force flag and the "_data" selected id
 * to LabelCursorLoader, and passes the same id to LabelCursorCallback. onCreate loads with force
 * false before binding the tree callback and the refresh frame's listener, and onDestroy clears
 * the adapter's checks.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TagSelectAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;

public class SelectLabelActivity extends InnerParentActivity {
    MultTreeView treeView;
    TagSelectAdapter adapter;
    private FrameLayout refreshFrame;
    private TextView titleView;
    String type;

    /**
     * Package-visible and final, so listener classes in this package can trigger a reload; the
     * selected id is re-read from the intent on every call.
     */
    final void loadLabels(final boolean force) {
        final String selectedId = getIntent().getStringExtra("_data");
        runTask(new LabelCursorLoader(this, force, selectedId),
                new LabelCursorCallback(this, selectedId));
    }

    private void initViews() {
        treeView = (MultTreeView) findViewById(R.id.tree_list);
        refreshFrame = (FrameLayout) findViewById(R.id.frame_refresh);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        titleView = (TextView)findViewById(R.id.tview_select_book);
        this.type = getIntent().getStringExtra("_type");
        // Only the exact value "B2" gives the custom_tag title; anything else, including null,
        // gives note_tag.
        if ("B2".equals(type)) {
            titleView.setText(R.string.custom_tag);
        } else {
            titleView.setText(R.string.note_tag);
        }
    }

    private void bindListeners() {
        treeView.setOnItemCallback(new LabelItemClickListener(this));
        refreshFrame.setOnClickListener(new LabelClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // select_book holds the book picker's tree (OpMultTreeView); the tag tree is a MultTreeView.
        setContentView(R.layout.select_label);
        initViews();
        loadLabels(false);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's check marks as the screen goes away; this is skipped when no load
        // ever set an adapter.
        if (adapter != null) {
            adapter.clearChecks();
        }
        super.onDestroy();
    }
}

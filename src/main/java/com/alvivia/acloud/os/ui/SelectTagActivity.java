/*
 * Tag picker that combines a tag tree with a MyViewGroup of chosen tags and a save frame. The
 * "_type" extra picks one of three titles and is kept in type. loadTags starts TagCursorTask,
 * which has an error callback, and TagLoadTask. The helper classes share the extras bundle, the
 * tagsLoading flag and TagMessageHandler.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TagSelectAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;
import com.alvivia.acloud.os.ui.control.MyViewGroup;

@SuppressLint("HandlerLeak")
public class SelectTagActivity extends InnerParentActivity {
    MultTreeView treeView;
    TagSelectAdapter adapter;

    private FrameLayout saveFrame;
    private TextView titleView;

    String type;

    MyViewGroup tagGroup;

    Bundle extras = new Bundle();

    /**
     * Starts true, because loading begins in onCreate before any result arrives.
     */
    boolean tagsLoading = true;


    /**
     * There is one handler per activity, created along with the instance; the class-level
     * HandlerLeak suppression covers it.
     */
    TagMessageHandler handler = new TagMessageHandler(this);

    private void initViews() {
        treeView = (MultTreeView) findViewById(R.id.tree_list);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        titleView = (TextView)findViewById(R.id.tview_select_tag);
        type = getIntent().getStringExtra("_type");
        // "B2" gives custom_tag and "B3" gives member_tag; any other value, including null, gives
        // note_tag.
        if ("B2".equals(type)) {
            titleView.setText(R.string.custom_tag);
        } else if ("B3".equals(type)) {
            titleView.setText(R.string.member_tag);
        } else {
            titleView.setText(R.string.note_tag);
        }
        tagGroup = (MyViewGroup) findViewById(R.id.viewgroup);
        saveFrame = (FrameLayout) findViewById(R.id.frame_save);
    }

    private void bindListeners() {

        treeView.setOnItemCallback(new TagItemClickListener(this));
        tagGroup.setOnTagRemoveListener(new TagRemoveCallback(this));
        tagGroup.setOnTagAddListener(new TagAddCallback(this));
        saveFrame.setOnClickListener(new TagDoneClickListener(this));

    }

    private void loadTags() {
    	// Only the cursor task gets an error callback; TagLoadTask is started right after it with
    	// only a completion callback.
    	runTaskWithError(new TagCursorTask(this),
    			new TagCursorCallback(this), new TagErrorCallback(this));
    	runTask(new TagLoadTask(this),
    			new TagLoadDoneCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_tag);
        initViews();
        loadTags();
        bindListeners();
    }

}

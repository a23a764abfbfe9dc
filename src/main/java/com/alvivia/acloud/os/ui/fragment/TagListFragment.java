/*
 * Shows the tags of one type as an editable tree inside a refreshable list. onCreate reads the
 * type, onViewCreated builds the views and wires the item and refresh listeners, and
 * onActivityCreated starts the first load. Each load runs TagCursorLoader in the background and
 * hands the cursor to TagCursorCallback, or the failure to TagErrorCallback. Both callbacks write
 * to this fragment's package-private fields. Reloads follow a successful add or edit, a delete,
 * and a pull refresh, and a pull refresh forces a server sync.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.SingleViewAdapter;
import com.alvivia.acloud.os.ui.adapter.TreeAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.control.OpMultTreeView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class TagListFragment extends SpinnerFragment {
    OpMultTreeView treeView;
    CustomListView listView;
    TreeAdapter adapter;
    /**
     * Tag type from the "_type" argument. It selects which tags are queried and is passed to the
     * adapter and to NewTagActivity.
     */
    String type;

    /**
     * The condition argument is not read; the call only starts a refresh on the list.
     */
    public void applyCondition(Condition condition) {
        listView.startRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so treeView and listView exist by the time the callback binds
        // the result.
        loadTags(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 30, the code TagItemActionListener uses for add and
        // edit, triggers a reload. Other codes fall through.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 30:
                    loadTags(false);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mult_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (CustomListView) view.findViewById(R.id.mult_listview);
        listView.disableLoadMore();
        LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
        // The tree is inflated on its own and wrapped in SingleViewAdapter, so the list shows it
        // as its single row.
        View innerView = layoutInflater.inflate(R.layout.mult_tree_view, null, false);
        treeView = (OpMultTreeView) innerView.findViewById(R.id.mult_tree_view);
        treeView.setCollExBackground(R.drawable.bg_list_item);
        treeView.setPermissions(0, 0, 1, 1, 1);
        treeView.setAdmin(true);
        treeView.setOnOperationListener(new TagItemActionListener(this));
        TagListScrollListener scrollCallback = new TagListScrollListener(this);
        SingleViewAdapter singleViewAdapter = new SingleViewAdapter(treeView);
        listView.setAdapter(singleViewAdapter);
        listView.setonRefreshListener(scrollCallback);
    }

    /**
     * forceSync is false for lifecycle, activity result and delete reloads, and true for a pull
     * refresh from TagListScrollListener.
     */
    void loadTags(final boolean forceSync) {
        TagCursorLoader loader = new TagCursorLoader(this, forceSync);
        TagCursorCallback callback = new TagCursorCallback(this);
        DialogUtils.runAsync(loader, callback, new TagErrorCallback(this));
    }

    /**
     * Called from TagItemActionListener.onRemove. The confirm listener keeps tagId for the delete
     * task.
     */
    void confirmDeleteTag(final String tagId) {
        UiUtils.showConfirmDialog(getRootActivity(), R.string.tip, R.string.is_del_tag,
                new DeleteTagConfirmListener(this, tagId),
                new CancelDeleteTagListener(this),
                null);
    }
}

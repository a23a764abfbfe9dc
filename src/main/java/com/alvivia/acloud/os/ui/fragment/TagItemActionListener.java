package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.NewTagActivity;
import com.alvivia.acloud.os.ui.adapter.TreeViewHolder;
import com.alvivia.acloud.os.ui.control.OpMultTreeItemActionListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Handles actions on tree items. Add and edit open NewTagActivity with request code 30, so
 * onActivityResult reloads on success.
 * OpMultTreeView reports its add button as onEdit, its edit button as onAdd and its delete button
 * as onRemove.
 */
class TagItemActionListener implements OpMultTreeItemActionListener {
    final TagListFragment fragment;

    TagItemActionListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdd(final String itemId, final View view) {
        TreeViewHolder holder = (TreeViewHolder) view.getTag();
        // Items with a blank parentTagId cannot be edited. Only a message is shown for them.
        if (HtmlTextUtils.isBlank(holder.parentTagId)) {
            fragment.listener.showMessage(R.string.no_edit);
        } else {
            Intent intent = new Intent();
            intent.putExtra("_type", fragment.type);
            // "_itemId" names an existing tag to edit. onEdit instead passes the starting item's id
            // as "_data".
            intent.putExtra("_itemId", itemId);
            intent.setClass(fragment.appContext, NewTagActivity.class);
            fragment.startActivityForResult(intent, 30);
        }
    }

    @Override
    public void onSelect(final String itemId, final View view) {
    }

    @Override
    public void onEdit(final String id, final View view) {
        Intent intent = new Intent();
        intent.putExtra("_type", fragment.type);
        // The id of the item the add started from goes in "_data", not "_itemId".
        intent.putExtra("_data", id);
        intent.setClass(fragment.appContext, NewTagActivity.class);
        fragment.startActivityForResult(intent, 30);
    }

    @Override
    public void onRemove(final String itemId, final View view) {
        TreeViewHolder holder = (TreeViewHolder) view.getTag();
        // Same rule as onAdd: items without a parent tag id cannot be deleted.
        if (HtmlTextUtils.isBlank(holder.parentTagId)) {
            fragment.listener.showMessage(R.string.no_del);
        } else {
            fragment.confirmDeleteTag(itemId);
        }
    }

    @Override
    public void onDelete(final String itemId, final View view) {
    }
}

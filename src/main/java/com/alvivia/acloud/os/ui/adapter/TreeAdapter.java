/*
 * Supplies a TreeCursorAdapter with tag rows showing a tag icon and the tag name, with no
 * selection. Child rows come from TagDao.queryChildLabels, filtered by the owner and parent ids
 * given at construction. canExpand marks a node expandable when TagDao counts children for its id,
 * and getLabel reads that id from typetag_id. Each row's TreeViewHolder keeps the tag id and
 * parent tag id read from the same cursor row.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

/**
 * <p>
 * Tree Adapter
 * </p>
 */
public class TreeAdapter extends TreeCursorAdapter {
    private LayoutInflater inflater;
    private TagDao dao;

    private String parentId;

    private String ownerId;

    public TreeAdapter(Cursor cursor, String ownerId, String parentId) {
        super(cursor);
        this.parentId = parentId;
        this.ownerId = ownerId;
    }

    @Override
    protected Cursor queryCursor(Context context, String labelId) {
        // Built lazily on first use by either queryCursor or canExpand, from whichever context
        // arrives first.
        if (this.dao == null) {
            this.dao = new TagDao(context);
        }
        return this.dao.queryChildLabels(labelId, this.ownerId, this.parentId, false);
    }

    @Override
    protected View createView(Context context, Cursor cursor) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        View view = this.inflater.inflate(R.layout.tree_view_item, null);
        TreeViewHolder holder = new TreeViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.tree_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_tree_content);

        // Every row gets the same tag icon; only the name and ids differ.
        holder.icon.setImageResource(R.drawable.tag);
        //bind data to view holder
        holder.nameText.setText(cursor.getString(cursor.getColumnIndex("typetag_name")));
        holder.tagId = cursor.getString(cursor.getColumnIndex("typetag_id"));
        // Filled once at creation, since this adapter has no separate bind step.
        holder.parentTagId = cursor.getString(cursor.getColumnIndex("typetag_parent"));

        view.setTag(holder);
        return view;
    }

    @Override
    protected String getLabel(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("typetag_id"));
    }

    @Override
    protected boolean canExpand(Context context, String labelId) {
        if (this.dao == null) {
            this.dao = new TagDao(context);
        }
        // A count of 0 makes the node a leaf.
        return this.dao.countChildren(labelId) > 0;
    }
}

/*
 * Supplies a TreeCursorAdapter with tag rows that each show a name and a check box. queryCursor
 * and canExpand take a label id and fetch or count that node's children through TagDao, filtered
 * by the owner and parent ids given at construction. getLabel reads typetag_id from a row. Each
 * created row's check box is remembered by tag name, so toggleCheck can flip it later until
 * clearChecks empties the map.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.ui.control.TreeCursorAdapter;

import java.util.HashMap;

/**
 * <p>
 * Tag Select Adapter
 * </p>
 */
public class TagSelectAdapter extends TreeCursorAdapter {
    private LayoutInflater inflater;
    private TagDao dao;
    /**
     * Maps a tag name to the check box of the last row created for it. A later row with the same
     * name replaces the entry, so names need to be unique.
     */
    private HashMap checkBoxByName = new HashMap();

    private String parentId;

    private String ownerId;

    public TagSelectAdapter(Cursor cursor, String ownerId, String parentId) {
        super(cursor);
        this.parentId = parentId;
        this.ownerId = ownerId;
    }

    @Override
    protected Cursor queryCursor(Context context, String labelId) {
        // TagDao is built lazily from the first context supplied and is shared by queryCursor and
        // canExpand, whichever runs first.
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
        View view = this.inflater.inflate(R.layout.select_tag_item, null);
        TagViewHolder holder = new TagViewHolder();
        holder.nameText = (TextView) view.findViewById(R.id.tview_sel_tagname);
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_sel_tag);

        // Data is bound only here at creation, so a row shows the cursor position it was created
        // from.
        String labelName = cursor.getString(cursor.getColumnIndex("typetag_name"));
        //binddata to view holder
        holder.nameText.setText(labelName);
        holder.tagId = cursor.getString(cursor.getColumnIndex("typetag_id"));

        view.setTag(holder);
        // Registered after the holder is filled, so toggleCheck can reach this box by its label
        // name.
        this.checkBoxByName.put(labelName, holder.checkBox);
        return view;
    }

    @Override
    protected String getLabel(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("typetag_id"));
    }

    public void clearChecks() {
        // Only the check box references are dropped; the boxes keep their checked state.
        this.checkBoxByName.clear();
    }

    public void toggleCheck(String labelName) {
        // A name that is unknown, or was removed by clearChecks, is ignored.
        CheckBox cbox = (CheckBox) this.checkBoxByName.get(labelName);
        if (cbox != null) {
            cbox.setChecked(!cbox.isChecked());
        }
    }

    @Override
    protected boolean canExpand(Context context, String labelId) {
        if (this.dao == null) {
            this.dao = new TagDao(context);
        }
        // A node is expandable only if TagDao counts at least one child; a count of 0 makes it a
        // leaf.
        return this.dao.countChildren(labelId) > 0;
    }

}

/*
 * Lists sub members from a cursor, one name per row. newView inflates a row and attaches a
 * SubMemberViewHolder. bindView copies item_name into the text view and item_id into the holder,
 * so the id travels with the row's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

/**
 * <p>
 * Sub Member Cursor Adapter
 * </p>
 */
public class SubMemberCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public SubMemberCursorAdapter(Context context, Cursor c) {
        // true makes the framework CursorAdapter requery when the cursor's content changes.
        super(context, c, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SubMemberViewHolder holder = (SubMemberViewHolder) view.getTag();

        String name = cursor.getString(cursor.getColumnIndex("item_name"));
        String id = cursor.getString(cursor.getColumnIndex("item_id"));
        holder.nameText.setText(name);
        holder.memberId = id;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // The inflater is created lazily from the first context newView receives, because the
        // constructor does not keep one.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }

        SubMemberViewHolder holder = new SubMemberViewHolder(this);
        View item = this.inflater.inflate(R.layout.select_sub_member_item, parent, false);
        holder.nameText = (TextView) item.findViewById(R.id.tview_sub_member);

        item.setTag(holder);
        return item;
    }
}

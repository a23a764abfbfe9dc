/*
 * Keeps a sub member row's name view and the item_id bound to it, together with the adapter that
 * created it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for SubMemberCursorAdapter
 * </p>
 */
public final class SubMemberViewHolder {
    final SubMemberCursorAdapter owner;
    public String memberId;
    public TextView nameText;

    public SubMemberViewHolder(SubMemberCursorAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Holds one ImportManAdapter row's views and the parsed contact id, so getView can rebind a
 * recycled row without new findViewById lookups.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for ImportManAdapter
 * </p>
 */
public class ManViewHolder {
    public long manId;
    ImageView avatar;
    public CheckBox checkBox;
    TextView nameText;
    TextView phoneText;
    final ImportManAdapter owner;

    public ManViewHolder(ImportManAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Holds one member-group row's name and icon views with its user id and type.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MemberGroupViewHolder {
    public TextView nameView;
    public ImageView icon;
    public String userId;
    public int type;
}

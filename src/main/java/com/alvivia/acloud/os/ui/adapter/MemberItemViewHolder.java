/*
 * Holds one member row's department, photo, name and phone views, its phone, SMS and more frames,
 * and the member id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberItemViewHolder {
    public String memberId;
    TextView depart;
    ImageView photo;
    TextView name;
    TextView phone;
    FrameLayout phoneFrame;
    FrameLayout smsFrame;
    FrameLayout moreFrame;
}

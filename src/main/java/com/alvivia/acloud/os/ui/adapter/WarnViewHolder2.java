/*
 * Holds the views and item id of one warning row so WarnAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public final
class WarnViewHolder2 {
    public TextView tvContent;
    public TextView tvDate;
    public String itemId;
    public CheckBox cbWarn;
    public FrameLayout frameLayout;
    }

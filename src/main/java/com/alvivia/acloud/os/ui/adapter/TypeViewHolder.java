/*
 * Row cache for TypeCursorAdapter: newView sets the views once, and bindView updates typeId and
 * reads the views on every bind.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TypeViewHolder {
  public String typeId;
  public ImageView icon;
  public TextView name;
  public CheckBox checkBox;
  public FrameLayout sortHandle;
}

/*
 * Row cache for CustomSelectAdapter: newView sets the two views once, and bindView sets itemId and
 * fills the views.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class CustomViewHolder {

  public String itemId;
  public TextView name;
  public RadioButton radio;

}

/*
 * Row holder for SelectCustomAdapter, kept in the view tag, with the row's item id and its name
 * and radio views.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class SelectCustomHolder {

	public TextView nameView;
    public String itemId;
    RadioButton radio;

}

/*
 * Keeps the label TextView of a StringListAdapter row so a recycled row can skip the lookup.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class PopupViewHolder {
	TextView label;
}

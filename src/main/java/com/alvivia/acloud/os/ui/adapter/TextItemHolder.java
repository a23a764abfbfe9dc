/*
 * Holds a list row's item id and its name TextView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class TextItemHolder {

	public String id;
	TextView nameView;
}

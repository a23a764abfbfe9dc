/*
 * Caches a list item's text and icon plus its row's dir, id and default.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TypeListHolder {
	TextView mainText;
	ImageView icon;
	public String typeDir;
	public String typeId;
	public String typeDefault;
}

/*
 * Caches a type row's views and keeps its dir, id and default value from the cursor.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TypeDetailHolder {
	public TextView itemDesc;
	public TextView itemName;
	public ImageView icon;
	public String typeDir;
	public String typeId;
	public String typeDefault;
}

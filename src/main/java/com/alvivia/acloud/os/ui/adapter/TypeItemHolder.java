/*
 * Caches a type row's text and icon for TypeItemAdapter.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TypeItemHolder {
	 TextView text;
	 ImageView icon;
}

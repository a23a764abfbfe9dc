/*
 * Row holder for TypeMenuAdapter that keeps the label view and the typeId currently bound to it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class TypeMenuHolder {
	final TypeMenuAdapter outer;
	public TextView nameView;
	public String typeId;

	public TypeMenuHolder(TypeMenuAdapter adapter) {
		outer = adapter;
	}
}

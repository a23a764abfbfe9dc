/*
 * Holds one public label TextView for caching a row's text view in its tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class TextHolder {

	public TextView label;
}

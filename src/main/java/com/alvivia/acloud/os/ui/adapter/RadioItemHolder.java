/*
 * Holds a radio row's key, description text and button for reuse.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class RadioItemHolder {
    public String key;
    public TextView descText;
    RadioButton radio;
}

/*
 * Holds a row's title text, icon and action button so each is looked up once.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleItemHolder {
    TextView titleText;
    ImageView icon;
    Button actionButton;
}

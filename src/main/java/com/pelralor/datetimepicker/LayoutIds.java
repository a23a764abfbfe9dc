package com.pelralor.datetimepicker;

import com.alvivia.acloud.os.R;

/**
 * The layouts of the date and time pickers, as aapt generates them in R.
 */
public final class LayoutIds {
    public static final int date_picker = R.layout.date_picker;

    private LayoutIds() {
    }
}

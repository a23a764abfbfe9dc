/*
 * Integer constants named after colours, kept as static finals so other code can refer to them by
 * name.
 */
package com.pelralor.datetimepicker;

public final class ColorIds {

    public static final int abc_search_url_text_normal = 0x7f060001;

    public static final int abc_search_url_text_pressed = 0x7f060003;

    public static final int abc_search_url_text_selected = 0x7f060002;

    public static final int blue = 0x7f060004;

    public static final int transparent = 0x7f060000;

}

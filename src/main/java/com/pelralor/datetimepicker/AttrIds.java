/*
 * Groups integer constants named after number picker attributes, such as its button, input text
 * and selection divider styles, so other code can refer to them by name.
 */
package com.pelralor.datetimepicker;

public final class AttrIds {

    public static final int numberPickerDownButtonStyle = 0x7f010002;

    public static final int numberPickerInputTextStyle = 0x7f010003;
     
    public static final int solidColor = 0x7f010004;
    
    public static final int flingable = 0x7f010005;
      
    public static final int selectionDivider = 0x7f010006;
    
    public static final int selectionDividerHeight = 0x7f010007;
    
    public static final int selectionDividersDistance = 0x7f010008;
      
    public static final int numberPickerStyle = 0x7f010000;

    public static final int numberPickerUpButtonStyle = 0x7f010001;

}

package com.pelralor.datetimepicker;

/**
 * Formatter for values.
 */
public interface ValueFormatter {

    /**
     * Turns a picker value into display text; TwoDigitFormatter turns 7 into "07".
     */
    public String format(int value);
}

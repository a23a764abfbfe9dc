/*
 * Formats an int zero-padded to two digits in the US locale, reusing one builder, Formatter and
 * argument array.
 */
package com.pelralor.datetimepicker;

import java.util.Formatter;
import java.util.Locale;

/**
 * The default formatter for values.
 * <p>
 * Zero-padded to 2 places.
 */
 class TwoDigitFormatter implements ValueFormatter {
    final StringBuilder builder = new StringBuilder();
    final Formatter formatter = new Formatter(builder, Locale.US);
    final Object[] args = new Object[1];

    @Override
    public String format(int value) {
        args[0] = value;
        // Clearing first stops the previous result from prefixing this one. For example, 7 gives
        // "07" and 123 stays "123".
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
};

package com.alvivia.acloud.os;

/**
 * The attribute arrays of the app's own views, as aapt generates them in R.
 */
public final class Styleable {
    public static final int[] HintEditText = R.styleable.HintEditText;

    private Styleable() {
    }
}

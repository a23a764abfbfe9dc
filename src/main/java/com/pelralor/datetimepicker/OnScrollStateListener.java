package com.pelralor.datetimepicker;

/**
 * The callback interface used to indicate the scroll state of the NumberPicker.
 */
public interface OnScrollStateListener {

    /**
     * Callback invoked while the NumberPicker scroll state has changed.
     */
    public void onScrollStateChanged(NumberPicker view, int scrollState);
}

package com.pelralor.datetimepicker;

/**
 * Interface to listen for changes of the current value.
 */
public interface OnValueChangedListener {

    /**
     * Called upon a change of the current value.
     * 
     * @param picker The NumberPicker associated with this listener.
     * @param oldVal The previous value.
     * @param newVal The new value.
     */
    void onValueChange(NumberPicker picker, int oldVal, int newVal);
}

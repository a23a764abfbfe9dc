/*
 * ManItemAdapter calls this after each notifyDataSetChanged, passing its current row count.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface CountChangeListener{
    public abstract void onCountChanged(int count);
}

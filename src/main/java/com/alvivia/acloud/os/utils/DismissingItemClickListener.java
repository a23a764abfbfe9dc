/*
 * Wraps an item-click listener so that a tap first dismisses the owning dialog and then passes the
 * same arguments on. showListDialog wraps only a non-null listener, because listener is called
 * without a check.
 */
package com.alvivia.acloud.os.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class DismissingItemClickListener implements OnItemClickListener
{
    private final AlertDialog dialog;
    private final OnItemClickListener listener;
    
    DismissingItemClickListener(AlertDialog dialog, OnItemClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.dismiss();
        listener.onItemClick(parent, view, position, id);
    }
}

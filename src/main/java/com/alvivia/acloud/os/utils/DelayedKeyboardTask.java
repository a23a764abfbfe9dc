/*
 * TimerTask that asks the input method manager to show the soft keyboard for the given view;
 * showKeyboardDelayed schedules it, so run executes on the Timer's thread.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class DelayedKeyboardTask extends TimerTask
{
    private final Context context;
    private final View view;

    DelayedKeyboardTask(Context context, View view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run()
    {
        InputMethodManager imm = (InputMethodManager) context
        	.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}

/*
 * Sends each touch on the floating view to FloatWindowHelper.onTouchEvent and returns its result.
 */
package com.alvivia.acloud.os.utils;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return FloatWindowHelper.onTouchEvent(event, view);
    }
}

/*
 * Shows one draggable overlay view through the WindowManager and moves it as the user drags it.
 * show removes the view added earlier if it is still shown, attaches a TouchForwarder, and adds
 * the new view at the last stored position. Touches reach onTouchEvent, which records the finger's
 * offset inside the view on down and moves the window on move and up. All state is static, so only
 * one floating view is tracked at a time.
 */
package com.alvivia.acloud.os.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class FloatWindowHelper {

    /**
     * The latest raw touch point, with 25 taken off the y value; show also uses these as the
     * starting window position, (0, 240) at first.
     */
    private static float currX = 0;
    private static float currY = 240;
    /**
     * Finger offset inside the view, taken on ACTION_DOWN and subtracted so the view does not jump
     * under the finger.
     */
    private static float startX = 0;
    private static float startY = 0;

    private static WindowManager windowManager = null;
    private static View floatView = null;

    public static android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();

    public static int mode = 0;

    private static View addedView = null;

    public static void removeView2(Context context) {
        // The view is removed only while it is still shown, and the reference is kept afterward.
        if (addedView != null && addedView.isShown()) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(addedView);
        }
    }

    @SuppressLint("InlinedApi")
    public static void show(Context context, Window window, View viewToAdd) {
        // Removing first means calling show again does not leave the earlier view attached.
        removeView2(context);
        floatView = viewToAdd;
        addedView = viewToAdd;
        addedView.setOnTouchListener(new TouchForwarder());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Rect frame = new Rect();
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
        }

        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = (int) currX;
        layoutParams.y = (int) currY;
        windowManager.addView(viewToAdd, layoutParams);
    }


    private static void updatePosition(View view) {

        // Example: the finger goes down at view-local (30, 10), then moves to raw (200, 525), so
        // currY is 500 and the window goes to (170, 490).
        layoutParams.x = (int) (currX - startX);
        layoutParams.y = (int) (currY - startY);
        windowManager.updateViewLayout(floatView, layoutParams);

    }

    public static boolean onTouchEvent(MotionEvent event, View view) {

        currX = event.getRawX();
        currY = event.getRawY() - 25;
        Log.i("currP", "currX" + currX + "====currY" + currY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                startX = event.getX();
                startY = event.getY();

                Log.i("startP", "startX" + startX + "====startY" + startY);
                break;

            case MotionEvent.ACTION_MOVE:

                updatePosition(view);

                break;
            case MotionEvent.ACTION_UP:
                updatePosition(view);
                startX = 0;
                startY = 0;
                break;

        }
        // Returning true consumes every event, so later MOVE and UP events keep arriving here.
        return true;
    }
}

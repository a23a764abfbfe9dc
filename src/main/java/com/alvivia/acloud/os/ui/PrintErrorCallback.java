/*
 * ResultCallback that treats its result as an Exception and prints the stack trace; a result of
 * any other type fails the cast with ClassCastException.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class PrintErrorCallback implements ResultCallback {

    PrintErrorCallback(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        printError((Exception)result);
    }

    public void printError(Exception exception) {
        exception.printStackTrace();
    }

    final VisitActivity activity;
}

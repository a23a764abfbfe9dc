/*
 * Reports an id and value pair from the web page to the fragment's handler. It marks the fragment
 * as changed when the editor's tag holds a different id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.util.Log;

class JsUpdateTagRunnable implements Runnable {

    final WaitContentFragment.JavaScriptInterface jsInterface;

    private final String value;

    private final String id;

    JsUpdateTagRunnable(WaitContentFragment.JavaScriptInterface jsInterface, String id,
            String value) {
        this.jsInterface = jsInterface;
        this.id = id;
        this.value = value;
    }

    @Override
    public void run() {
        Object tagObject = jsInterface.fragment.contentEdit.getTag();
        // changed is set only when a tag exists and differs from id ignoring case. The pair is
        // posted in every case.
        if (null != tagObject) {
            String tag = tagObject.toString();
            Log.i("wait", tag + "  waitdd  " + id);
            if (!tag.equalsIgnoreCase(id)) {
                jsInterface.fragment.changed = true;
            }
        }
        jsInterface.fragment.handler.postPair(id, value);
    }
}

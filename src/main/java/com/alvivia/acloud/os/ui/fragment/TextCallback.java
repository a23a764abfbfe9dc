/*
 * Shows a loaded HTML body in the fragment through showBody. onResult casts the result to String,
 * so any other result type throws ClassCastException.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TextCallback implements ResultCallback {
    final ContentFragment fragment;

    TextCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onResult(Object result) {
        handleText((String) result);
    }

    public void handleText(String htmlBody) {
        fragment.showBody(htmlBody);
    }
}

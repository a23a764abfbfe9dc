/*
 * Receives the reply text from the item-tag fetch and passes it to the property fragment's
 * listener as message 10010 only when it is hash-tagged; other replies are dropped.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class TypeTagErrorListener implements StringCallback {

    final TypeTagLoader loader;

    TypeTagErrorListener(TypeTagLoader typeTagLoader) {
        loader = typeTagLoader;
    }

    @Override
    public void onResult(String text) {
        if (HtmlTextUtils.isHashTagged(text)) {
            loader.fragment.listener.showMessage(10010, text);
        }
    }
}

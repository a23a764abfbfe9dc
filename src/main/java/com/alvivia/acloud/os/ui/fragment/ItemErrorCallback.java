/*
 * Error-only reply handler for item requests made through AttributeTypeTagLoader. A reply flagged
 * by isHashTagged is shown as error 10010 on the loader's fragment, and any other reply is
 * ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * String callback for item async results
 */
class ItemErrorCallback implements StringCallback {

    final AttributeTypeTagLoader loader;

    ItemErrorCallback(AttributeTypeTagLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            loader.fragment.notifier.showError(10010, result);
        }
    }
}

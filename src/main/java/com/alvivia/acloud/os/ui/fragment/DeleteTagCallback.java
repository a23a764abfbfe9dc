/*
 * Receives the string returned by the background delete and either reports it as error 10010 or
 * reloads the tag tree.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeleteTagCallback implements ResultCallback<String> {
    final DeleteTagConfirmListener listener;

    DeleteTagCallback(DeleteTagConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        handleDeleteResult(result);
    }

    /**
     * A result that passes HtmlTextUtils.isHashTagged goes to the host's showError. Any other
     * result calls loadTags(false), a reload without a forced sync.
     */
    void handleDeleteResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            this.listener.fragment.listener.showError(10010, result);
        } else {
            this.listener.fragment.loadTags(false);
        }
    }
}

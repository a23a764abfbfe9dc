/*
 * Shows a dialog built from the R.array.sel_open entries when run. The stored url and content are
 * handed to a DialogItemClickListener, which acts on the chosen entry.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class JsShowDialogRunnable implements Runnable {

    final WaitContentFragment.JavaScriptInterface jsInterface;

    private final String content;

    private final String url;

    JsShowDialogRunnable(WaitContentFragment.JavaScriptInterface jsInterface, String url,
            String content) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.content = content;
    }

    @Override
    public void run() {
        // The listener keeps a reference to this runnable so it can reach the fragment through
        // jsInterface when an item is picked.
        UiUtils.createResourceDialog(jsInterface.fragment
                .getActivity(), R.array.sel_open,
                new DialogItemClickListener(this, url, content)).show();
    }
}

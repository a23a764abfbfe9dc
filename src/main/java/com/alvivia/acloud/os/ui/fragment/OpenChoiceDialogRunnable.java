/*
 * Builds a list dialog from the R.array.sel_open items on the root activity and shows it. title
 * and urls go to OpenChoiceItemListener, which acts on the tapped item. The JavaScript interface
 * is held only to reach its fragment.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class OpenChoiceDialogRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String title;
    private final String urls;

    OpenChoiceDialogRunnable(ContentFragment.JavaScriptFun javaScriptFun, String title, String urls) {
        this.jsInterface = javaScriptFun;
        this.title = title;
        this.urls = urls;
    }

    @Override
    public void run() {
        UiUtils.createResourceDialog(jsInterface.fragment.getRootActivity(), R.array.sel_open, new OpenChoiceItemListener(this, title, urls)).show();
    }
}

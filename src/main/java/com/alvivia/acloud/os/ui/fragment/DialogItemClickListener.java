/*
 * Handles a choice in the dialog that JsShowDialogRunnable builds from R.array.sel_open. It either
 * offers the call choice for the link path or inserts the content into the note.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.UiUtils;

class DialogItemClickListener implements AdapterView.OnItemClickListener {

    final JsShowDialogRunnable runnable;

    private final String path;

    private final String content;

    DialogItemClickListener(JsShowDialogRunnable runnable, String path,
            String content) {
        this.runnable = runnable;
        this.path = path;
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions follow the order of entries in R.array.sel_open. Any position other than 0 or
        // 1 does nothing.
        switch (position) {
        case 0:
            UiUtils.showCallChoice(runnable.jsInterface.fragment
                    .getActivity(), path);
            break;
        case 1:
            runnable.jsInterface.fragment.insertFile(content);
            break;
        default:
            break;
        }
    }

}

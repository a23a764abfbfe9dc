/*
 * Handles a tap in the open-choice dialog by position. Position 0 shows title as a toast through
 * the fragment's handler, position 1 passes url to handler.postImage, and any other position does
 * nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class OpenChoiceItemListener implements AdapterView.OnItemClickListener {
    final OpenChoiceDialogRunnable runnable;
    private final String title;
    private final String url;

    OpenChoiceItemListener(OpenChoiceDialogRunnable openChoiceDialogRunnable, String title, String url) {
        this.runnable = openChoiceDialogRunnable;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                runnable.jsInterface.fragment.handler.showToast(title);
                break;
            case 1:
                runnable.jsInterface.fragment.handler.postImage(url);
                break;

        }
    }
}

/*
 * Handler that, on any message, adds every name kept as a key in the activity's extras to the tag
 * group. The message contents are ignored, so it acts only as a signal.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

public class TagMessageHandler extends Handler {

    final SelectTagActivity activity;

    public TagMessageHandler(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String selectedTags[] = activity.extras.keySet()
                .toArray(new String[] {});
        for (String selectedTag : selectedTags) {
            activity.tagGroup.addTag(selectedTag);
        }
    }
}

/*
 * Handles the server reply to setItemOwnOnServer from SaveOwnerTask. A reply flagged by
 * isHashTagged is shown as error 10010. Otherwise the own ids that were sent to the server are
 * stored locally for the item.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * StringCallback for tag-membership async calls.  For the successful
 * response the comma-separated {@link #tagsText} string is split and
 * passed to {@code ReownBiz.saveOwnsLocally}.
 */
class OwnerTagsCallback implements StringCallback {

    final SaveOwnerTask saveTask;
    private final String tagsText;
    private final ReownBiz dataManager;
    private final String itemId;

    OwnerTagsCallback(SaveOwnerTask parentTask, String tagsText,
                      ReownBiz dataManager, String itemId) {
        this.saveTask = parentTask;
        this.tagsText = tagsText;
        this.dataManager = dataManager;
        this.itemId = itemId;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            saveTask.fragment.notifier.showError(10010, result);
        } else {
            // Separators are normalized before splitting on commas. For example, if normalization
            // yields "4,9", ids become ["4","9"].
            String tagIds = HtmlTextUtils.normalizeSeparators(tagsText);
            String[] ids = tagIds.split(",");
            dataManager.saveOwnsLocally(itemId, ids, 0);
        }
    }
}

/*
 * Starts a search from the import screen's search field and keeps the last keyword as the clicked
 * view's tag.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/* package */ class ImportSearchClickListener implements View.OnClickListener {
    final ImportManActivity activity;

    ImportSearchClickListener(ImportManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        String keyword = activity.searchEdit.getText().toString();
        // A blank keyword, or one equal to the stored tag, is skipped, so pressing search twice
        // with the same text runs only one search.
        if (!HtmlTextUtils.isBlank(keyword) &&
                (tag == null || !keyword.equals(tag.toString()))) {
            v.setTag(keyword);
            activity.searchKeyword = keyword;
            activity.search(keyword);
        }
    }
}

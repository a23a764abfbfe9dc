/*
 * Background task that searches contacts for ImportManActivity by passing the keyword given at
 * construction to LinkManBiz.searchContacts, built with the activity's context field.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;

import java.util.List;
import java.util.concurrent.Callable;

class LinkmanLoader implements Callable<List> {

    final ImportManActivity activity;
    /**
     * The keyword is fixed for each loader instance, so a different search needs a new
     * LinkmanLoader.
     */
    private final String keyword;

    LinkmanLoader(ImportManActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    private List loadLinkmen() {
        LinkManBiz linkManBiz = new LinkManBiz(activity.context);
        return linkManBiz.searchContacts(keyword);
    }

    @Override
    public List call() throws Exception {
        return loadLinkmen();
    }
}

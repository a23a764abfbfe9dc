/*
 * Runs the tag deletion through TagDao as a background task and hands its string result to
 * DeleteTagCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class DeleteTagTask implements Callable {
    final DeleteTagConfirmListener listener;
    private final String tagId;

    DeleteTagTask(DeleteTagConfirmListener listener, String tagId) {
        this.listener = listener;
        this.tagId = tagId;
    }

    public String deleteTag() {
        // Each run builds a new TagDao from the fragment's application context.
        TagDao tagDao = new TagDao(this.listener.fragment.appContext);
        return tagDao.deleteLabel(this.tagId);
    }

    @Override
    public Object call() {
        return deleteTag();
    }
}

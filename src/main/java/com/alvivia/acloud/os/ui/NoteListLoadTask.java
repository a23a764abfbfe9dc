package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Loads the directory of the list's data in the background
 */
class NoteListLoadTask implements Callable {

    final NoteListActivity listActivity;

    NoteListLoadTask(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public Object call() {
        return loadItemData();
    }

    /**
     * Load data background thread is set up.
     */
    public Void loadItemData() {
        // Always returns null; the only effect is currentDir, which stays unchanged when "_data"
        // is null or empty. Only the first entry is used.
        String[] data = listActivity.getIntent().getStringArrayExtra("_data");
        if (!HtmlTextUtils.isEmptyArray(data)) {
            TypeDao dao = new TypeDao(NoteListActivity.context);
            listActivity.currentDir = dao.getDir(data[0]);
        }
        return null;
    }
}

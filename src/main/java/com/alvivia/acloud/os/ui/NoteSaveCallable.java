package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteSaveCallable implements Callable<String> {
    final NoteActivity activity;
    private final String title;
    private final String content;
    private final String path;

    NoteSaveCallable(NoteActivity activity, String title, String content, String path) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.path = path;
    }

    /**
     * Returns the formatted stored body for the current note key.
     */
    public String saveNote() {
        final NoteBiz repository = new NoteBiz(NoteActivity.appContext);
        String key = activity.getNoteKey();

        // && binds tighter than ||. The server body is queried only when online with a blank title
        // and non-blank content or path, and its callback may fill the title view.
        if (repository.isOnline() &&
                (HtmlTextUtils.isBlank(title) && !HtmlTextUtils.isBlank(content) ||
                        HtmlTextUtils.isBlank(title) && !HtmlTextUtils.isBlank(path))) {
            repository.queryNoteBody(key, new NoteSaveCallback(this));
        }
        String doc = repository.getBody(key);
        return repository.formatBody(doc);
    }

    @Override
    public String call() {
        return saveNote();
    }
}

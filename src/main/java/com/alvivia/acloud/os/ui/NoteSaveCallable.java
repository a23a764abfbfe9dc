package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteSaveCallable implements Callable<String> {
    final NoteActivity activity;
    private final String body;
    private final String text;
    private final String imagePath;

    NoteSaveCallable(NoteActivity activity, String body, String text, String imagePath) {
        this.activity = activity;
        this.body = body;
        this.text = text;
        this.imagePath = imagePath;
    }

    /**
     * Returns the formatted stored body for the current note key.
     */
    public String saveNote() {
        final NoteBiz repository = new NoteBiz(NoteActivity.appContext);
        String key = activity.getNoteKey();

        // && binds tighter than ||. The server body is queried only when online with a blank body
        // and non-blank text or imagePath, and its callback may fill the title view.
        if (repository.isOnline() &&
                (HtmlTextUtils.isBlank(body) && !HtmlTextUtils.isBlank(text) ||
                        HtmlTextUtils.isBlank(body) && !HtmlTextUtils.isBlank(imagePath))) {
            repository.queryNoteBody(key, new NoteSaveCallback(this));
        }
        return repository.formatBody(repository.getBody(key));
    }

    @Override
    public String call() {
        return saveNote();
    }
}

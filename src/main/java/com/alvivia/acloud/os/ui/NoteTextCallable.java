/*
 * Looks up the name stored for key through TypeDao on the shared application context; call
 * delegates to load so the lookup can run as a Callable.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class NoteTextCallable implements Callable<String> {
    final NoteActivity activity;
    private final String key;

    NoteTextCallable(NoteActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public String load() {
        return new TypeDao(NoteActivity.appContext).getName(key);
    }

    @Override
    public String call() {
        return load();
    }
}

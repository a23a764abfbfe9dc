/*
 * Gathers type info for noteId as a string array. It first reads the user info and sets the
 * activity's authorName from index 2, then looks up the type record. When _type is 49 and a
 * non-blank B11 extra names a book, indices 2 and 3 are replaced with that book's appId and
 * appName.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteInfoCallable implements Callable<String[]> {
    final NoteActivity activity;
    private final String noteId;

    NoteInfoCallable(NoteActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    public String[] loadInfo() {
        String[] result;
        final TypeDao typeTable = new TypeDao(NoteActivity.appContext);
        String[] typeInfo = typeTable.getUserInfo();
        // typeInfo must have at least three entries, since index 2 is read.
        activity.authorName = typeInfo[2];
        int businessType = activity.getIntent().getIntExtra("_type", 0);
        result = typeTable.findById(noteId);
        // In this branch result must be non-null with at least four entries, because indices 2 and
        // 3 are overwritten.
        if (49 == businessType) {
            BookBiz bookBiz = new BookBiz(NoteActivity.appContext);
            String bookId = activity.getIntent().getStringExtra("B11");
            if (!HtmlTextUtils.isBlank(bookId)) {
                Book book = bookBiz.findBookById(bookId);
                result[2] = book.appId;
                result[3] = book.appName;
            }
        }
        return result;
    }

    @Override
    public String[] call() {
        return loadInfo();
    }
}

/*
 * Callable that resolves the type row for NoteDetailActivity from its intent and returns it as an
 * array. Types 38 and 26 map to fixed business types; otherwise the "_data" extra selects a type
 * by id, or type "1" is used when it is empty. The row is then patched with a book id and name at
 * indexes 2 and 3.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteInfoTask implements Callable {
    final NoteDetailActivity activity;

    NoteInfoTask(NoteDetailActivity activity) {
        this.activity = activity;
    }

    public String[] loadNoteInfo() {
        TypeDao typeDao = new TypeDao(NoteDetailActivity.appContext);
        String[] noteInfo;
        int typeMode = activity.getIntent().getIntExtra("_type", 0);
        // The intent type takes priority, so "_data" is read only for types other than 38 and 26.
        if (38 == typeMode) {
            noteInfo = typeDao.findBusinessType("2");
        } else if (26 == typeMode) {
            noteInfo = typeDao.findBusinessType("4");
        } else {
            String data = activity.getIntent().getStringExtra("_data");
            if (TextUtils.isEmpty(data)) {
                noteInfo = typeDao.findBusinessType("1");
            } else {
                noteInfo = typeDao.findById(data);
            }
        }
        // When index 7 is "B52", book number 1 of type "B51" always replaces the type's own book,
        // even one that is not blank.
        if ("B52".equals(noteInfo[7])) {
            BookBiz bookBiz = new BookBiz(NoteDetailActivity.appContext);
            String[] bookInfo = bookBiz.queryIdNameByTypeAndNo("B51", 1);
            noteInfo[2] = bookInfo[0];
            noteInfo[3] = bookInfo[1];
        } else if (HtmlTextUtils.isBlank(noteInfo[3])) {
            // No book set for this type: fall back to the "B11" book
            BookBiz bookBiz = new BookBiz(NoteDetailActivity.appContext);
            Book book = bookBiz.findTopBook("B11");
            noteInfo[2] = book.appId;
            noteInfo[3] = book.appName;
        }
        return noteInfo;
    }

    @Override
    public Object call() {
        return loadNoteInfo();
    }
}

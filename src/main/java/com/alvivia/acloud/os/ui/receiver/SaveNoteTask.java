/*
 * Background task that turns the post-call popup text into a new note in the home book. The note
 * is linked to the caller's company from itemInfo and owned by the logged-in user. It is saved
 * locally and uploaded only when a network is available.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.Context;
import android.widget.EditText;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class SaveNoteTask implements Callable {

    final PhoneStatReceiver receiver;

    SaveNoteTask(PhoneStatReceiver receiver, EditText text, Map itemInfo) {
        this.receiver = receiver;
        this.text = text;
        this.itemInfo = itemInfo;
    }

    @Override
    public Object call() {
        return saveNote();
    }

    private final EditText text;
    private final Map itemInfo;

    public Void saveNote() {
        Context context = receiver.context;
        // The text is read when the task runs, after the popup has been removed, not at the moment
        // the button was pressed.
        String itemBody = text.getText().toString();
        NoteBiz noteApi = new NoteBiz(context);
        BookBiz bookApi = new BookBiz(context);
        Book book = bookApi.findHomeBook();
        // The session array must have at least three entries; entry 0 fills both the owner id and
        // the user id.
        String[] loginSession = noteApi.getLoginSession();
        Note note = new Note();
        // The generated id is kept so the note can be uploaded by id after the local save.
        String id = note.itemId = HtmlTextUtils.generateUuid();
        note.itemName = HtmlTextUtils.truncateWithoutEllipsis(itemBody, 30);
        note.itemBody = itemBody;
        note.appId = book.appId;
        note.appName = book.appName;
        // itemInfo must be non-null here; it is the map captured when the confirm button was
        // pressed.
        note.itemBus = (String) itemInfo.get("itemman_item");
        note.itemBusName = (String) itemInfo.get("item_name");
        note.itemFirstDate = DateUtils.getNowDateTime();
        note.itemLastDate = DateUtils.getNowDateTime();
        note.itemOwn = loginSession[2];
        note.itemOwnId = loginSession[0];
        note.orgId = loginSession[1];
        note.userId = loginSession[0];
        note.itemType = noteApi.resolveMsgTypeId("2");
        note.type1_type = "B12";
        note.itemFlag = 1;
        noteApi.saveNote(note);
        // Without a network the note is only saved locally, and nothing in this task tries the
        // upload again.
        if (noteApi.isNetworkAvailable()) {
            SyncHelper.uploadNote(context, id);
        }
        return null;
    }
}

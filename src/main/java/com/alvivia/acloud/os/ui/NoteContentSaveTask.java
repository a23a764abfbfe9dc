/*
 * Saves the open note in a background Callable. It fills the note's id and type, appends
 * attachment HTML, formats the body and turns newlines into br tags. It then writes the body, text
 * and upload data through NoteBiz and uploads attachments. When the network is up, it also uploads
 * the note, and it always returns null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteContentSaveTask implements Callable<String> {
    final NoteContentActivity activity;

    NoteContentSaveTask(NoteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call()
    {
        return saveNote();
    }

    public String saveNote()
    {
        // A missing note is created here so every later step has an object to fill.
        if(activity.note == null)
            activity.note = new Note();
        activity.note.itemId = activity.itemId;
        activity.note.itemTypeMode = activity.contentFragment.getType();
        NoteBiz biz = new NoteBiz(NoteContentActivity.appContext);
        String session[] = biz.getLoginSession();
        Note note = activity.note;
        // buildAttachmentHtml receives session[1], so the login session array must hold at least
        // two elements.
        note.itemBody = (new StringBuilder(String.valueOf(note.itemBody))).append(HtmlTextUtils.buildAttachmentHtml(NoteContentActivity.appContext, session[1])).toString();
        activity.note.itemBody = biz.formatText(activity.note.itemBody);
        // Newlines become br tags only after formatText has run on the body.
        activity.note.itemBody = HtmlTextUtils.newlineToBr(activity.note.itemBody);
        biz.updateNoteBody(activity.note.itemId, activity.note.itemBody, activity.note.itemText, activity.note.itemUploadData);
        activity.uploadAttachments();
        if(biz.isNetworkAvailable())
            SyncHelper.uploadNote(NoteContentActivity.appContext, activity.itemId);
        return null;
    }
}

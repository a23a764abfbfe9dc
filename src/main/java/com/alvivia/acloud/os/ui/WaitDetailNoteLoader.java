/*
 * Loads the note for the activity's current item id through NoteBiz. It uses the local copy when
 * one exists. Otherwise it syncs the note from the server when the network is up and reads it
 * back, and without a network it shows a network error. Any note it finds sets the activity's
 * parentId from the note's appId.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

/**
 * 加载待办详细信息
 */
class WaitDetailNoteLoader implements Callable {

    final WaitDetailActivity activity;

    WaitDetailNoteLoader(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public Object call(){
        return loadNote();
    }

    public Note loadNote(){
        Note note = null;
        String noteId = activity.itemId;
        NoteBiz noteBiz = new NoteBiz(WaitDetailActivity.context);
        if(noteBiz.hasItem(noteId)){
            note = noteBiz.getNote(noteId);
        }else{
            // Any message the sync reports is shown to the user through this handler.
            WaitDetailMessageHandler handler = new WaitDetailMessageHandler(this);
            if(noteBiz.isNetworkAvailable()){
                noteBiz.syncFollowNote(noteId, handler);
                // Reading back after the sync returns null if the sync stored nothing for this id.
                note = noteBiz.getNote(noteId);
            }else{
                activity.messageHandler.showMessage(R.string.error_network);
            }
        }
        if(note != null){
            // parentId is set only when a note was found; if the load yields null, the previous
            // value remains.
            activity.parentId = note.appId;
        }
        return note;
    }
}

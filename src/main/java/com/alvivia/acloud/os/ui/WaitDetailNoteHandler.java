/*
 * Completion callback for the note load. onResult casts the untyped result to Note, so it must be
 * a Note or null, and passes it to onNoteLoaded.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 待办详细信息加载后处理
 */
class WaitDetailNoteHandler implements ResultCallback{

    final WaitDetailActivity activity;

    WaitDetailNoteHandler(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        onNoteLoaded((Note)result);
    }

    public void onNoteLoaded(Note note){
    }
}

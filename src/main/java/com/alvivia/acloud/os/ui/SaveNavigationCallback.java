/*
 * Decides where NoteDetailActivity goes after SaveNoteTask. Type 154 passes the note, the deleted
 * resource ids and the custom field values to NoticeActivity with request code 12; for that type
 * SaveNoteTask has not saved the note locally. For other types a note whose item id text is blank
 * closes with RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;
import java.util.Set;

/**
 * Runs on the UI thread after SaveNoteTask. A non-null error ("##", no directory) keeps the screen
 * open with its edits.
 */
class SaveNavigationCallback implements ResultCallback {
    final NoteDetailActivity activity;

    SaveNavigationCallback(NoteDetailActivity outer) {
        activity = outer;
    }

    @Override
    public void onResult(Object object) {
        this.navigateAfterSave((String)object);
    }

    public void navigateAfterSave(String error) {
        if (error != null) {
            // Any non-null string shows R.string.dir_un_exists, whatever its text.
            activity.messageHandler.showMessageById(R.string.dir_un_exists);
            return;
        }
        int type = activity.getIntent().getIntExtra("_type", 0);
        if (154 == type) {
            Intent intent = new Intent();
            intent.putExtra("_serializable", activity.note);
            intent.putExtra("_data", activity.deletedResIds);
            // Custom field values are stored locally under activity.itemId and also copied into a
            // Bundle, so NoticeActivity receives them as strings.
            Map<String, String> attrs = activity.customFieldFragment.getFieldValues();
            // A null or empty map skips both the save and the "_field" extra.
            if (null != attrs && !attrs.isEmpty()) {
                new ItemValueBiz(NoteDetailActivity.appContext).saveItem(activity.itemId, attrs);
                Bundle bundle = new Bundle();
                Set<String> keys = attrs.keySet();
                for (String key : keys) {
                    bundle.putString(key, attrs.get(key));
                }
                intent.putExtra("_field", bundle);
            }
            intent.setClass(activity, NoticeActivity.class);
            activity.startActivityForResult(intent,12);
        } else if (HtmlTextUtils.isBlank(activity.getItemIdText())) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

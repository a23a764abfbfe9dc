/*
 * Handles the save button: it hides the keyboard, saves an open popup fragment and then saves the
 * note. A new note with _type 54 looks up the flow count of its type. A count of zero clears
 * flowStep and flowSta and saves at once; any other count shows a popup of save options handled by
 * SaveOptionListener.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class SaveClickListener implements View.OnClickListener {
    final NoteActivity activity;

    SaveClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Keyboard and popup errors are printed and swallowed, so the note save below still runs.
        try {
            UiUtils.hideKeyboard(activity.getHostActivity());
            // popupFragment.save runs only when popupContent is visible and the fragment exists.
            if (UiUtils.isVisible(activity.popupContent)) {
                if (activity.popupFragment != null) {
                    activity.popupFragment.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int businessType = activity.getIntent().getIntExtra("_type", 0);
        final String key = activity.getNoteKey();
        // a new approval note with a flow lets the user choose how to save it
        if (businessType == 54 && HtmlTextUtils.isBlank(key)) {
            // titleView's tag holds the type key and must be set, or toString throws.
            String type = activity.titleView.getTag().toString();
            final TypeDao typeTable = new TypeDao(NoteActivity.appContext);
            int flow = typeTable.getFlowCount(type);
            // originalNote must exist because both branches below write its flow fields.
            activity.originalNote = activity.originalNote == null ? new Note() : activity.originalNote;
            if (flow == 0) {
                activity.originalNote.flowStep = 0;
                activity.originalNote.flowSta = 0;
                activity.checkAndSave();
            } else {
                String[] options = activity.getResources().getStringArray(R.array.save_way);
                int[] imageIds = new int[]{R.drawable.examine_submit, R.drawable.examine_save};
                // The popup is kept on the activity so that SaveOptionListener can dismiss it
                // later.
                activity.popupWindow = UiUtils.createIconPopup(NoteActivity.appContext, options, imageIds, new SaveOptionListener(this));
                activity.popupWindow.showAsDropDown(view);
            }
        } else {
            activity.checkAndSave();
        }
    }
}

/*
 * Applies a loaded record to the note detail screen, then posts message 8 so NoteDetailHandler
 * builds the fragments. It branches on the intent's "_type": 38 and 26 copy "_customer_id" onto
 * the note, 26 also builds a reminder WarnModel and its label, and 154 hides the drag-collapse
 * frame and relabels the save button. For any non-empty array, the frame's tag and the app info
 * are set; an empty array changes nothing and posts no message.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Model setting callback class
 */
class NoteDetailLoader implements ResultCallback {

    final NoteDetailActivity detailActivity;

    NoteDetailLoader(NoteDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onResult(Object data) {
        applyIntentData((String[]) data);
    }

    /**
     * Apply intent data to the activity.
     */
    public void applyIntentData(String[] data) {
        // The array must hold at least eight entries, since indices 0, 2, 3 and 7 are read below.
        if (!HtmlTextUtils.isEmptyArray(data)) {
            int type = detailActivity.getIntent().getIntExtra("_type", 0);

            if (38 == type) {
                detailActivity.note.itemBus = detailActivity.getIntent().getStringExtra("_customer_id");
            } else if (26 == type) {
                detailActivity.note.itemBus = detailActivity.getIntent().getStringExtra("_customer_id");

                String[] model = detailActivity.getIntent().getStringArrayExtra("_model");
                // With no "_model" extra, the reminder defaults to state 1 at the current time
                // formatted as yyyy-MM-dd HH:mm.
                if (HtmlTextUtils.isEmptyArray(model)) {
                    detailActivity.note.warnSta = 1;
                    detailActivity.note.warnDate = DateUtils.formatNow("yyyy-MM-dd HH:mm");
                } else {
                    // Otherwise model[0] is parsed with parseIntOrZero for the state, and model[1]
                    // supplies the date-time in the same format.
                    detailActivity.note.warnSta = HtmlTextUtils.parseIntOrZero(model[0]);
                    detailActivity.note.warnDate = model[1];
                }

                // warnDate must contain a space: the part before it is the date and the part after
                // it is the time, both fed to formatShortDate and to the WarnModel.
                String[] dateTime = detailActivity.note.warnDate.split(" ");
                String formattedDate = DateUtils.formatShortDate(dateTime[0], dateTime[1], false);
                detailActivity.warnDateText = formattedDate;
                // The activity's warnState and the model's warnState are set to 1 whatever warnSta
                // holds.
                detailActivity.warnState = 1;
                detailActivity.backlogNewText.setText(formattedDate);

                WarnModel warnModel = new WarnModel();
                warnModel.isPublish = 0;
                warnModel.itemId = detailActivity.itemId;
                warnModel.warnDate = dateTime[0];
                warnModel.warnTime = dateTime[1];
                warnModel.warnState = 1;

                detailActivity.warnModel = warnModel;
                // The model is kept both on the activity and as the label's tag, and the icon is
                // refreshed from its state.
                detailActivity.backlogNewText.setTag(warnModel);
                detailActivity.updateBacklogIcon(warnModel.warnState);
            } else if (154 == type) {
                UiUtils.hideView(detailActivity.dragCollapseFrame);
                detailActivity.saveLabel.setText(R.string.confirm);
            }

            // This two-element layout is what NoteDetailHandler reads for messages 2 and 8.
            detailActivity.dragCollapseFrame.setTag(new String[]{data[7], data[0]});

            String[] appData = detailActivity.getIntent().getStringArrayExtra("_dir");
            // The "_dir" extra is used only when its first two entries are both non-blank.
            // Otherwise data[2] and data[3] supply the two setAppInfo values.
            if (!HtmlTextUtils.isEmptyArray(appData)
                    && !HtmlTextUtils.isBlank(appData[0])
                    && !HtmlTextUtils.isBlank(appData[1])) {
                detailActivity.setAppInfo(appData[0], appData[1]);
            } else {
                detailActivity.setAppInfo(data[2], data[3]);
            }

            // The flag and clearContent both run before message 8 is posted, so the handler builds
            // onto a cleared screen.
            detailActivity.dataLoaded = true;
            detailActivity.clearContent();
            detailActivity.handler.sendEmptyMessage(8);
        }
    }
}

/*
 * Builds a flow line for an item, with step names joined by arrows and the current step colored.
 * It also records the current step's details in DetailActivity.extraData. First, getFlowStep
 * either fills extraData or, if its text passes isHashTagged, toasts that text and clears
 * extraData. Next, getFlowItems supplies the names. A failed or empty result falls back to the
 * cur_exam_person string formatted with flowTo.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;
import android.text.SpannableStringBuilder;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

class DetailFlowTask implements Callable {
    final DetailActivity activity;

    private final String itemType;

    private final int stepNo;

    private final String flowTo;

    private final int flowStatus;

    private final String itemId;

    DetailFlowTask(DetailActivity activity, String itemType, int stepNo, String flowTo, int flowStatus, String itemId) {
        this.activity = activity;
        this.itemType = itemType;
        this.stepNo = stepNo;
        this.flowTo = flowTo;
        this.flowStatus = flowStatus;
        this.itemId = itemId;
    }

    public SpannableStringBuilder buildFlowText() throws JSONException {
        int start = 0;
        int end = 0;
        NoteBiz dao = new NoteBiz(DetailActivity.appContext);
        // The step definition is requested with stepNo - 1, one less than the value compared
        // against typeflow_step below.
        String stepStr = dao.getFlowStep(itemType, stepNo - 1);
        if (HtmlTextUtils.isHashTagged(stepStr)) {
            activity.toaster.showToast(stepStr);
            activity.extraData = null;
        } else {
            List<ContentValues> list = JsonUtils.parseTable(stepStr);
            // A null list leaves all four slots null. Each row overwrites all four slots, so the
            // last row's typeflow_step and typeflow_edit are kept, next to flowTo and flowStatus
            // as a string.
            activity.extraData = new String[4];
            if (list != null) {
                for (ContentValues cv : list) {
                    activity.extraData[0] = flowTo;
                    activity.extraData[1] = flowStatus + "";
                    activity.extraData[2] = cv.getAsString("typeflow_step");
                    activity.extraData[3] = cv.getAsString("typeflow_edit");
                }
            }
        }
        String items = dao.getFlowItems(itemId);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (HtmlTextUtils.isHashTagged(items)) {
            activity.toaster.showToast(items);
            ssb.append(activity.getResources().getString(R.string.cur_exam_person, flowTo));
        } else {
            List<ContentValues> list = JsonUtils.parseTable(items);
            if (list == null || list.isEmpty()) {
                ssb.append(activity.getResources().getString(R.string.cur_exam_person, flowTo));
            } else {
                for (ContentValues cv : list) {
                    // start and end mark the name of the matching row. If no row matches, both
                    // stay 0 and the coloring covers an empty range.
                    if (cv.getAsInteger("typeflow_step") == stepNo) {
                        start = ssb.length();
                        ssb.append(cv.getAsString("typeflow_name"));
                        end = ssb.length();
                    } else {
                        ssb.append(cv.getAsString("typeflow_name"));
                    }
                    ssb.append("→");
                }
                // Drop the trailing arrow
                String text = ssb.toString();
                // Every row appends an arrow after its name, so the last arrow is always the
                // trailing one. For example, names A, B, C with B matching give "A→B→C→" with
                // start 2 and end 3. After the delete the text is "A→B→C" with B colored orange,
                // and the offsets are unchanged because the removal lies past them.
                int index = text.lastIndexOf("→");
                if (index > -1) {
                    ssb.delete(index, index + 1);
                }
                ssb = HtmlTextUtils.applyColorToBuilder(activity, start, end, ssb, R.color.orange_font);
            }
        }
        return ssb;
    }

    @Override
    public Object call() throws JSONException {
        return buildFlowText();
    }
}

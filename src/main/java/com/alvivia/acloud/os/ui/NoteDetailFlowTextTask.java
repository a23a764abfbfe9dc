/*
 * Builds the flow text for a note in a background Callable. It first fetches the step before the
 * current one and stores person, edit and that row's step and edit values in activity.extraInfo,
 * which NoteDetailFlowTextCallback later attaches as a tag. It then fetches the flow items, joins
 * their names with arrows and colors the current step's name. When there are no items, it falls
 * back to a string naming person. Each hash-tagged reply is shown through the message handler.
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

class NoteDetailFlowTextTask implements Callable<SpannableStringBuilder> {
    final NoteDetailActivity activity;

    private final String flowId;

    private final String itemId;

    private final String person;

    private final int edit;

    private final int step;

    /**
     * Arguments arrive as flowId, step, person, edit, itemId, which differs from the field order;
     * callers must keep this order.
     */
    NoteDetailFlowTextTask(NoteDetailActivity activity, String flowId, int step, String person, int edit, String itemId) {
        this.activity = activity;
        this.flowId = flowId;
        this.step = step;
        this.person = person;
        this.edit = edit;
        this.itemId = itemId;
    }

    @Override
    public SpannableStringBuilder call()
        throws JSONException
    {
        return buildFlowText();
    }

    public SpannableStringBuilder buildFlowText()
        throws JSONException
    {
        // When no item matches step, start and end both stay 0 when they reach
        // applyColorToBuilder.
        int end = 0;
        NoteBiz noteBiz = new NoteBiz(NoteDetailActivity.appContext);
        String stepResponse = noteBiz.getFlowStep(flowId, step - 1);
        // A hash-tagged step reply is shown to the user and sets extraInfo to null.
        if(HtmlTextUtils.isHashTagged(stepResponse))
        {
            activity.messageHandler.showMessage(stepResponse);
            activity.extraInfo = null;
        } else
        {
            List list = JsonUtils.parseTable(stepResponse);
            // extraInfo gets four fresh slots even when parsing yields no rows, in which case all
            // four stay null.
            activity.extraInfo = new String[4];
            if (list != null)
            {
                // Every row writes the same four slots, so with several rows only the last row's
                // values remain.
                for(ContentValues stepRow : (List<ContentValues>)list)
                {
                    activity.extraInfo[0] = person;
                    activity.extraInfo[1] = (new StringBuilder(String.valueOf(edit))).toString();
                    activity.extraInfo[2] = stepRow.getAsString("typeflow_step");
                    activity.extraInfo[3] = stepRow.getAsString("typeflow_edit");
                }
            }
        }
        String itemsResponse = noteBiz.getFlowItems(itemId);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A hash-tagged item reply is shown, and the text becomes the cur_exam_person string
        // filled with person.
        if(HtmlTextUtils.isHashTagged(itemsResponse))
        {
            activity.messageHandler.showMessage(itemsResponse);
            builder.append(activity.getResources().getString(R.string.cur_exam_person, new Object[] {
                person
            }));
        } else
        {
            List list = JsonUtils.parseTable(itemsResponse);
            // A null or empty list skips to the same person string after this block.
            if(list != null && !list.isEmpty())
            {
                builder.append(activity.getResources().getString(R.string.cur_step));
                int start = 0;
                // remember where the current step's name lies so it can be highlighted
                for(ContentValues itemRow : (List<ContentValues>)list)
                {
                    // Each row needs an integer typeflow_step. For rows A, B, C where B matches
                    // step, the builder holds the prefix plus "A→B→C→", with start and end around
                    // "B".
                    if(itemRow.getAsInteger("typeflow_step").intValue() == step)
                    {
                        start = builder.length();
                        builder.append(itemRow.getAsString("typeflow_name"));
                        end = builder.length();
                    } else
                    {
                        builder.append(itemRow.getAsString("typeflow_name"));
                    }
                    builder.append("\u2192");
                }
                // An arrow follows every name, so the last arrow found is always the trailing one,
                // even if a name contains an arrow.
                int lastArrow = builder.toString().lastIndexOf("\u2192");
                if(lastArrow > -1)
                    builder.delete(lastArrow, lastArrow + 1);
                // The range from start to end is colored with R.color.orange_font; if several rows
                // match step, only the last one's range is kept.
                return HtmlTextUtils.applyColorToBuilder(activity, start, end, builder, R.color.orange_font);
            }
            builder.append(activity.getResources().getString(R.string.cur_exam_person, new Object[] {
                person
            }));
        }
        return builder;
    }
}

/*
 * List adapter for one day's reminders. Each row is a single TextView reading time, a space, then
 * the title, with the time part coloured orange and the whole line struck through when the
 * reminder's state is above 1.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

public class DayWarnListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private Resources resources;

    /**
     * Raw list whose elements getView casts to WarnModel; any other element type fails there.
     */
    private List items;

    public DayWarnListAdapter(Context context, List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            View view = inflater.inflate(R.layout.text_week, null);
            tv = (TextView) view;
        } else {
            tv = (TextView) convertView;
        }


        WarnModel warn = (WarnModel) getItem(position);
        String time = warn.warnTime;
        String content = warn.itemTitle;
        int warnState = warn.warnState;

        if (HtmlTextUtils.isBlank(content)) {
            // A blank title is replaced by the no-title string, so a row never shows only a time.
            content = resources.getString(R.string.no_title_warn);
        }
        String item = time + " " + content;
        if (HtmlTextUtils.isBlank(time)) {
            time = "";
        }
        // The length is taken after a blank time is emptied, so a blank time colours nothing. For
        // time "09:30" and title "Call", the text is "09:30 Call" and characters 0 to 5 are
        // coloured.
        int timeLength = time.length();
        // colour the leading time part of the line
        SpannableStringBuilder ssb = HtmlTextUtils.buildColoredStringBuilder(context, 0, timeLength, item, R.color.orange_font);
        SpannableStringBuilder strikeString;
        // States 2 and above are struck through; 0 and 1 show plain. A recycled row always gets
        // fresh text, so no old strike remains.
        if (warnState > 1) {
            strikeString = HtmlTextUtils.applyStrikeThrough(ssb);
            tv.setText(strikeString);
        } else {
            tv.setText(ssb);
        }

        return tv;
    }
}

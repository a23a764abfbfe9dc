/*
 * Lists the week-day names from DateUtils.WEEK_NAMES, one row per name, each with a check box and
 * a label. The ticked days come from the selectedDays map passed in, keyed by row position as a
 * string. getView only reads the map, so the caller owns and updates the selection.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Map;

public class WeekAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Keys are positions as strings, for example "0" for the first name in WEEK_NAMES. Values are
     * not read here.
     */
    private Map selectedDays;

    public WeekAdapter(Context context, Map selectedDays) {
        this.selectedDays = selectedDays;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the array length.
        return DateUtils.WEEK_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return DateUtils.WEEK_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position, as the selection keys show.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekViewHolder holder;
        if (convertView == null) {
            holder = new WeekViewHolder();

            convertView = inflater.inflate(R.layout.select_week_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_week);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_week_desc);
        } else {
            holder = (WeekViewHolder) convertView.getTag();
        }

        // Position 2 becomes key "2", so an Integer key in the map would not match.
        String key = String.valueOf(position);
        // Set on every bind, because a recycled row otherwise keeps the previous day's tick.
        if (selectedDays.containsKey(key)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.descText.setText(DateUtils.WEEK_NAMES[position]);

        convertView.setTag(holder);
        return convertView;
    }

}

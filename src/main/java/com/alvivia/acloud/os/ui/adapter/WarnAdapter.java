/*
 * Binds rows of a warning cursor to list items, each showing a title, a date and time, and a
 * checkbox whose checked state follows the item_warn column. newView inflates a row once and
 * stores a WarnViewHolder2 in its tag, and bindView reuses that holder each time the row is
 * recycled. Taps on the checkbox and on the row's frame both reach the listener given to the
 * constructor, with the checkbox as the clicked view.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class WarnAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    /**
     * Package-visible so WarnCheckClickListener can forward frame taps to it; may be null.
     */
    View.OnClickListener clickListener;

    public WarnAdapter(Context context, Cursor c, View.OnClickListener clickListener, boolean autoRequery) {
        // The cursor is registered for automatic requery with true, whatever autoRequery holds.
        super(context, c, true);
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder was attached in newView, so every view passed here carries one.
        final WarnViewHolder2 holder = (WarnViewHolder2) view.getTag();
        String title = cursor.getString(cursor.getColumnIndex("item_name"));
        String date = cursor.getString(cursor.getColumnIndex("item_warndate"));
        String time = cursor.getString(cursor.getColumnIndex("item_time"));
        String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
        // Stored on the holder, but the click listener reads the id from the checkbox tag instead.
        holder.itemId = itemId;
        // Views are made visible again first because a recycled row may have been hidden by the
        // unknown-state branch below.
        holder.tvContent.setVisibility(View.VISIBLE);
        holder.cbWarn.setVisibility(View.VISIBLE);
        holder.tvDate.setVisibility(View.VISIBLE);
        // State 1 shows an unchecked box, states 2 and 3 a checked one.
        int warnState = cursor.getInt(cursor.getColumnIndex("item_warn"));
        if (warnState== 1) {
            if (HtmlTextUtils.isBlank(title)) {
                // A blank title falls back to a fixed string resource; the other steps match the
                // titled case.
                holder.tvContent.setText(R.string.no_title_warn);
                holder.cbWarn.setChecked(false);
                holder.tvDate.setText(date + "   " + time);
                // The tag joins id and state with a space, so id "42" in state 1 gives "42 1" for
                // the listener to split.
                holder.cbWarn.setTag(itemId + " " + warnState);
                holder.cbWarn.setOnClickListener(clickListener);
            } else {
                holder.tvContent.setText(title);
                holder.cbWarn.setChecked(false);
                holder.tvDate.setText(date + "   " + time);
                holder.cbWarn.setTag(itemId + " " + warnState);
                holder.cbWarn.setOnClickListener(clickListener);
            }
        } else {
            // states 2 and 3 are shown checked, any other state hides the row's views
            if (warnState == 2 || warnState == 3) {
                if (HtmlTextUtils.isBlank(title)) {
                    holder.tvContent.setText(R.string.no_title_warn);
                    holder.cbWarn.setChecked(true);
                    holder.tvDate.setText(date + "   " + time);
                    holder.cbWarn.setTag(itemId + " " + warnState);
                    holder.cbWarn.setOnClickListener(clickListener);
                } else {
                    holder.tvContent.setText(title);
                    holder.cbWarn.setChecked(true);
                    holder.tvDate.setText(date + "   " + time);
                    holder.cbWarn.setTag(itemId + " " + warnState);
                    holder.cbWarn.setOnClickListener(clickListener);
                }
            } else {
                // Rows with any other state keep their space in the list but show nothing.
                UiUtils.hideView(holder.tvContent);
                UiUtils.hideView(holder.cbWarn);
                UiUtils.hideView(holder.tvDate);
            }
        }
        // A new forwarding listener is made on each bind so it holds this row's current holder.
        holder.frameLayout.setOnClickListener(new WarnCheckClickListener(this, holder));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        WarnViewHolder2 holder = new WarnViewHolder2();
        // Inflated with no parent, so the row's root layout parameters come from the list at
        // attach time.
        View view = inflater.inflate(R.layout.warn_list_item,null);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_warncontent);
        holder.tvDate = (TextView) view.findViewById(R.id.itemwarn_date);
        holder.cbWarn = (CheckBox) view.findViewById(R.id.changewarn);
        holder.frameLayout = (FrameLayout) view.findViewById(R.id.flay);
        view.setTag(holder);
        return view;
    }
}

/*
 * Fills a grid of week days. Each of the first seven cells shows a date with its weekday name and
 * loads that day's items into a list, and any later cell shows the week-of-year number of the
 * first date. The constructor works out one list height from the screen size, and every cell uses
 * it. Cells are cached by position, and each new day cell starts its own asynchronous load.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.DialogUtils;

public class WeekGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * At least eight entries are read: positions 0-6 are the shown dates and position 7 is the
     * date to highlight. getCount returns the full length, so position 7 is the week-number cell.
     */
    private String[] days;
    private String[] weekNames;
    private int itemHeight;
    private float textSize;
    Context context;
    String userId;

    /**
     * Views by position; a cached view is returned only when the grid also passes a convertView.
     */
    private SparseArray viewCache = new SparseArray(8);

    public WeekGridAdapter(Context context, String[] dateStrings, String userId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.days = dateStrings;
        this.userId = userId;
        Resources res = context.getResources();
        weekNames = res.getStringArray(R.array.week);

        DeviceInfo deviceInfo = new DeviceInfo(context);
        int editHeight = res.getDimensionPixelSize(R.dimen.item_height);
        int screenHeight = deviceInfo.getScreenHeight();
        // The context must be an Activity, or this cast throws.
        int statusBarHeight = DialogUtils.getStatusBarHeight((Activity) context);
        // With no status-bar height, the screen minus the edit row and a bottom bar is split into
        // four rows; e.g. 1280 - 96 - 140 = 1044 gives 261 per row.
        if (statusBarHeight == 0) {
            int bottomHeight = res.getDimensionPixelSize(R.dimen.seventy_dip);
            int rowCount = 4;
            itemHeight = (screenHeight - editHeight - bottomHeight) / rowCount;
        } else {
            // Otherwise the status bar, an edit-height bar and four one-unit dividers are also
            // taken off before dividing by four.
            int cutHeight = res.getDimensionPixelSize(R.dimen.one);
            itemHeight = (screenHeight - editHeight - statusBarHeight - res.getDimensionPixelSize(R.dimen.edit_height) - cutHeight * 4) / 4;
        }
        int titleHeight = res.getDimensionPixelSize(R.dimen.week_item_title);
        // The cell title is taken off so the list fills the rest of the row; a result below one
        // item height falls back to the fixed week height.
        itemHeight = itemHeight - titleHeight;
        if (itemHeight < editHeight) {
            itemHeight = res.getDimensionPixelSize(R.dimen.week_height);
        }
        textSize = res.getDimension(R.dimen.max_size);
        System.out.println("===" + textSize);
    }

    @Override
    public int getCount() {
        return this.days.length;
    }

    @Override
    public Object getItem(int position) {
        return this.days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // With a null convertView, or on the first call for a position, a new cell is inflated and
        // append replaces any cached one, so such a call also starts another load.
        if (viewCache.get(position) != null && convertView != null) {
            view = (View) viewCache.get(position);
        } else {
            view = inflater.inflate(R.layout.week_item, null);
            viewCache.append(position, view);

            WeekDayViewHolder holder = new WeekDayViewHolder();
            holder.weekLabel = (TextView) view.findViewById(R.id.tv_weekname);
            holder.itemList = (MyListView) view.findViewById(R.id.listview_attriutes);
            holder.itemList.setBackgroundColor(Color.TRANSPARENT);

            String day = days[position];
            holder.weekKey = day;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            holder.itemList.setLayoutParams(layoutParams);
            // Positions 0-6 are days and are paired with weekNames by index; any other position
            // becomes the week-number cell.
            if (position < 7) {
                // the eighth entry marks the day to highlight
                if (day.equals(days[7])) {
                    holder.itemList.setBackgroundResource(R.drawable.bg_week_subitem);
                }
                String label = day + " " + weekNames[position];
                holder.weekLabel.setText(label);
                // Each new day cell triggers its own background load for its date.
                loadWeekData(holder.itemList, days[position]);
            } else {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The week number comes from the first date, not from the highlighted one.
                int weekOfYear = DateUtils.getWeekOfYear(days[0]);
                textView.setText(context.getResources().getString(R.string.year_week, weekOfYear));
                holder.itemList.addView(textView);
            }
            view.setTag(holder);
        }
        return view;
    }

    private void loadWeekData(final MyListView itemList, final String currentDate) {
        // Hands a load for currentDate to DialogUtils.runAsync, with a result callback bound to
        // itemList and a separate error callback.
        DialogUtils.runAsync(new WeekLoadTask(this, currentDate), new WeekLoadCallback(this, itemList), new WeekErrorCallback(this));
    }
}

package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DateUtils;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
  final FilterClickListener listener;
  
  FilterItemClickListener(FilterClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    listener.a.popupWindow.dismiss();
    // Positions follow R.array.filter_time. 0 clears the range; 1 to 4 select this week, last
    // week, this month and last month.
    switch(position) {
      case 0:
        // lastName and lastKey hold the range start and end. Null means no date limit.
        listener.a.lastName = null;
        listener.a.lastKey = null;
        break;
      case 1:
        listener.a.lastName = DateUtils.getWeekStart();
        listener.a.lastKey = DateUtils.getWeekEnd();
        break;
      case 2:
        listener.a.lastName = DateUtils.getLastWeekStart();
        listener.a.lastKey = DateUtils.getLastWeekEnd();
        break;
      case 3:
        listener.a.lastName = DateUtils.getMonthStartTimeNow();
        listener.a.lastKey = DateUtils.getMonthEndTimeNow();
        break;
      case 4:
        listener.a.lastName = DateUtils.getLastMonthStart();
        listener.a.lastKey = DateUtils.getPreviousMonthEnd();
        break;
      default:
        listener.a.lastName = null;
        listener.a.lastKey = null;
    }
    listener.a.selectTimeFilter(position);
    // Forces the cursor task to sync again. Passing true restarts paging from the first page.
    listener.a.needsRefresh = true;
    listener.a.runCursorTask(true);
  }
}

/*
 * Applies the chosen time filter by setting the activity's lastName and lastKey pair, then reloads
 * the sign data.
 */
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
    // This is the popup that FilterClickListener stored on the activity.
    listener.activity.popupWindow.dismiss();
    switch(position) {
      // Position 0, and any position above 4, clears both values.
      case 0:
        listener.activity.lastName = null;
        listener.activity.lastKey = null;
        break;
      // Positions 1 to 4 each take a start and an end from the matching pair of DateUtils helpers.
      case 1:
        listener.activity.lastName = DateUtils.getWeekStart();
        listener.activity.lastKey = DateUtils.getWeekEnd();
        break;
      case 2:
        listener.activity.lastName = DateUtils.getLastWeekStart();
        listener.activity.lastKey = DateUtils.getLastWeekEnd();
        break;
      case 3:
        listener.activity.lastName = DateUtils.getMonthStartTimeNow();
        listener.activity.lastKey = DateUtils.getMonthEndTimeNow();
        break;
      case 4:
        listener.activity.lastName = DateUtils.getLastMonthStart();
        listener.activity.lastKey = DateUtils.getPreviousMonthEnd();
        break;
      default:
        listener.activity.lastName = null;
        listener.activity.lastKey = null;
    }
    listener.activity.selectTimeFilter(position);
    // needsRefresh is the flag CursorLoadTask.loadCursor checks before syncing. It is set before
    // runCursorTask(true), so that run will sync.
    listener.activity.needsRefresh = true;
    listener.activity.runCursorTask(true);
  }
}

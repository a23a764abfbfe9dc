/*
 * Renders a Cursor of sign rows in whichever SignListActivity view is showing. While the list is
 * visible, the cursor goes into a new SignCursorAdapter. Otherwise each row is read into a
 * SignModel and drawn as a map marker after the map centres on the last location.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.ui.adapter.SignCursorAdapter;
import com.alvivia.acloud.os.utils.MapUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class CursorCallback implements ResultCallback {
  final SignListActivity activity;

  CursorCallback(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Object result) {
    handleCursor((Cursor)result);
  }
  
  public void handleCursor(Cursor cursor) {
    try {
      // A null or empty cursor shows the tip text, and any row hides it.
      if (cursor != null && cursor.getCount() != 0) 
        UiUtils.hideView(activity.tipText);
      else
        UiUtils.showView(activity.tipText);
      
      if (UiUtils.isVisible(activity.signList)) {
        activity.signList.minLoadCount = activity.searchModel.getLoadCount();
        if (activity.adapter != null) {
          activity.adapter.clearState();
          // The old cursor is closed because the new adapter takes over with cursor.
          Cursor oldCursor = activity.adapter.getCursor();
          if (oldCursor != null) oldCursor.close();
        }
        activity.adapter = new SignCursorAdapter(activity, cursor, activity.signList);
        activity.signList.setAdapter(activity.adapter);
      } else {
        if (cursor == null) return;
        // In map mode no adapter keeps the cursor, so it is closed here on both branches. An empty
        // cursor adds no markers.
        if (cursor.moveToFirst()) {
          List<SignModel> signs = new ArrayList<SignModel>();
          SignDao signDao = new SignDao(SignListActivity.context);
          do {            
            SignModel entity = signDao.readModel(cursor);
            signs.add(entity);
          } while (cursor.moveToNext());
          cursor.close();
          MapUtils.moveToLocation(activity.baiduMap, activity.locator.getLastLocation());
          MapUtils.addMarkers(activity.baiduMap, signs); 
        } else {
          cursor.close();
        }
      }
      activity.signList.onRefreshComplete();
    } catch (Exception e) {
      e.printStackTrace();
      // The refresh indicator is ended on failure too, so the list does not stay in its refreshing
      // state.
      activity.signList.onRefreshComplete();
    }
  }
}

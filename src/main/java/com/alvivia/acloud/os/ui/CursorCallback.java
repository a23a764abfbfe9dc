package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.view.View;

import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.ui.adapter.SignCursorAdapter;
import com.alvivia.acloud.os.utils.MapUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sign cursor in the list, or as map markers when the list is hidden.
 */
class CursorCallback implements ResultCallback {
  final SignListActivity a;

  CursorCallback(SignListActivity signListactivity) {
    this.a = signListactivity;
  }
  
  @Override
  public void onResult(Object obj) {
    handleCursor((Cursor)obj);
  }
  
  public void handleCursor(Cursor c) {
    try {
      // tipText shows only for a null or empty cursor.
      if (c != null && c.getCount() != 0) 
        UiUtils.hideView(a.tipText);
      else
        UiUtils.showView((View) a.tipText);
      
      if (UiUtils.isVisible(a.signList)) {
        a.signList.minLoadCount = a.searchModel.getLoadCount();
        if (a.adapter != null) {
          a.adapter.clearState();
          // The old cursor is closed because the new adapter takes over with c.
          Cursor oc = a.adapter.getCursor();
          if (oc != null) oc.close();
        }
        a.adapter = new SignCursorAdapter(a, c, a.signList);
        a.signList.setAdapter(a.adapter);
      } else {
        // In map mode the cursor is read fully into models and closed here.
        if (c == null) return;
        if (c.moveToFirst()) {
          List<SignModel> signs = new ArrayList<SignModel>();
          SignDao bo = new SignDao(SignListActivity.context);
          do {            
            SignModel entity = bo.readModel(c);
            signs.add(entity);
          } while (c.moveToNext());
          c.close();
          MapUtils.moveToLocation(a.baiduMap, a.locator.getLastLocation());
          MapUtils.addMarkers(a.baiduMap, signs); 
        } else {
          c.close();
        }
      }
      // A null cursor in map mode returns before this, so onLoadComplete is skipped there. After
      // an exception it still runs.
      a.signList.onRefreshComplete();
    } catch (Exception e) {
      e.printStackTrace();
      a.signList.onRefreshComplete();
    }
  }
}

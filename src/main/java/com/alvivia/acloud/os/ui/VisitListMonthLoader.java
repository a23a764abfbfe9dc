/*
 * Loads, in the background, a date map from SignDao.getCheckInDateMap for the department held in
 * the activity's dept selector tag. The range runs from the start of date's month to date. With
 * refresh set, the server is queried for that range first. Without a selected department it shows
 * an error and returns null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 加载拜访列表
 */
class VisitListMonthLoader implements Callable{

    final VisitListActivity activity;
    private final String date;
    private final boolean refresh;

    VisitListMonthLoader(VisitListActivity activity, String date, boolean refresh){
        this.activity = activity;
        this.date = date;
        this.refresh = refresh;
    }

    @Override
    public Object call(){
        return loadVisitMap();
    }

    public Map loadVisitMap(){
        Map visitMap = null;
        Object deptTag = activity.deptSelectView.getTag();
        // A null tag means no department is chosen yet.
        if(deptTag == null){
            activity.messageHandler.showMessage(R.string.error_data);
            return visitMap;
        }
        SignDao signDao = new SignDao(VisitListActivity.context);
        String first = DateUtils.getMonthStartOf(date);
        String last = DateUtils.toDateString(date);
        if(refresh){
            // The server call's result is not read here; the map is read from SignDao once the
            // call returns.
            signDao.queryCheckInFromServer(deptTag.toString(), first, last, "0");
        }
        visitMap = signDao.getCheckInDateMap(deptTag.toString(), first, last);
        return visitMap;
    }
}

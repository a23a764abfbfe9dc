/*
 * Callable that loads the visits for one date and for the department held in deptSelectView's tag,
 * returning null when no department is set. When syncFirst is true and the network is up, it first
 * syncs that whole day from the server, then reads the local records with queryByOwner.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;

import java.util.List;
import java.util.concurrent.Callable;

class VisitListLoader implements Callable {

    VisitListLoader(VisitListActivity activity, boolean syncFirst, String date) {
        this.activity = activity;
        this.syncFirst = syncFirst;
        this.date = date;
    }

    public List loadList() {
        Object tag = activity.deptSelectView.getTag();
        if (tag == null) {
            return null;
        }
        SignDao signDao = new SignDao(activity);
        String deptId = tag.toString();
        List<SignModel> visits = null;
        // Sync the whole day from the server before reading local records
        if (signDao.isNetworkAvailable() && syncFirst) {
            StringBuilder startDate = new StringBuilder(String.valueOf(date));
            startDate.append(" 00:00:00");
            StringBuilder endDate = new StringBuilder(String.valueOf(date));
            endDate.append(" 23:59:59");
            signDao.syncCheckIn(deptId, startDate.toString(), endDate.toString(), 1, null);
        }
        // Local records are read even when the sync is skipped, so offline use shows what was
        // stored earlier.
        visits = signDao.queryByOwner(deptId, date, 0);
        return visits;
    }

    @Override
	public Object call() {
		return loadList();
	}

    final VisitListActivity activity;
    private final boolean syncFirst;
    private final String date;
}

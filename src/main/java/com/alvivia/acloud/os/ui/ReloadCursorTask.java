/*
 * Refreshes the application screen's B12 type cursor, storing it directly in activity.cursor; the
 * task itself returns null. The old cursor is closed before each replacement.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

/* package */ class ReloadCursorTask implements Callable {
    final ApplicationActivity activity;
    private final boolean refresh;

    ReloadCursorTask(ApplicationActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public Cursor reloadCursor() {
        TypeDao typeDao = new TypeDao(ApplicationActivity.appContext);

        if (activity.cursor != null) {
            activity.cursor.close();
        }

        activity.cursor = typeDao.queryLocalTypes("B12");
        // When refresh is set, or the local query finds nothing, types are synced from the server
        // and queried again. The second result is kept even if it is still empty.
        if (activity.cursor == null || activity.cursor.getCount() == 0 || refresh) {
            // 强制刷新或者本地无数据时重新加载
            if (activity.cursor != null) {
                activity.cursor.close();
            }
            typeDao.syncFromServer((String) null);
            activity.cursor = typeDao.queryLocalTypes("B12");
        }

        return null;

    }

    @Override
    public Object call() {
        return reloadCursor();
    }
}

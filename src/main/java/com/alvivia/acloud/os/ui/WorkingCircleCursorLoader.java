/*
 * Fetches a page of circle posts from the server, caches it locally and returns a cursor over the
 * cached rows for one source. A preference keyed by a fixed prefix plus extraData[1] holds the
 * message stamp of the last post received. A refresh clears that stamp before querying, and each
 * non-empty page overwrites it. Failure results are shown as a message and the method returns
 * null.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.CircleBiz;
import com.alvivia.acloud.os.dao.CircleResDbHelper;
import com.alvivia.acloud.os.dao.CommentDao;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.work.BbsBean;
import com.alvivia.acloud.os.models.work.CircleBean;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class WorkingCircleCursorLoader implements Callable {
    final WorkingCircleActivity activity;
    private final boolean refresh;

    WorkingCircleCursorLoader(WorkingCircleActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public Cursor loadCircleCursor() {
        CircleBiz circleBiz = new CircleBiz(activity);

        if (refresh) {
            // Clears the stored stamp; the same key is written further down after a non-empty
            // page.
            PrefsUtils.putStringPref(WorkingCircleActivity.appContext,
                    "1c25712c18f19318ef7e3a88054f0347" + activity.extraData[1],
                    "");
        }

        // Index 0 of the login session becomes the current user name, which is also pushed to an
        // existing adapter below.
        activity.currentName = circleBiz.getLoginSession()[0];
        String result = circleBiz.queryCircles(activity.extraData[0], activity.extraData[1]);
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messageHandler.showMessageText(result);
            return null;
        }

        if (activity.adapter != null) {
            activity.adapter.setCurrentUser(activity.currentName);
        }

        BaseMsg baseMsg = JsonUtils.fromJson(result, BaseMsg.class);
        // A negative code, such as -1, shows the server's text as is, with no ## prefix added.
        if (baseMsg.getResultCode() < 0) {
            activity.messageHandler.showMessageText(baseMsg.getResultText());
            return null;
        }

        BbsBean circles = JsonUtils.fromJson(baseMsg.getResultText(), BbsBean.class);
        if (circles != null && circles.aog_gzq != null && circles.aog_gzq.length != 0) {
            int length = circles.aog_gzq.length;
            // minLoadCount follows the page size, so 20 posts give 20, and it is 0 when the page
            // is empty or missing.
            activity.listView.minLoadCount = length;
            // The stamp is taken from the array's last element, so the array order decides which
            // post's stamp is kept.
            CircleBean lastCircle = circles.aog_gzq[length - 1];
            PrefsUtils.putStringPref(WorkingCircleActivity.appContext, "1c25712c18f19318ef7e3a88054f0347" + activity.extraData[1],
                    lastCircle.gzq_messagestamp);
        } else {
            activity.listView.minLoadCount = 0;
        }

        if (circles != null) {
            // Posts, resources and comments are all saved with the same refresh flag, and only
            // when the body parsed into a BbsBean.
            circleBiz.saveCircles(circles.aog_gzq, refresh, activity.extraData[1]);
            CircleResDbHelper helper = new CircleResDbHelper(activity);
            helper.saveBeans(circles.aog_gres, refresh);

            CommentDao commentDao = new CommentDao(activity);
            commentDao.saveComments(circles.aog_gzqcommnet, refresh);
        }

        // The cursor covers the whole local table for extraData[1], including rows cached earlier,
        // not just this page.
        return circleBiz.queryByFrom(activity.extraData[1]);
    }

    @Override
    public Object call() {
        return loadCircleCursor();
    }
}

/*
 * Submits the comment typed in DetailActivity.commentInput for the current note. Online,
 * DiscussDao.postDiscuss sends it and its string is returned. Offline, a Discuss row is built and
 * inserted locally and the method returns null. On either path, the note's comment count is raised
 * unless the result passes HtmlTextUtils.isHashTagged.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class DetailDiscussTask implements Callable {
    final DetailActivity activity;

    DetailDiscussTask(DetailActivity activity) {
        this.activity = activity;
    }

    public String submitDiscuss() {
        DiscussDao discussDao = new DiscussDao(DetailActivity.appContext);
        String noteId = activity.getNoteId();
        String commentText = activity.commentInput.getText().toString();
        String result;
        if (discussDao.isNetworkAvailable()) {
            result = discussDao.postDiscuss(noteId, commentText, DiscussDao.TYPE_ONE);
        } else {
            // The offline row gets a new UUID, itemFlag 1, type TYPE_ONE and both dates set to the
            // current time.
            result = null;
            Discuss discuss = new Discuss();
            discuss.itemBbsId = HtmlTextUtils.generateUuid();
            discuss.itemBbsItem = noteId;
            discuss.itemBbsText = commentText;
            discuss.itemFirstDate = DateUtils.getNowDateTime();
            discuss.itemLastDate = DateUtils.getNowDateTime();
            discuss.itemFlag = 1;
            discuss.itemBbsType = DiscussDao.TYPE_ONE;
            String[] userInfo = discussDao.getLoginSession();
            // Without a login session the row is still inserted, just with no user or org. With a
            // session, index 2 gives the user and index 1 the org.
            if (userInfo != null) {
                discuss.itemBbsUser = userInfo[2];
                discuss.orgId = userInfo[1];
            }
            discussDao.insertObject(discuss);
        }
        if (!HtmlTextUtils.isHashTagged(result)) {
            new NoteBiz(activity).incrementBbsCount(noteId);
        }
        return result;
    }

    @Override
    public Object call() {
        return submitDiscuss();
    }
}

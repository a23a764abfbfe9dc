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

    /**
     * Posts the comment when online. Offline, it stores it as a local Discuss row and returns
     * null.
     */
    public String submitDiscuss() {
        DiscussDao discussDao = new DiscussDao(DetailActivity.appContext);
        String noteId = activity.getNoteId();
        String discuss = activity.commentInput.getText().toString();
        String result;
        if (discussDao.isNetworkAvailable()) {
            result = discussDao.postDiscuss(noteId, discuss, DiscussDao.TYPE_ONE);
        } else {
            // Offline, result stays null, so the bbs count step below still depends on
            // isHashTagged(null).
            result = null;
            Discuss d = new Discuss();
            d.itemBbsId = HtmlTextUtils.generateUuid();
            d.itemBbsItem = noteId;
            d.itemBbsText = discuss;
            d.itemFirstDate = DateUtils.getNowDateTime();
            d.itemLastDate = DateUtils.getNowDateTime();
            d.itemFlag = 1;
            d.itemBbsType = DiscussDao.TYPE_ONE;
            // Index 2 of the login session fills the user and index 1 the org; without a session
            // both stay unset.
            String[] userInfo = discussDao.getLoginSession();
            if (userInfo != null) {
                d.itemBbsUser = userInfo[2];
                d.orgId = userInfo[1];
            }
            discussDao.insertObject(d);
        }
        // The count increases unless the result is tagged.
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

/*
 * Callable that submits the text in NoteDetailActivity's comment field for the current item.
 * Online it posts through DiscussDao.postDiscuss and returns that result. Offline it inserts a
 * local Discuss row with a new UUID, the current time as first and last date and the session's
 * user and org, and returns null. Either way, a result that isHashTagged does not accept calls
 * NoteBiz.incrementBbsCount for the item.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SubmitCommentTask implements Callable {
    final NoteDetailActivity activity;

    SubmitCommentTask(NoteDetailActivity outer) {
        activity = outer;
    }

    public String submitComment() {
        String result = null;
        DiscussDao discussDao = new DiscussDao(NoteDetailActivity.appContext);
        String itemId = activity.getItemIdText();
        String text = activity.commentEdit.getText().toString();
        if (discussDao.isNetworkAvailable()) {
            result = discussDao.postDiscuss(itemId, text, DiscussDao.TYPE_ONE);
        } else {
            // Offline: keep the comment locally
            Discuss discuss = new Discuss();
            discuss.itemBbsId = HtmlTextUtils.generateUuid();
            discuss.itemBbsItem = itemId;
            discuss.itemBbsText = text;
            discuss.itemFirstDate = DateUtils.getNowDateTime();
            discuss.itemLastDate = DateUtils.getNowDateTime();
            discuss.itemFlag = 1;
            discuss.itemBbsType = DiscussDao.TYPE_ONE;
            String[] loginSession = discussDao.getLoginSession();
            // Without a login session the author and org fields stay unset, but the row is still
            // inserted.
            if (null != loginSession) {
                discuss.itemBbsUser = loginSession[2];
                discuss.itemBbsUserId = loginSession[0];
                discuss.orgId = loginSession[1];
            }
            discussDao.insertObject(discuss);
        }
        // Offline the result stays null, so this check alone decides whether the locally stored
        // comment is counted.
        if (!HtmlTextUtils.isHashTagged(result)) {
            new NoteBiz(activity).incrementBbsCount(itemId);
        }
        return result;
    }

    @Override
    public Object call() {
        return submitComment();
    }
}

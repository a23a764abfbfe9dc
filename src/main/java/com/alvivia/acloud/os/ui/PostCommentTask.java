/*
 * Builds and uploads one comment for a circle item, then stores it locally only after the server
 * accepts it. The return value tells the caller what happened. It is null when a type 2 entry
 * already exists for the current user, and a tagged error string when the upload fails or the
 * result code is negative. On success it is the poster's name from the login session.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CommentDao;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.work.CommentBean;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

class PostCommentTask implements Callable {
    final WorkingCircleActivity activity;
    private final int type;
    private final String gzqId;
    private final String body;

    PostCommentTask(WorkingCircleActivity activity, int type, String gzqId, String body) {
        this.activity = activity;
        this.type = type;
        this.gzqId = gzqId;
        this.body = body;
    }

    public String postComment() {
        CommentDao commentDao = new CommentDao(activity);

        // Only type 2 is checked for an earlier entry by this user; type 1 comments can be posted
        // repeatedly.
        if (type == 2 && commentDao.existsForUser(gzqId, activity.currentName)) {
            return null;
        }
        // Indexes 0 and 2 are used as the user id and the user name, so the array must hold at
        // least three entries.
        String[] loginSession = commentDao.getLoginSession();
        CommentBean commentBean = new CommentBean();
        commentBean.gzqcomment_body = body;
        commentBean.gzqcomment_firstdate = DateUtils.getNowDateTime();
        commentBean.gzqcomment_gzqid = gzqId;
        commentBean.gzqcomment_type = type;
        // A fresh id is generated per comment, and the same bean, with the same id, is later
        // inserted locally.
        commentBean.gzqcomment_id = HtmlTextUtils.generateUuid();
        commentBean.gzqcomment_user = loginSession[0];
        commentBean.gzqcomment_username = loginSession[2];
        commentBean.gzqcomment_usertype = "1";
        commentBean.gzqcomment_sta = 1;
        String result = commentDao.addComment(commentBean);

        if (HtmlTextUtils.isHashTagged(result)) {
            return result;
        }

        // Reached only for untagged results, which must parse as a BaseMsg.
        BaseMsg baseMsg = JsonUtils.fromJson(result, BaseMsg.class);
        if (baseMsg.getResultCode() < 0) {
            // The server's failure text is returned with a ## prefix, so a code of -1 yields "##"
            // followed by the result text.
            result = "##" + baseMsg.getResultText();
            return result;
        }
        // The local insert happens only after a successful upload, so a failed post leaves nothing
        // in the local table.
        commentDao.insertObject(commentBean);

        return loginSession[2];
    }

    @Override
    public Object call() {
        return postComment();
    }
}

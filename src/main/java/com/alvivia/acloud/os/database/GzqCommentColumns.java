/*
 * Lists eleven comment column names without an "_id" entry, and a key array pairing the comment id
 * with its work-circle id.
 */
package com.alvivia.acloud.os.database;

public interface GzqCommentColumns {
    public static final String[] gzqCommentAllColumns = {
            "gzqcomment_id", // 评论ID
            "gzqcomment_gzqid", // 工作圈ID
            "gzqcomment_user", // 评论用户ID
            "gzqcomment_username", // 评论用户名称
            "gzqcomment_usertype", // 评论用户类型
            "gzqcomment_body", // 评论内容
            "gzqcomment_type", // 评论类型
            "gzqcomment_sta", // 评论状态
            "gzqcomment_replyid", // 回复用户ID
            "gzqcomment_replyname", // 回复用户名称
            "gzqcomment_firstdate" // 创建时间
    };

    /**
     * Both names also appear in gzqCommentAllColumns, in the same relative order.
     */
    public static final String[] gzqCommentKeyColumns = new String[]{
            "gzqcomment_id",
            "gzqcomment_gzqid"
    };
}

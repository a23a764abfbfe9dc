/*
 * Lists thirteen friends column names, each with its own comment, plus a two-name key array. Both
 * key names also appear in the full list.
 */
package com.alvivia.acloud.os.database;

public interface FriendsColumns {
    public static final String[] friendsAllColumns = new String[] {
            "friends_id", // 好友ID
            "friends_org", // 好友企业ID
            "friends_sta", // 好友状态
            "friends_photo", // 好友头像网址
            "friends_name", // 好友姓名
            "friends_goodid", // 关联用户ID
            "friends_goodorg", // 关联企业ID
            "friends_lastdate", // 相当于修改时间
            "friends_websrv", // 远程服务器标记
            "friends_firstdate", // 首次添加时间
            "friends_invite", // 邀请状态
            "datum_count", // 附件数量
            "datum_type" // 附件类型
    };

    /**
     * Lists friends_goodid first and friends_id second; callers reading by index depend on that
     * order.
     */
    public static final String[] friendsKeyColumns = new String[]{
            "friends_goodid",
            "friends_id"
    };
}

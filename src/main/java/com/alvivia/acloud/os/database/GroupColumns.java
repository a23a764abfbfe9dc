package com.alvivia.acloud.os.database;

/**
 * Group columns.
 */
public interface GroupColumns {
    /**
     * Holds the same 27 names as groupListColumns. Only group_isown, group_grade and group_offpush
     * are ordered differently, so index-based reads differ between the two arrays.
     */
    public static final String[] groupAllColumns = new String[] {
            "_id",
            "group_id", // 微圈ID
            "group_name", // 微圈名称
            "group_alias", // 微圈别名
            "group_type", // 微圈类型
            "group_flag",
            "group_qrcode", // 二维码地址
            "group_limit", // 权限
            "group_photo", // 微圈头像
            "group_microcommunity", // 微社区标志
            "group_project", // 微圈关联项目
            "group_own", // 微圈发起人
            "group_org", // 微圈所属企业
            "group_memberscount", // 成员数量
            "group_isown", // 自己在微圈的身份
            "group_grade", // 评级
            "group_offpush", // 离线消息不打扰状态
            "group_anonymous", // 匿名标誌
            "group_lastcustomer", // 最新访客ID
            "group_city", // 所属市（标签格式）
            "group_communitytype", // 微圈的SNS形式
            "group_public", // 是否公开
            "group_sta", // 微圈状态
            "group_local_img", // 本地头像地址
            "group_thum_img", // 微圈头像缩略图
            "group_firstdate", // 创建时间
            "group_lastdate" // 最后更新时间
    };

    /**
     * Here group_isown comes after group_offpush, not after group_memberscount.
     */
    public static final String[] groupListColumns = new String[] {
            "_id",
            "group_id", // 微圈ID
            "group_name", // 微圈名称
            "group_alias", // 微圈别名
            "group_type", // 微圈类型
            "group_flag",
            "group_qrcode", // 二维码地址
            "group_limit", // 权限
            "group_photo", // 微圈头像
            "group_microcommunity", // 微社区标志
            "group_project", // 微圈关联项目
            "group_own", // 微圈发起人
            "group_org", // 微圈所属企业
            "group_memberscount", // 成员数量
            "group_grade", // 评级
            "group_offpush", // 离线消息不打扰状态
            "group_isown", // 自己在微圈的身份
            "group_anonymous", // 匿名标誌
            "group_lastcustomer", // 最新访客ID
            "group_city", // 所属市（标签格式）
            "group_communitytype", // 微圈的SNS形式
            "group_public", // 是否公开
            "group_sta", // 微圈状态
            "group_local_img", // 本地头像地址
            "group_thum_img", // 微圈头像缩略图
            "group_firstdate", // 创建时间
            "group_lastdate" // 最后更新时间
    };

    /**
     * Groups are matched on id and name, so renaming a group changes the key.
     */
    public static final String[] groupKeyColumns = new String[] {
            "group_id",
            "group_name"
    };
}

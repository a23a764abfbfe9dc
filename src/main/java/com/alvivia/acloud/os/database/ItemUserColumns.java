package com.alvivia.acloud.os.database;

/**
 * Users stored in item form. Per the labels, item_id holds the user id and item_parent the user's
 * company.
 */
public interface ItemUserColumns {
    public static final String[] itemUserAllColumns = new String[] {
            "item_id", // 用户ID
            "item_parent", // 所属用户企业
            "type1_type", // 二级业务分类
            "item_name", // 用户名称
            "item_photo", // 用户头像地址
            "item_firstdate", // 首次添加时间
            "item_sta", // 关联状态
            "item_lastdate", // 相当于修改时间
            "item_qq", // QQ帐号
            "item_mail", // 联系邮件
            "item_day", // 出生年月
            "item_rootname", // root_name
            "item_job", // 岗位
            "item_sex", // 性别
            "item_is_expand", // isExpand
            "datum_desc", // 用户简介
            "item_mobi", // 联系电话
            "item_tel", // 业务电话
            "item_path", // 操作路径
            "item_del", // 删除
            "_id",
            "itemowns_item",
            "userID", // 用户登录名
            "datum_limg", // 用户原图头像
            "itemTagIds", // 标签
            "item_no", // index
            "item_sys", // 系统标记（甘特图）
            "item_flowsta", // 流程状态
            "item_warndate",
            "item_warnenddate",
            "item_addr"
    };

    /**
     * Identified by item id, login name, name, parent and cached user.
     */
    public static final String[] itemUserKeyColumns = new String[] {
            "item_id",
            "userID",
            "item_name",
            "item_parent",
            "_cache_user_code"
    };
}

package com.alvivia.acloud.os.database;

/**
 * Contact columns for an item.
 */
public interface ItemManColumns {
    /**
     * Beyond the contact fields, this array holds sync and conflict state: item_del, item_flag,
     * item_conflict, itemDup and item_operate. It also holds the category item_no.
     */
    public static final String[] itemManAllColumns = new String[]{
            "itemman_org", // 企业ID
            "itemman_id", // 联系人自动编号
            "itemman_item", // 事项ID
            "itemman_name", // 姓名
            "itemman_tel", // 业务电话
            "itemman_mobi", // 联系电话
            "itemman_mail", // 联系邮件
            "itemman_fax", // 传真号码
            "itemman_qq", // QQ帐号
            "itemman_desc", // 联系人简介
            "itemman_sex", // 性别
            "item_no", // 连系人类别
            "itemman_day", // 出生年月
            "itemman_job", // 岗位
            "itemman_dept", // 部门
            "itemman_upgver", // 是否项目圈
            "itemman_addr", // 联系地址
            "itemman_photo", // 头像地址
            "itemman_firstdate", // 首次添加时间
            "itemman_lastdate", // 相当于修改时间
            "item_del", // 删除标记
            "_id",
            "item_flag", // item_flag
            "item_conflict",
            "itemman_limg",
            "itemDup", // itemDup
            "itemDupText", // itemDupText
            "item_operate"
    };

    /**
     * The first twenty names of itemManAllColumns without item_no: contact fields only, with no
     * "_id".
     */
    public static final String[] itemManListColumns = new String[]{
            "itemman_org", // 企业ID
            "itemman_id", // 联系人自动编号
            "itemman_item", // 事项ID
            "itemman_name", // 姓名
            "itemman_tel", // 业务电话
            "itemman_mobi", // 联系电话
            "itemman_mail", // 联系邮件
            "itemman_fax", // 传真号码
            "itemman_qq", // QQ帐号
            "itemman_desc", // 联系人简介
            "itemman_sex", // 性别
            "itemman_day", // 出生年月
            "itemman_job", // 岗位
            "itemman_dept", // 部门
            "itemman_upgver", // 是否项目圈
            "itemman_addr", // 联系地址
            "itemman_photo", // 头像地址
            "itemman_firstdate", // 首次添加时间
            "itemman_lastdate" // 相当于修改时间
    };

    /**
     * Identified by contact id, owning item and cached user.
     */
    public static final String[] itemManKeyColumns = new String[]{
            "itemman_id",
            "itemman_item",
            "_cache_user_code"
    };
}

/*
 * Lists column names for the full item view in three arrays and inherits itemUpgradeColumns from
 * ItemBaseColumns. itemFullListColumns has 46 names, and itemFullKeyColumns has 34 of them in a
 * different order. itemFullLocalColumns has five names, four of them from the list. Index
 * positions differ between the arrays, so a position read against one array does not carry over to
 * another.
 */
package com.alvivia.acloud.os.database;

public interface ItemFullColumns extends ItemBaseColumns {
    /**
     * Starts with "_id", so item_id sits at index 1. Names such as appName, itemLocalNo and
     * localImagePath share the array with the item_ columns.
     */
    public static final String[] itemFullListColumns = new String[] {
            "_id",
            "item_id", // 项目ID
            "item_name", // 项目名称
            "item_upgver",
            "item_parent", // 根项目ID
            "item_body", // 项目说明
            "item_note",
            "item_lastuser", // 项目责任人
            "item_own", // 发送人
            "item_warn",
            "item_warndate",
            "item_root", // 置顶项目
            "item_rootname", // 置顶项目名
            "item_type",
            "item_del", // 删除
            "item_no",
            "item_firstdate", // 阅读时间
            "item_tag", // 事项标签
            "item_lastdate", // 发送时间
            "item_firstuser",
            "type1_type", // 事项分类
            "item_flowend", // 流程标示
            "item_flowcc", // 抄送人信息
            "item_flowedit", // 提交按钮标示
            "item_flowsta", // 流程状态
            "item_flowstep", // 流程节点
            "item_notebbs", // 论坛ID
            "item_flowto", // 流分递交人信息
            "item_file",
            "item_gps",
            "item_gpsname",
            "appName",
            "item_flag", // flag
            "itemGetType", // getType
            "itemLocalNo", // itemLocalNo
            "item_imei", // Imei
            "localImagePath", // 本地图片路径
            "conflict_code", // conflict_code
            "change_code", // change_code
            "item_kind", // item_kind
            "item_warn123", // item_warn123
            "item_warncycle", // item_warncycle
            "item_warnenddate", // item_warnenddate
            "item_ispublic", // item_ispublic
            "item_uploaddata", // item_uploaddata
            "type1_mode" // type1_mode
    };

    /**
     * Omits twelve names found in itemFullListColumns: _id, item_body, item_flowend, item_file,
     * appName, item_flag, itemGetType, itemLocalNo, localImagePath, conflict_code, change_code and
     * item_uploaddata.
     */
    public static final String[] itemFullKeyColumns = new String[] {
            "item_id",
            "item_name",
            "item_upgver",
            "item_parent",
            "item_notebbs",
            "item_lastuser",
            "item_own",
            "item_warn",
            "item_warndate",
            "item_root",
            "item_rootname",
            "item_type",
            "item_del",
            "item_no",
            "item_firstdate",
            "item_lastdate",
            "item_firstuser",
            "item_note",
            "item_flowto",
            "item_flowcc",
            "item_flowedit",
            "item_flowsta",
            "item_flowstep",
            "item_gps",
            "item_gpsname",
            "type1_type",
            "item_kind",
            "item_imei",
            "item_tag",
            "item_warn123",
            "item_warncycle",
            "item_warnenddate",
            "item_ispublic",
            "type1_mode"
    };

    /**
     * "_cache_user_code" is the only entry not found in itemFullListColumns.
     */
    public static final String[] itemFullLocalColumns = new String[] {
            "item_id",
            "item_parent",
            "item_root",
            "item_name",
            "_cache_user_code"
    };
}

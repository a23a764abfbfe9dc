package com.alvivia.acloud.os.database;

/**
 * Projections for locally created items, extending ItemBaseColumns.
 */
public interface ItemLocalColumns extends ItemBaseColumns {
    /**
     * Bracketed numbers are array indexes. For example, item_id is [2] here but [1] in
     * itemLocalInfoColumns, so index-based reads must use the array that was queried.
     */
    public static final String[] LIST_COLUMNS = new String[] {
            "_id", // [0]
            "item_org", // 上级企业ID[1]
            "item_id", // 事项ID[2]
            "item_name", // 事项名称[3]
            "item_rootname", // root_name[4]
            "item_warn", // 预警[5]
            "item_body", // 事项说明[6]
            "item_parent", // 上级选项ID[7]
            "appName", // 应用ID[8]
            "item_root", // 置顶项目[9]
            "item_gps", // GPS事项位置数据[10]
            "item_gpsname", // GPS事项位置名称[11]
            "local_path", // [12]
            "item_own", // 事项责任人[13]
            "item_lastuser", // 最新修改人[14]
            "item_firstdate", // 首次添加时间[15]
            "item_firstuser", // 添加人ID[16]
            "item_del", // 删除或放回回收站[17]
            "item_respath", // [18]
            "item_warndate", // 预警时间[19]
            "item_note", // [20]
            "item_type", // 类型[21]
            "item_flag", // item_flag[22]
            "item_lastdate", // 相当于修改时间[23]
    };

    /**
     * The list projection without "_id", appName, local_path, item_respath, item_note, item_flag
     * and item_lastdate.
     */
    public static final String[] INFO_COLUMNS = new String[] {
            "item_org", // 上级企业ID[0]
            "item_id", // 事项ID[1]
            "item_name", // 事项名称[2]
            "item_rootname", // root_name[3]
            "item_warn", // 预警[4]
            "item_body", // 事项说明[5]
            "item_parent", // 上级选项ID[6]
            "item_root", // 置顶项目[7]
            "item_gps", // GPS事项位置数据[8]
            "item_gpsname", // GPS事项位置名称[9]
            "item_own", // 事项责任人[10]
            "item_lastuser", // 最新修改人[11]
            "item_firstdate", // 首次添加时间[12]
            "item_firstuser", // 添加人ID[13]
            "item_del", // 删除或放回回收站[14]
            "item_warndate", // 预警时间[15]
            "item_type", // 类型[16]
    };

    /**
     * Identified by item id, parent and cached user.
     */
    public static final String[] itemLocalKeyColumns = new String[] {
            "item_id",
            "item_parent",
            "_cache_user_code"
    };
}

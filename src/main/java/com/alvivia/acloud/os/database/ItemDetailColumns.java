package com.alvivia.acloud.os.database;

/**
 * Item projections for detail, list and info queries. In itemDetailColumns the bracketed numbers
 * are array indexes, e.g. "_id" is [24], and inserting a name shifts every later index.
 * itemKeyColumns here also includes item_name, unlike the array of the same name in ItemColumns,
 * so qualify the interface when referring to it.
 */
public interface ItemDetailColumns extends ItemBaseColumns {
    /**
     * 事项详情
     */
    public static final String[] itemDetailColumns = new String[] {
            "item_id", // 事项ID[0]
            "item_parent", // 上级事项ID[1]
            "item_name", // 事项名称[2]
            "item_lastuser", // 最新修改人[3]
            "item_own", // 事项责任人[4]
            "item_firstuser", // 添加人ID[5]
            "item_note", // 事项说明[6]
            "item_lastdate", // 修改时间[7]
            "item_firstdate", // 首次添加时间[8]
            "item_addr", // 事项地址[9]
            "item_mancount", // 联系人数量[10]
            "item_notecount", // 评论数量[11]
            "item_tag", // 标签ID[12]
            "item_gpsname", // GPS事项位置名称[13]
            "item_gps", // GPS事项位置数据[14]
            "item_upgver", // 事项汇总统计[15]
            "item_del", // 删除或放回回收站[16]
            "item_warn", // 预警[17]
            "item_warndate", // 预警时间[18]
            "item_type", // 类型[19]
            "item_flag", // item_flag[20]
            "item_notelastdate", // 相当于修改时间[21]
            "itemGetType", // getType[22]
            "nitem_id", // [23]
            "_id", // [24]
            "item_no", // [25]
            "itemDup", // [26]
            "itemDupText", // [27]
            "item_warn123" // [28]
    };

    /**
     * List projection. It has item_body, but no item_note, "_id" or item_flag, so a cursor built
     * from it cannot back a CursorAdapter.
     */
    public static final String[] itemListColumns = new String[] {
            "item_id", // 事项ID
            "item_parent", // 上级事项ID
            "item_name", // 事项名称
            "item_lastuser", // 最新修改人
            "item_own", // 事项责任人
            "item_addr", // 事项地址
            "item_gpsname", // GPS事项位置名称
            "item_gps", // GPS事项位置数据
            "item_no", // 阅读编号
            "item_body", // 事项说明
            "item_firstuser", // 添加人ID
            "item_lastdate", // 修改时间
            "item_firstdate", // 首次添加时间
            "item_upgver", // 事项汇总统计
            "item_tag", // 标签ID
            "item_mancount", // 联系人数量
            "item_notecount", // 评论数量
            "item_del", // 删除或放回回收站
            "item_warn", // 预警
            "item_warndate", // 预警时间
            "item_type", // 类型
            "item_warn123"
    };

    /**
     * 事项基本信息
     */
    public static final String[] itemInfoColumns = new String[] {
            "item_id", // 事项ID
            "item_parent", // 上级事项ID
            "item_name", // 事项名称
            "item_lastuser", // 最新修改人
            "item_own", // 事项责任人
            "item_no", // 阅读编号
            "item_firstuser", // 添加人ID
            "item_lastdate", // 修改时间
            "item_firstdate", // 首次添加时间
            "item_del", // 删除或放回回收站
            "item_warn", // 预警
            "item_warndate", // 预警时间
            "item_type", // 类型
            "item_addr", // 事项地址
            "item_body", // 事项说明
            "item_gpsname", // GPS事项位置名称
            "item_gps", // GPS事项位置数据
            "item_warn123"
    };

    /**
     * 事项主键
     */
    public static final String[] itemKeyColumns = new String[] {
            "item_id",
            "item_parent",
            "item_name",
            "_cache_user_code"
    };

}

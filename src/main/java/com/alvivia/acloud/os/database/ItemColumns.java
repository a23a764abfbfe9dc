package com.alvivia.acloud.os.database;

public interface ItemColumns {
    /**
     * The bracketed numbers are array indexes, e.g. "_id" is [10]. Inserting a name shifts every
     * later index, so keep the labels in step.
     */
    public static final String[] itemAllColumns = new String[] {
            "item_id", // 事项ID[0]
            "item_name", // 事项名称[1]
            "type1_type", // 二级业务分类[2]
            "item_type", // 类型[3]
            "item_parent", // 上级选项ID[4]
            "item_no", // 是否已读[5]
            "item_path", // 路径[6]
            "item_firstdate", // 首次添加时间[7]
            "item_lastdate", // 相当于修改时间[8]
            "appCount", // 软应用个数[9]
            "_id", // [10]
            "item_flag" // item_flag[11]
    };

    /**
     * 事项基本信息
     */
    public static final String[] itemBaseColumns = new String[] {
            "item_id", // 事项ID
            "item_name", // 事项名称
            "item_type", // 类型
            "item_parent", // 上级选项ID
            "item_no", // 是否已读
            "item_path", // 路径
            "type1_type", // 二级业务分类
            "item_firstdate", // 首次添加时间
            "item_lastdate" // 相当于修改时间
    };

    /**
     * Rows are matched on item id, parent item and cached user.
     */
    public static final String[] itemKeyColumns = new String[] {
            "item_id",
            "item_parent",
            "_cache_user_code"
    };
}

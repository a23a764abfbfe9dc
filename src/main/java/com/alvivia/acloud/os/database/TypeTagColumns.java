/*
 * Lists eleven type tag column names, ending with "_id" and "item_flag". The key array pairs
 * typetag_id and typetag_parent with "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface TypeTagColumns {
    public static final String[] typetagAllColumns = new String[] {
            "typetag_id", // 标签ID
            "typetag_name", // 标签名
            "typetag_parent", // 标签父ID
            "typetag_path", // 标签路径
            "typetag_type", // 标签类型
            "typeTagCount", // 关联数量
            "typetag_no", // 显示编号
            "typetag_firstdate", // 创建时间
            "typetag_lastdate", // 最新更新
            "_id",
            "item_flag" // item_flag
    };

    public static final String[] typetagKeyColumns = new String[] {
            "typetag_id",
            "typetag_parent",
            "_cache_user_code"
    };
}

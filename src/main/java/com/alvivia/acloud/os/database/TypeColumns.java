/*
 * Lists typecol column names and a key array, with the key array declared first. The key array
 * pairs typecol_id and typecol_type with "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface TypeColumns {
    public static final String[] typecolKeyColumns = new String[] {
            "typecol_id",
            "typecol_type",
            "_cache_user_code"
    };

    /**
     * "_id" is the last entry here, so typecol_org is at index 0 and typecol_id is at index 1.
     */
    public static final String[] typecolAllColumns = new String[] {
            "typecol_org", // 企业ID
            "typecol_id", // ID
            "typecol_type", // 归属二级ID
            "typecol_name", // 栏目名称
            "typecol_dbtype", // 栏目类型
            "typecol_box", // 下拉框（定点下拉）
            "typecol_list", // 下拉列表（编号）
            "typecol_default", // 默认值
            "typecol_format", // 显示格式
            "typecol_rows", // 行数（定点显示）
            "typecol_cols", // 列数（定点显示）
            "typecol_column", // 列数（分列）
            "typecol_sta", // 栏目状态（查看编辑条件）
            "typecol_no",
            "_id"
    };
}

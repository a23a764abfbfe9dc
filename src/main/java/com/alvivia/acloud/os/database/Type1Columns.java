package com.alvivia.acloud.os.database;

/**
 * Second-level category columns. The "type1_" names are what the migrator maps the old "type_"
 * columns of itemType onto.
 */
public interface Type1Columns {
    public static final String[] type1AllColumns = new String[] {
            "type1_org", // 拥有者企业
            "type1_id", // 二级类型自动编号
            "type1_type", // 一级分类ID
            "type1_name", // 二级分类名
            "type1_isown", // 是否自己企业
            "type1_no", // 分类序号
            "type1_default", // 是否默认分类
            "type1_sta", // 状态
            "type1_dup", // 是否重复
            "type1_sys", // 系统分类
            "type1_mode",
            "type1_firstuser", // 创建人
            "type1_sys", // 系统分类
            "type1_doc", // 文档
            "type1_dir", // 目录型
            "type1_flow", // 流程ID
            "type1_describe", // 分类说明
            "type1_ico", // 操作图标
            "type1_firstdate", // 录入时间
            "type1_lastuser", // 最后修改人
            "type1_lastdate" // 最后修改时间
    };

    /**
     * The list projection is type1AllColumns without type1_isown. All other names are in the same
     * order.
     */
    public static final String[] type1ListColumns = new String[] {
            "type1_org", // 拥有者企业
            "type1_id", // 二级类型自动编号
            "type1_type", // 一级分类ID
            "type1_name", // 二级分类名
            "type1_no", // 分类序号
            "type1_default", // 是否默认分类
            "type1_sta", // 状态
            "type1_dup", // 是否重复
            "type1_sys", // 系统分类
            "type1_mode",
            "type1_firstuser", // 创建人
            "type1_sys", // 系统分类
            "type1_doc", // 文档
            "type1_dir", // 目录型
            "type1_flow", // 流程ID
            "type1_describe", // 分类说明
            "type1_ico", // 操作图标
            "type1_firstdate", // 录入时间
            "type1_lastuser", // 最后修改人
            "type1_lastdate" // 最后修改时间
    };

    /**
     * Identified by category id, parent first-level category, and cached user.
     */
    public static final String[] type1KeyColumns = new String[] {
            "type1_id",
            "type1_type",
            "_cache_user_code"
    };
}

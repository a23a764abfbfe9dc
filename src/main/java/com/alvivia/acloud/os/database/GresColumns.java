/*
 * Lists the gres column names, starting with "_id", and a key array that pairs the resource id
 * with its share id.
 */
package com.alvivia.acloud.os.database;

public interface GresColumns {
    public static final String[] gresAllColumns = new String[]{
            "_id",
            "gres_id", // 资源ID
            "gres_noteid", // 共享ID
            "gres_title", // 资源名
            "gres_url", // 原图资源路径
            "gres_miniurl", // 缩略图路径
            "gres_local", // 本地是否存在
            "gres_type", // 资源类型
            "gres_no", // 排序
            "gres_flag" // gres_flag
    };

    /**
     * Both entries also appear in gresAllColumns, and gres_id comes first.
     */
    public static final String[] gresKeyColumns = new String[]{
            "gres_id",
            "gres_noteid"
    };
}

package com.alvivia.acloud.os.database;

/**
 * Resource columns. res_item and res_sta are the names the migrator gives the old attachment
 * columns resItem and resSta.
 */
public interface ResColumns {
    public static final String[] resAllColumns = {
            "res_id", // 资源ID
            "res_name", // 资源名
            "res_item", // 所属事项
            "resType", // 资源类型
            "res_size", // 资源大小
            "res_path", // 资源路径(本地）
            "res_sta", // 远端路径(相对）
            "item_del", // 删除或放回回收站
            "item_firstdate", // 首次添加时间
            "item_lastdate", // 相当于修改时间
            "_id",
            "resNew", // 资源ID（同步）
            "localPath", // 本地路径（同步）
            "item_flag", // item_flag
            "resCode", // 返回码
            "resAgain", // 重新上传标志
            "isAppend" // 是否追加
    };

    /**
     * Matches one resource per owning item and cached user. "_cache_user_code" is not in
     * resAllColumns.
     */
    public static final String[] resKeyColumns = {
            "res_id",
            "res_item",
            "_cache_user_code"
    };
}

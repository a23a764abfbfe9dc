/*
 * Lists item permission column names and a key array made of item_id plus "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface ItemOwnPermColumns {
    public static final String[] itemOwnKeyColumns = {
            "item_id",
            "_cache_user_code"
    };

    /**
     * After item_id come eight itemown_ permission flags, each commented with its kind.
     */
    public static final String[] COLUMNS = new String[]{
            "item_id", // 事项ID
            "itemown_open", // 查看权限
            "itemown_new", // 创建权限
            "itemown_edit", // 编辑权限
            "itemown_move", // 移动权限
            "itemown_share", // 共享权限
            "itemown_delete", // 删除权限
            "itemown_admin", // 管理权限
            "itemown_audit" // 审批权限
    };
}

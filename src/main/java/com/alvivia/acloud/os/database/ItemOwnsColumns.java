/*
 * Lists four itemowns column names and a key array that adds "_cache_user_code" to the last three.
 */
package com.alvivia.acloud.os.database;

public interface ItemOwnsColumns {
    public static final String[] itemOwnsAllColumns = new String[]{
            "itemowns_org", // 企业ID
            "itemowns_id", // ID
            "itemowns_item", // 事项ID
            "itemowns_user" // 复选ID
    };

    public static final String[] itemOwnsKeyColumns = new String[] {
            "itemowns_id",
            "itemowns_item",
            "itemowns_user",
            "_cache_user_code"
    };
}

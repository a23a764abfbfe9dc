/*
 * Defines itemUpgradeColumns, which ItemFullColumns, ItemDetailColumns and ItemLocalColumns
 * inherit by extending this interface.
 */
package com.alvivia.acloud.os.database;

public interface ItemBaseColumns {
    public static final String[] itemUpgradeColumns = new String[] {
            "item_id",
            "item_upgver",
            "item_flag",
            "item_parent",
            "item_del",
            "item_conflict",
            "type1_type"
    };
}

/*
 * Holds two fixed string arrays: the six column names of the config table and six value codes,
 * each in array order.
 */
package com.alvivia.acloud.os.database;

public interface ConfigColumns {
    public static final String[] configAllColumns = {
            "config_org",
            "config_id",
            "config_code",
            "config_name",
            "config_value",
            "config_remark"
    };

    /**
     * These entries are codes rather than config_ column names; the trailing comma after the last
     * one adds no seventh element.
     */
    public static final String[] configValueColumns = new String[]{
            "KQQD001",
            "KQQD002",
            "KQQD003",
            "KQQD004",
            "KQQD005",
            "KQQD006",
    };
}

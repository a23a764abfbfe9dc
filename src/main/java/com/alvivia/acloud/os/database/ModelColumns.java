/*
 * Lists three model column names and a key array of model_id plus "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface ModelColumns {
    public static final String[] modelAllColumns = new String[] {
            "model_id",
            "model_name",
            "model_path"
    };

    public static final String[] modelKeyColumns = new String[] {
            "model_id",
            "_cache_user_code"
    };
}

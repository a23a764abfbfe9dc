/*
 * Lists four item tag column names. The key array drops itemtag_id and adds "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface ItemTagColumns {
    public static final String[] itemTagAllColumns = new String[] {
            "itemtag_org", // 企业ID
            "itemtag_id", // ID
            "itemtag_item", // 事项ID
            "itemtag_tag" // 标签ID
    };

    public static final String[] itemTagKeyColumns = new String[] {
            "itemtag_org",
            "itemtag_item",
            "itemtag_tag",
            "_cache_user_code"
    };
}

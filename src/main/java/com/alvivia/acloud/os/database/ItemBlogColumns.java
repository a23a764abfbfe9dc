/*
 * Lists blog column names in three arrays. The full list is the plain list with "_id" and
 * "item_flag" added at the end. The key list names two blog columns plus "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface ItemBlogColumns {
    public static final String[] itemBlogAllColumns = {
            "itemblog_org", // 企业ID
            "itemblog_id", // 博客ID
            "itemblog_user", // 事项责任人
            "itemblog_type", // 博客类型
            "itemblog_userid", // 人员自动编号
            "itemblog_item", // 事项ID
            "itemblog_name", // 博客标题
            "itemblog_date", // 最后更新
            "_id",
            "item_flag" // item_flag
    };

    /**
     * Matches the first eight entries of itemBlogAllColumns in the same order.
     */
    public static final String[] itemBlogColumns = {
            "itemblog_org",
            "itemblog_id",
            "itemblog_user",
            "itemblog_type",
            "itemblog_userid",
            "itemblog_item",
            "itemblog_name",
            "itemblog_date"
    };

    /**
     * "_cache_user_code" appears in neither of the other two arrays here.
     */
    public static final String[] itemBlogKeyColumns = {
            "itemblog_item",
            "itemblog_id",
            "_cache_user_code"
    };
}

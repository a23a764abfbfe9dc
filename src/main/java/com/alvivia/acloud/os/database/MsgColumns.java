/*
 * Lists nine msg column names, starting with "_id". The key array uses msg_type, not msg_id,
 * together with "_cache_user_code".
 */
package com.alvivia.acloud.os.database;

public interface MsgColumns {
    public static final String[] msgAllColumns = new String[] {
            "_id",
            "msg_id", // 消息ID
            "msg_type", // 消息类型
            "msg_item", // 消息事项
            "msg_content", // 消息内容
            "msg_from", // 消息来源ID
            "msg_time",
            "msg_ctime", // 创建时间
            "msg_status" // 消息状态
    };

    public static final String[] msgKeyColumns = new String[] {
            "msg_type",
            "_cache_user_code"
    };
}

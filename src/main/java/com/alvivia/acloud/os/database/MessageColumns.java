package com.alvivia.acloud.os.database;

/**
 * Chat message columns. "_id" comes first, so a projection using this array can back a
 * CursorAdapter.
 */
public interface MessageColumns {
    public static final String[] messageAllColumns = {
            "_id",
            "message_id", // 消息ID
            "message_from", // 消息发送人ID
            "message_fromname", // 消息发送人姓名
            "message_fromtype", // 消息发送人类型
            "message_fromorg", // 消息发送人企业
            "message_body", // 消息内容
            "message_type", // 消息类型
            "message_sta", // 消息状态
            "msg_send_sta", // 发送状态
            "message_websrv", // 远程服务器标记
            "message_ext", // 拓展字段
            "message_important", // 重要性
            "message_groupid", // 消息关联项
            "message_to", // 消息接收人ID
            "message_totype", // 消息接收人类型
            "message_toorg", // 消息接收人企业ID
            "message_stamp", // 消息编号
            "msg_local_path", // 本地操作路径
            "message_firstdate", // 接收时间
            "message_lastdate" // 发送时间
    };

    /**
     * A message is identified by its id within its group. Unlike the item tables, there is no
     * cached-user column.
     */
    public static final String[] messageKeyColumns = {
            "message_id",
            "message_groupid"
    };
}

package com.alvivia.acloud.os.database;

/**
 * Chat session columns. "_id" comes first for cursor adapters.
 */
public interface SessionColumns {
	public static final String sessionAllColumns[] = { "_id",
			"_sid", // 本地会话ID
			"_group_id", // 群ID，对应会话底
			"_sname", // 会话名
			"_sphoto", // 会话头像
			"_group_grade", // group_grade 对方信息
			"_from_id", // 会话底ID
			"_group_type", // 群类型，对应会话底
			"_stype", // 会话底类型，对方信息
			"un_read_msg", // 未读
			"msg_txt", // 最新消息
			"msg_count",
			"create_time", // 创建时间
			"update_time" // 最新时间
	};

	/**
	 * A session is matched on local session id and group id.
	 */
	public static final String sessionKeyColumns[] = { "_sid", "_group_id" };
}

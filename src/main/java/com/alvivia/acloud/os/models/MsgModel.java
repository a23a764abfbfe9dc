/*
 * BaseModel record for one message with type, time, content and read flag.
 */
package com.alvivia.acloud.os.models;

public class MsgModel extends BaseModel {
	public String msgId;
	public String userName;
	public int msgType;
	public String datetime;
	public String content;
	public int isRead;
	public String linkId;
}

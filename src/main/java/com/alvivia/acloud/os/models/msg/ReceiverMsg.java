/*
 * Wraps a relayed message: two int codes for type and subtype, the body as a raw string, and a
 * master flag that is also held as a string.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

/**
 * 消息中转
 *
 */
public class ReceiverMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	public int messageType;
	public int messageSubType;
	/**
	 * messageBody stays a string and is not decoded here. A reader has to interpret it according
	 * to messageType and messageSubType.
	 */
	public String messageBody;
	public String messageIsMaster;
	public String getMessageBody() {
		return messageBody;
	}
	public String getMessageIsMaster() {
		return messageIsMaster;
	}
	public int getMessageSubType() {
		return messageSubType;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}
	public void setMessageIsMaster(String messageIsMaster) {
		this.messageIsMaster = messageIsMaster;
	}
	public void setMessageSubType(int messageSubType) {
		this.messageSubType = messageSubType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}

/*
 * Serializable chat message record whose public fields are mirrored by plain getters and setters.
 * Each accessor reads or writes its field directly, with no validation or copying, so null and
 * empty strings pass through unchanged. Only the notice_id getter and setter synchronize, on the
 * instance; every field, notice_id included, can still be read or written directly without that
 * lock.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; changing fields
 * alters it and stops older serialized instances from being read back.
 */
public class ChatModel implements Serializable {
	public String message_id, message_from, message_to, message_fromname;
	public String message_toorg, message_fromorg, message_fromtype,
			message_totype;
	public String message_body, message_groupid, message_websrv,
			message_stamp, message_ext;
	public String message_firstdate, message_lastdate, message_important;
	/**
	 * Type and status are numeric codes, while the unread marker below is kept as a String.
	 */
	public int message_type, message_sta;
	public String message_unread;
	public String localPath, notice_id;// 语音 ：语音路径 图片：原图路径 名片：用户ID
	public int msg_send_sta;// 发送状态：1，正在转换，2，正在发送，3，发送成功，4，发送失败

	/**
	 * Returns whichever path was stored for the message kind; null until one is set.
	 */
	public String getLocalPath() {
		return localPath;
	}

	public String getMessage_body() {
		return message_body;
	}

	public String getMessage_ext() {
		return message_ext;
	}

	public String getMessage_firstdate() {
		return message_firstdate;
	}

	public String getMessage_from() {
		return message_from;
	}

	public String getMessage_fromname() {
		return message_fromname;
	}

	public String getMessage_fromorg() {
		return message_fromorg;
	}

	public String getMessage_fromtype() {
		return message_fromtype;
	}

	public String getMessage_groupid() {
		return message_groupid;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getMessage_important() {
		return message_important;
	}

	public String getMessage_lastdate() {
		return message_lastdate;
	}

	public int getMessage_sta() {
		return message_sta;
	}

	public String getMessage_stamp() {
		return message_stamp;
	}

	public String getMessage_to() {
		return message_to;
	}

	public String getMessage_toorg() {
		return message_toorg;
	}

	public String getMessage_totype() {
		return message_totype;
	}

	public int getMessage_type() {
		return message_type;
	}

	public String getMessage_unread() {
		return message_unread;
	}

	public String getMessage_websrv() {
		return message_websrv;
	}

	/**
	 * Returns the raw send-state code; nothing here keeps it within the listed states.
	 */
	public int getMsg_send_sta() {
		return msg_send_sta;
	}

	/**
	 * Synchronized with setNotice_id on the same monitor, so a value set through that method is
	 * visible here to any thread.
	 */
	public synchronized String getNotice_id() {
		return notice_id;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setMessage_body(String message_body) {
		this.message_body = message_body;
	}

	public void setMessage_ext(String message_ext) {
		this.message_ext = message_ext;
	}

	public void setMessage_firstdate(String message_firstdate) {
		this.message_firstdate = message_firstdate;
	}

	public void setMessage_from(String message_from) {
		this.message_from = message_from;
	}

	public void setMessage_fromname(String message_fromname) {
		this.message_fromname = message_fromname;
	}

	public void setMessage_fromorg(String message_fromorg) {
		this.message_fromorg = message_fromorg;
	}

	public void setMessage_fromtype(String message_fromtype) {
		this.message_fromtype = message_fromtype;
	}

	public void setMessage_groupid(String message_groupid) {
		this.message_groupid = message_groupid;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setMessage_important(String message_important) {
		this.message_important = message_important;
	}

	public void setMessage_lastdate(String message_lastdate) {
		this.message_lastdate = message_lastdate;
	}

	public void setMessage_sta(int message_sta) {
		this.message_sta = message_sta;
	}

	public void setMessage_stamp(String message_stamp) {
		this.message_stamp = message_stamp;
	}

	public void setMessage_to(String message_to) {
		this.message_to = message_to;
	}

	public void setMessage_toorg(String message_toorg) {
		this.message_toorg = message_toorg;
	}

	public void setMessage_totype(String message_totype) {
		this.message_totype = message_totype;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public void setMessage_unread(String message_unread) {
		this.message_unread = message_unread;
	}

	public void setMessage_websrv(String message_websrv) {
		this.message_websrv = message_websrv;
	}

	/**
	 * Stores the code as given, including values outside the listed states.
	 */
	public void setMsg_send_sta(int msg_send_sta) {
		this.msg_send_sta = msg_send_sta;
	}

	/**
	 * Takes the instance lock also taken by getNotice_id; assigning the public field directly
	 * skips that lock.
	 */
	public synchronized void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
}

/*
 * Holds one comment record of eleven public fields, nine Strings and two ints, each paired with a
 * plain getter and setter. Only the reply id accessors are synchronized; the rest read and write
 * without locking.
 */
package com.alvivia.acloud.os.models.work;

import java.io.Serializable;

public class CommentBean  implements Serializable{

	/**
	 * Fixed at 1L so the serialized form stays readable across compatible field changes; it has to
	 * be raised by hand when a change makes old data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	 
	public String gzqcomment_body;
 // 评论时间 
	 public String gzqcomment_firstdate;
 // 圈子id 
	 public String gzqcomment_gzqid;
 // 评论id
	 public String gzqcomment_id;
	 //评论回复id
	 public String gzqcomment_replyid;
	 //评论回复名字
	 public String gzqcomment_replyname;
 // 状态
	 public int gzqcomment_sta;
 // 评论类型
	 public int gzqcomment_type;
	 //评论的用户id
	 public String gzqcomment_user;
	//评论的用户名
	 public String gzqcomment_username;
	 /**
	  * Unlike the int status and type fields, the user type is kept as a String.
	  */
	 public String gzqcomment_usertype;
	
	public String getGzqcomment_body() {
		return gzqcomment_body;
	}
	public String getGzqcomment_firstdate() {
		return gzqcomment_firstdate;
	}
	public String getGzqcomment_gzqid() {
		return gzqcomment_gzqid;
	}
	public String getGzqcomment_id() {
		return gzqcomment_id;
	}
	/**
	 * Synchronized on this bean, so it waits for a concurrent setGzqcomment_replyid; writes
	 * through the public field or through the unsynchronized accessors skip that lock.
	 */
	public synchronized String getGzqcomment_replyid() {
		return gzqcomment_replyid;
	}
	public String getGzqcomment_replyname() {
		return gzqcomment_replyname;
	}
	/**
	 * Returns 0 when never set, the default for int fields.
	 */
	public int getGzqcomment_sta() {
		return gzqcomment_sta;
	}
	public int getGzqcomment_type() {
		return gzqcomment_type;
	}
	public String getGzqcomment_user() {
		return gzqcomment_user;
	}
	public String getGzqcomment_username() {
		return gzqcomment_username;
	}
	public String getGzqcomment_usertype() {
		return gzqcomment_usertype;
	}
	/**
	 * Stores the reference as given; null is accepted, and nothing is trimmed or checked.
	 */
	public void setGzqcomment_body(String gzqcomment_body) {
		this.gzqcomment_body = gzqcomment_body;
	}
	public void setGzqcomment_firstdate(String gzqcomment_firstdate) {
		this.gzqcomment_firstdate = gzqcomment_firstdate;
	}
	public void setGzqcomment_gzqid(String gzqcomment_gzqid) {
		this.gzqcomment_gzqid = gzqcomment_gzqid;
	}
	public void setGzqcomment_id(String gzqcomment_id) {
		this.gzqcomment_id = gzqcomment_id;
	}
	public synchronized void setGzqcomment_replyid(String gzqcomment_replyid) {
		this.gzqcomment_replyid = gzqcomment_replyid;
	}
	public void setGzqcomment_replyname(String gzqcomment_replyname) {
		this.gzqcomment_replyname = gzqcomment_replyname;
	}
	public void setGzqcomment_sta(int gzqcomment_sta) {
		this.gzqcomment_sta = gzqcomment_sta;
	}
	public void setGzqcomment_type(int gzqcomment_type) {
		this.gzqcomment_type = gzqcomment_type;
	}
	public void setGzqcomment_user(String gzqcomment_user) {
		this.gzqcomment_user = gzqcomment_user;
	}
	public void setGzqcomment_username(String gzqcomment_username) {
		this.gzqcomment_username = gzqcomment_username;
	}
	public void setGzqcomment_usertype(String gzqcomment_usertype) {
		this.gzqcomment_usertype = gzqcomment_usertype;
	}
	
	
}

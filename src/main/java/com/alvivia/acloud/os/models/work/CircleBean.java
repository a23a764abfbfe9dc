/*
 * Holds one record of seventeen public fields, fourteen Strings and three ints, each with a getter
 * and a setter that only read or assign that field. Nothing parses or checks values, so the date,
 * timestamp and deadline fields keep whatever text was set.
 */
package com.alvivia.acloud.os.models.work;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM derives one from the class shape; adding,
 * removing or retyping a field changes it, and previously serialized instances can then no longer
 * be read.
 */
public class CircleBean  implements Serializable{

    // 匿名
    public String gzq_anonymouse;
    // 内容
    public String gzq_body;
    /**
     * Has no note of its own; like the other String fields it stays null until it is set.
     */
    public String gzq_ext;
    // 发布时间
    public String gzq_firstdate;
    
    // 图标
    public String gzq_userphoto;
 // 发布者
    public String gzq_from;
    // 发布者姓名
    public String gzq_fromname;
  
 // 发布者部门
    public String gzq_fromorg;
 // 发布者类型
    public int gzq_fromtype;
  
 // 编号
    public String gzq_id;
    // 是否加精
    public int gzq_important;
 // 位置
    public String gzq_location;
 // 时间戳
    public String gzq_messagestamp;
  
 // 圈子类型
    public String gzq_messagetype;
 // 状态
    public int gzq_sta;
 
 // 投票截止时间
    public String gzq_voteend;
  
 /**
  * Like gzq_ext it has no note; it is read and written only as plain text.
  */
 public String gzq_websrv;

public String getGzq_anonymouse() {
	return gzq_anonymouse;
}

public String getGzq_body() {
	return gzq_body;
}

public String getGzq_ext() {
	return gzq_ext;
}

public String getGzq_firstdate() {
	return gzq_firstdate;
}

public String getGzq_from() {
	return gzq_from;
}

public String getGzq_fromname() {
	return gzq_fromname;
}

public String getGzq_fromorg() {
	return gzq_fromorg;
}

/**
 * Int fields start at 0, so a zero here cannot be told apart from a value that was never set.
 */
public int getGzq_fromtype() {
	return gzq_fromtype;
}

public String getGzq_id() {
	return gzq_id;
}

public int getGzq_important() {
	return gzq_important;
}

public String getGzq_location() {
	return gzq_location;
}

public String getGzq_messagestamp() {
	return gzq_messagestamp;
}

public String getGzq_messagetype() {
	return gzq_messagetype;
}

public int getGzq_sta() {
	return gzq_sta;
}

public String getGzq_userphoto() {
	return gzq_userphoto;
}

/**
 * Returned as stored text; any comparison against the current time must parse it first.
 */
public String getGzq_voteend() {
	return gzq_voteend;
}

public String getGzq_websrv() {
	return gzq_websrv;
}

/**
 * Setters assign without validation, and because the fields are public, code can also write them
 * directly without calling these methods.
 */
public void setGzq_anonymouse(String gzq_anonymouse) {
	this.gzq_anonymouse = gzq_anonymouse;
}

public void setGzq_body(String gzq_body) {
	this.gzq_body = gzq_body;
}

public void setGzq_ext(String gzq_ext) {
	this.gzq_ext = gzq_ext;
}

public void setGzq_firstdate(String gzq_firstdate) {
	this.gzq_firstdate = gzq_firstdate;
}

public void setGzq_from(String gzq_from) {
	this.gzq_from = gzq_from;
}

public void setGzq_fromname(String gzq_fromname) {
	this.gzq_fromname = gzq_fromname;
}

public void setGzq_fromorg(String gzq_fromorg) {
	this.gzq_fromorg = gzq_fromorg;
}

public void setGzq_fromtype(int gzq_fromtype) {
	this.gzq_fromtype = gzq_fromtype;
}

public void setGzq_id(String gzq_id) {
	this.gzq_id = gzq_id;
}

public void setGzq_important(int gzq_important) {
	this.gzq_important = gzq_important;
}

public void setGzq_location(String gzq_location) {
	this.gzq_location = gzq_location;
}

public void setGzq_messagestamp(String gzq_messagestamp) {
	this.gzq_messagestamp = gzq_messagestamp;
}

public void setGzq_messagetype(String gzq_messagetype) {
	this.gzq_messagetype = gzq_messagetype;
}

public void setGzq_sta(int gzq_sta) {
	this.gzq_sta = gzq_sta;
}

public void setGzq_userphoto(String gzq_userphoto) {
	this.gzq_userphoto = gzq_userphoto;
}

public void setGzq_voteend(String gzq_voteend) {
	this.gzq_voteend = gzq_voteend;
}

public void setGzq_websrv(String gzq_websrv) {
	this.gzq_websrv = gzq_websrv;
}


}

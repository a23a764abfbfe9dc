/*
 * Common record fields that other model classes inherit by extending BaseModel.
 */
package com.alvivia.acloud.os.models;

public class BaseModel {
	public String itemFirstDate;
	public String itemLastDate;
	public int itemDel;
	public int itemNo;
	public long rowId;
	public String orgId;
	public int itemFlag;
	public String userId;
}

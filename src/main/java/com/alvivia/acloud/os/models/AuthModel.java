/*
 * Data holder for one item's set of permission flags, each kept as a string, on top of BaseModel
 * fields.
 */
package com.alvivia.acloud.os.models;

public class AuthModel extends BaseModel {
	public String itemID;
	public String itemOpen;
	public String itemNew;
	public String itemEdit;
	public String itemDelete;
	public String itemMove;
	public String itemShare;
	public String itemAudit;
	public String itemAdimn;
}

/*
 * Data holder for a discussion entry with its poster's names and image paths, extending BaseModel.
 */
package com.alvivia.acloud.os.models;

public class Discuss extends BaseModel {
	public String itemBbsId;
	public String itemBbsItem;
	public String itemBbsUserId;
	public int itemBbsType;
	public String itemBbsUser;
	public String itemBbsText;
	public String itemBbsUserImage;
	public String itemBbsLocalUserImage;
}

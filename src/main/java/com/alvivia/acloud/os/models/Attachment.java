/*
 * Plain data holder for a resource record, adding resource fields to the shared BaseModel fields.
 */
package com.alvivia.acloud.os.models;

public class Attachment extends BaseModel {
	public String resId;
	public String resSta;
	public String resType;
	public String resName;
	public long resSize;
	public String resItem;
	public int resAgain;
	public String resPath;
	public String localPath;
	public int resNew;
}

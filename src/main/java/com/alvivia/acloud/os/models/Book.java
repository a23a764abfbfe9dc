/*
 * Plain data holder for an app entry, extending the shared BaseModel fields.
 */
package com.alvivia.acloud.os.models;

public class Book extends BaseModel {
	public String appId;
	public String appName;
	public int appCount;
	public String appPath;
	public String appParent;
	public String appType;
	public String userName;

}

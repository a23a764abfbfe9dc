/*
 * Tag record on BaseModel; typeTagCount starts at -1 until some count is assigned.
 */
package com.alvivia.acloud.os.models;

public class Label extends BaseModel {
	public String typeTagId;
	public String typeTagName;
	public String typeTagParent;
	public String typeTagType;
	public String typeTagPath;
	public String[] itemTagNames;
	public int typeTagCount = -1;

}

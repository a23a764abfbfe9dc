/*
 * BaseModel record with a name, a model string and a resource id.
 */
package com.alvivia.acloud.os.models;

public class FunctionModel extends BaseModel {
	public String itemName;
	public String model;
	public int resourceId;
}

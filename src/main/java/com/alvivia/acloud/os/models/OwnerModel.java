/*
 * Serializable record pairing an owner id and item id with a number, deletion flag, uuid and org.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class OwnerModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ownerId;
	public String itemId;
	public String itemNo;
	public int itemDel;
	public String uuid;
	public String orgId;
}

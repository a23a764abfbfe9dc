/*
 * Datum subclass for an owner whose equality adds parentId, itemSta and itemTagIds to Datum's.
 */
package com.alvivia.acloud.os.models;

public class Owner extends Datum {
	/**用户是保存客户的唯一标识符 */
	public String parentId = "";
	public String itemPwd;
	/**
	 * 客户标签id
	 */
	public String itemTagIds = "";
	/**
	 * Must stay non-null, like parentId and itemTagIds, since equals calls String.equals on it.
	 */
	public String itemSta = "1";
	public String itemType;
	/**
	 * APP推送ID
	 */
	public String itemToken;

	@Override
	public boolean equals(Object o) {
		if (super.equals(o)) {
			Owner owner = (Owner) o;
			return (parentId.equals(owner.parentId)
					&& itemSta.equals(owner.itemSta) && itemTagIds
						.equals(owner.itemTagIds));
		}
		return false;
	}
}

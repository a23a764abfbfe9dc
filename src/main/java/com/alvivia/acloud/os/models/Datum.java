/*
 * Record on BaseModel whose equality and hash cover twelve fields, leaving address, serImgPath,
 * entryTime and leaveTime out.
 */
package com.alvivia.acloud.os.models;

import java.util.Arrays;

/**
 * 图片同步后，itemDay代表本地图片的修改时间，itemMail代表邮寄地址，itemQq代表地图经纬度关系
 * */
public class Datum extends BaseModel {
	public String address = "";
	public String itemId = "";
	public String itemName = "";
	public String itemTel = "";
	public String itemMobi = "";
	public String itemMail = "";
	public String itemQq = "";
	public String itemDesc = "";
	public String itemDay = "";
	public String itemDuty = "";
	public String itemDept = "";
	public int itemSex;
	public String locImgPath = "";
	public String serImgPath;
	public String entryTime = "";
	public String leaveTime = "";

	/**
	 * String fields are compared by calling equals on this object's values, so each must be
	 * non-null here; they start empty, while serImgPath has no initializer and is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Datum) {
			Datum datum = (Datum) o;
			return (itemId.equals(datum.itemId)
					&& itemDay.equals(datum.itemDay)
					&& itemDept.equals(datum.itemDept)
					&& itemDesc.equals(datum.itemDesc)
					&& itemDuty.equals(datum.itemDuty)
					&& itemMail.equals(datum.itemMail)
					&& itemMobi.equals(datum.itemMobi)
					&& itemName.equals(datum.itemName)
					&& itemQq.equals(datum.itemQq) && itemSex == datum.itemSex
					&& locImgPath.equals(datum.locImgPath) && itemTel
						.equals(datum.itemTel));
		}
		return false;
	}

	/**
	 * itemSex is boxed to Integer inside the array; the field set matches equals, so equal objects
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { itemId, itemDay, itemDept,
				itemDesc, itemDuty, itemMail, itemMobi, itemName, itemQq,
				itemSex, locImgPath, itemTel });
	}
}

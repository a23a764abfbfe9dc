/*
 * Customer record on BaseModel whose equality depends only on seven string fields: app id, app
 * name, name, previous owner id, addresses, coordinates and location.
 */
package com.alvivia.acloud.os.models;

import java.util.Arrays;

public class Customer extends BaseModel {
	public String cItemId;
	public String nItemId;
	public String cItemTagId;
	public String cItemOwn;
	public String nItemOwn;
	public String cItemTagName;
	public String nItemText;
	public String nItemBody;
	//联系状态0.未跟进，1跟进中，2已成交，3.死订单
	public String cItemIsWarn = "";// web的联系状态
	public String cItemFollowTime = "";// 联系时间
	public String cItemName = "";// 名称
	/** 0 新添加，1分配的，2 领取，3.捞取ss */
	public int cItemGetAction = 0;
	public String cItemAppId = "";// 套id
	public String cItemAppName = "";// 套名称
	public String cItemOwnId = "";// 前拥有者ID
	public String itemAddrs = "";// 地址
	public String itemLatLng = "";// 经纬度
	public String itemLocation = "";// 位置
	public long itemLocalNo;
	public int itemDup;
	/**
	 * 客户标签
	 */
	public String itemTagList;

	/**
	 * The seven compared fields must be non-null on this object, because each is checked by
	 * calling String.equals on it, which throws NullPointerException on null; the initializers
	 * make them empty strings.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Customer) {
			Customer cust = (Customer) o;
			return (cItemAppId.equals(cust.cItemAppId)
					&& cItemAppName.equals(cust.cItemAppName)
					&& cItemName.equals(cust.cItemName)
					&& cItemOwnId.equals(cust.cItemOwnId)
					&& itemAddrs.equals(cust.itemAddrs)
					&& itemLatLng.equals(cust.itemLatLng) && itemLocation
						.equals(cust.itemLocation));
		}
		return false;
	}

	/**
	 * Hashes the same seven fields that equals compares, so equal customers get equal hash codes;
	 * Arrays.hashCode tolerates null entries.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { cItemAppId, cItemAppName,
				cItemName, cItemOwnId, itemAddrs, itemLatLng, itemLocation });
	}
}

/*
 * Plain customer info record whose public fields are mirrored by getters and setters that read and
 * write them directly.
 */
package com.alvivia.acloud.os.models;

public class CustInfo {
	public String item_id, item_name, item_addr;
	public String item_own, item_ownname;
	public int item_isown;

	public String getItem_addr() {
		return item_addr;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getItem_own() {
		return item_own;
	}

	public String getItem_ownname() {
		return item_ownname;
	}

	/**
	 * Named like a boolean getter but returns the raw int, so any stored number comes back, not
	 * only 0 or 1.
	 */
	public int isItem_isown() {
		return item_isown;
	}

	public void setItem_addr(String item_addr) {
		this.item_addr = item_addr;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_isown(int item_isown) {
		this.item_isown = item_isown;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_own(String item_own) {
		this.item_own = item_own;
	}

	public void setItem_ownname(String item_ownname) {
		this.item_ownname = item_ownname;
	}
}

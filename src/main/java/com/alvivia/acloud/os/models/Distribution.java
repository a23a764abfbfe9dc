/*
 * Serializable counter record with an id, a name and two counts, where each itemtag accessor is an
 * alias reading or writing the same field as its item counterpart.
 */
package com.alvivia.acloud.os.models;

import java.io.Serializable;

public class Distribution implements Serializable {

	private static final long serialVersionUID = 1L;

	public String item_id, item_name;
	public int item_total, item_recent;

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public int getItem_recent() {
		return item_recent;
	}

	public int getItem_total() {
		return item_total;
	}

	/**
	 * Same field as getItem_id; no separate tag id is stored.
	 */
	public String getItemtag_id() {
		return item_id;
	}

	public String getItemtag_name() {
		return item_name;
	}

	public int getItemtag_recent() {
		return item_recent;
	}

	public int getItemtag_total() {
		return item_total;
	}

	/**
	 * Derived as total minus recent, e.g. 10 total and 4 recent gives 6; it is not clamped, so
	 * recent above total yields a negative number.
	 */
	public int getUnFollowCount() {
		return item_total - item_recent;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_recent(int item_recent) {
		this.item_recent = item_recent;
	}

	public void setItem_total(int item_total) {
		this.item_total = item_total;
	}

	/**
	 * Overwrites item_id, so it also changes what getItem_id returns.
	 */
	public void setItemtag_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItemtag_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItemtag_recent(int item_recent) {
		this.item_recent = item_recent;
	}

	public void setItemtag_total(int item_total) {
		this.item_total = item_total;
	}

}

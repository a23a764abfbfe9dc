/*
 * One department or group entry, with every value kept as a string. getItem_id and getItem_name
 * prefer the item_* field and fall back to the matching group_* field, so one class can describe
 * either kind of record. The other getters and setters are plain.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

public class Dept implements Serializable {
	public String item_name;
	public String item_sta;
	public String item_id;
	public String item_flowsta;
	public String item_parent;
	public String itemowns_item;
	public String type1_type;
	public String item_rootname;
	public String group_id;
	public String group_name;
	public String getGroup_id() {
		return group_id;
	}
	public String getGroup_name() {
		return group_name;
	}
	public String getItem_flowsta() {
		return item_flowsta;
	}
	/**
	 * The fallback happens only on null, not on an empty string. item_id "" is returned as it is,
	 * while item_id null with group_id "g7" returns "g7".
	 */
	public String getItem_id() {
		return (item_id==null?group_id:item_id);
	}
	/**
	 * The name follows the same null-only rule, and if both names are null the result is null.
	 */
	public String getItem_name() {
		return (item_name==null?group_name:item_name);
	}
	public String getItem_parent() {
		return item_parent;
	}
	public String getItem_rootname() {
		return item_rootname;
	}
	public String getItem_sta() {
		return item_sta;
	}
	public String getItemowns_item() {
		return itemowns_item;
	}
	public String getType1_type() {
		return type1_type;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public void setItem_flowsta(String item_flowsta) {
		this.item_flowsta = item_flowsta;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public void setItem_parent(String item_parent) {
		this.item_parent = item_parent;
	}
	public void setItem_rootname(String item_rootname) {
		this.item_rootname = item_rootname;
	}
	public void setItem_sta(String item_sta) {
		this.item_sta = item_sta;
	}
	public void setItemowns_item(String itemowns_item) {
		this.itemowns_item = itemowns_item;
	}
	public void setType1_type(String type1_type) {
		this.type1_type = type1_type;
	}
}

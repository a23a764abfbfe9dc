/*
 * Holder for a data string and two raw lists of inserted and deleted results, reached only through
 * getters and setters.
 */
package com.alvivia.acloud.os.models;

import java.util.List;

public class ReportData {
	/**System.currentTimeMillis()*/
	private String data;
	private List dataResInserted;
	private List dataResDeleted;
	public String getData() {
		return data;
	}
	public List getDataResDeleted() {
		return dataResDeleted;
	}
	public List getDataResInserted() {
		return dataResInserted;
	}
	public void setData(String data) {
		this.data = data;
	}
	/**删除非当前数据*/
	public void setDataResDeleted(List dataResDeleted) {
		// Keeps the caller's list reference, so later changes to that list show through the
		// getter.
		this.dataResDeleted = dataResDeleted;
	}
	/**插入当前数据*/
	public void setDataResInserted(List dataResInserted) {
		this.dataResInserted = dataResInserted;
	}
	
	
	
}

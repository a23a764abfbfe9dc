/*
 * Detail record for a customer with string fields plus numeric ones; itemFlags and itemBusmay
 * start at -1 while itemFee starts at 0.
 */
package com.alvivia.acloud.os.models;

/** 客户明细表 */
public class CustomerDetailField {
	public String itemId;
	public String itemBusty;
	public String itemBusfm;
	public String itemBusgr;
	public String itemTrade;
	public String itemBusph;
	public String itemEmps;
	public String itemWww;
	public String itemFund;
	public String itemPost;
	public String itemAddr;
	public String itemArea;
	public int index;
	public String itemRang;
	public int itemFlags = -1;
	public int itemBusmay = -1;
	public double itemFee = 0;
}

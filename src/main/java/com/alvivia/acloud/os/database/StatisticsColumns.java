/*
 * Declares six column names, a projection over all of them in an order unlike their declaration,
 * and a three-column key subset that leaves out the id, the user name and the count.
 */
package com.alvivia.acloud.os.database;

public interface StatisticsColumns {
	public static final String ID = "_id";
	public static final String ITEMUSERID = "item_userid";
	public static final String ICOUNT = "item_count";
	public static final String IUSERNAME = "item_username";
	public static final String TIMETYPE = "time_type";
	public static final String DATATYPE = "data_type";
	public static final String[] PROJECTION = 
	{ ID, ITEMUSERID, IUSERNAME, ICOUNT, TIMETYPE, DATATYPE};
	
	public static final String[] statisticsKeyColumns = {ITEMUSERID, TIMETYPE, DATATYPE};

}

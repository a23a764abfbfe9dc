/*
 * Declares column names for reminder records and three lists over them: a key list that borrows
 * two UserColumns names, a reminder list and a full list.
 */
package com.alvivia.acloud.os.database;

public interface WarnColumns {
	public static final String ITEMID="item_id";
	public static final String WARNDATE="item_warndate";
	public static final String REMINDERS="item_name";
	public static final String DONEORCPL="item_warn";
	public static final String ITEMROW="item_row";
	public static final String ISACTIVE="item_warn123";
	public static final String WARNCYCLE="item_warncycle";
	
	public static final String WARNDATETIME="item_time";
	public static final String WARNENDDATE="item_warnenddate";
	public static final String WARNENDTIME="item_warnendtime";
	public static final String ITEMWARNPUBLIC="item_ispublic";
	/**
	 * Combines this table's item id with UserColumns.USERID and UserColumns.CACHEUSERCODE.
	 */
	public static final String[] warnKeyColumns= {ITEMID,UserColumns.USERID,UserColumns.CACHEUSERCODE};
	/**
	 * Includes ITEMROW, which warnAllColumns leaves out, and leaves out _ID, WARNDATETIME and
	 * WARNENDTIME.
	 */
	public static final String[] warnRemindColumns=
	{ITEMID,WARNDATE,REMINDERS,DONEORCPL,ITEMROW,ISACTIVE,WARNCYCLE,WARNENDDATE,ITEMWARNPUBLIC};
	public static final String _ID="_id";
	/**
	 * Eleven columns, beginning with _ID, and without ITEMROW.
	 */
	public static final String[] warnAllColumns=
	{
		_ID,
		ITEMID,
		WARNDATE,
		WARNDATETIME,
		REMINDERS,
		DONEORCPL,
		ISACTIVE,
		WARNCYCLE,
		WARNENDDATE,
		WARNENDTIME,
		ITEMWARNPUBLIC
	};

}

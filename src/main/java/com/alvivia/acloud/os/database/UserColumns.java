/*
 * Declares column name constants for user records, a full column list over them, and a short
 * summary list that adds a cached user code.
 */
package com.alvivia.acloud.os.database;

public interface UserColumns {


	public static final String _ID="_id";
	public static final String SESSIONID="sessionId";
	public static final String USERORGID="item_org";
	
	public static final String USERID="userID";
	public static final String USERNAME="userName";
	public static final String USERPWD="userPwd";
	public static final String ORGSPACE="orgSpace";
	public static final String USERSPACE="userSpace";
	public static final String USERMAIL="userMail";
	public static final String USERPHONE="userPhone";
	public static final String USERTYPE="userType";
	public static final String USERSTATUS="userSta";
	public static final String PAGEROWS="pageRows";
	public static final String USERCOMMAIL="userComMail";
	public static final String USERLOGIN="userLogin";
	public static final String USERIMAGE = "userImage";
	public static final String USERIMAGELOCAL = "userLocalImage";
	public static final String ORGLOGO="item_orglogo";
	public static final String WEBSRVSITE="webSrvSite";
	public static final String CONNECTIONSTRING="connectionString";
	public static final String FIRSTBACKGROUND="item_background";
	public static final String WECOMEINFO="item_welcome";
	public static final String COMPANYNAME="company_name";
	public static final String USERFIRSTDATE="item_firstdate";
	public static final String USERLASTDATE="item_lastdate";
	public static final String ITEMCOMPANYNAME="in_company_name";
	public static final String DEPID="user_dept_id";
	public static final String DEPName="user_dept_name";
	public static final String INCOMPANYID="in_company_id";
	/**
	 * Contains every one of the 29 names declared above, in its own order, so code that reads
	 * columns by position depends on this order and not on the declarations. CACHEUSERCODE is not
	 * included.
	 */
	public static final String[] userColumns=
	{
		_ID,
		SESSIONID,
		USERORGID,
		USERID,
		USERNAME,
		USERPWD,
		ORGSPACE,
		USERSPACE,
		USERMAIL,
		USERPHONE,
		USERTYPE,
		USERSTATUS,
		PAGEROWS,
		USERCOMMAIL,
		USERLOGIN,
		USERIMAGE,
		ORGLOGO,
		FIRSTBACKGROUND,
		WECOMEINFO,
		COMPANYNAME,
		USERIMAGELOCAL,
		CONNECTIONSTRING,
		WEBSRVSITE,
		USERFIRSTDATE,
		USERLASTDATE,
		ITEMCOMPANYNAME,
		INCOMPANYID,
		DEPID,
		DEPName
	};
	
	/**
	 * Declared outside userColumns, yet used in userSummaryColumns here and in
	 * WarnColumns.warnKeyColumns.
	 */
	public static final String CACHEUSERCODE="_cache_user_code";

	/**
	 * Three columns: the user id, the user name and the cached user code.
	 */
	public static final String[] userSummaryColumns =
	{ USERID, USERNAME, CACHEUSERCODE};
}

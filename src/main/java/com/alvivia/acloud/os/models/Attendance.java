package com.alvivia.acloud.os.models;

/**
 * One record per day; the status fields only count when the matching check flag is true.
 */
public class Attendance {
	public String curDate;// 当前日期
	public boolean isCheckIn;// 上午是否有考勤
	public boolean isCheckOut;// 下午是否有考勤
	public String inTime;// 上午考勤时间
	public String outTime;// 下午考勤时间
	public int checkInSta;// 上午考勤状态 0，正常，1，迟到，当isCheckIn为true有效
	public int checkOutSta;// 下午考勤状态 0，完成，1，下班未考勤，2，早退，3，无考勤，4，下班打卡，isCheckOut为true有效
}

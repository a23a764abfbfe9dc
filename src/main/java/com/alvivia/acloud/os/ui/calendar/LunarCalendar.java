package com.alvivia.acloud.os.ui.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar calendar of 1900-2100, for the calendar screens: the lunar text of a day (month
 * name on a month's first day, festival name, else the day's name), the leap month of its lunar year,
 * and the stem-branch and zodiac names of a year.
 * <p>
 * LUNAR_INFO holds one entry per lunar year from 1900: bits 0-3 the leap month (0 none), bits 4-15 the
 * months 12..1 (bit 15 month 1; set = 30 days, clear = 29), bit 16 the leap month's length (set = 30).
 * The entries were derived from the astronomical new moons and major solar terms (day boundary at
 * UTC+8 midnight, winter solstice in month 11, the first month without a major term is the leap month
 * of a 13-month year). Lunar 1900-01-01 fell on 1900-01-31.
 */
public class LunarCalendar {

	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d295, 0x0b550, 0x056a0, 0x0ada2, 0x095b0, 0x14977,
			0x049b0, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	private static final int FIRST_YEAR = 1900;

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };

	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };

	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/** Lunar festivals: month * 100 + day, name; the eve of the new year is handled apart. */
	private static final int[] FESTIVAL_DAYS = { 101, 115, 505, 707, 815, 909, 1208 };

	private static final String[] FESTIVALS = { "春节", "元宵", "端午", "七夕", "中秋", "重阳", "腊八" };

	/** The leap month of the lunar year of the last date given, 0 when it has none. */
	public int leapMonth;

	/** 1900-01-31 in days since 1970-01-01. */
	private static final long BASE_DAY = daysSinceEpoch(1900, 1, 31);

	/**
	 * The lunar text of a Gregorian date (month 1-12; a month or day out of range rolls over, e.g.
	 * month 0 is the December before): false gives the text of a calendar cell (the month's name on
	 * its first day, a festival's name, else the day's name), true the month and day ("正月初五").
	 * Sets leapMonth. Dates outside the table give "".
	 */
	public String getLunarDate(int year, int month, int day, boolean monthAndDay) {
		leapMonth = 0;
		long offset = daysSinceEpoch(year, month, day) - BASE_DAY;
		if (offset < 0)
			return "";
		int lunarYear = FIRST_YEAR;
		while (lunarYear - FIRST_YEAR < LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		if (lunarYear - FIRST_YEAR >= LUNAR_INFO.length)
			return "";
		leapMonth = leapMonth(lunarYear);
		int lunarMonth = 1;
		boolean leap = false;
		while (true) {
			int days = monthDays(lunarYear, lunarMonth);
			if (offset < days)
				break;
			offset -= days;
			if (!leap && lunarMonth == leapMonth) {
				leap = true;
				days = leapDays(lunarYear);
				if (offset < days)
					break;
				offset -= days;
			}
			leap = false;
			lunarMonth++;
		}
		int lunarDay = (int) offset + 1;
		String monthName = (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
		if (monthAndDay)
			return monthName + dayName(lunarDay);
		if (!leap) {
			if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12))
				return "除夕";
			for (int i = 0; i < FESTIVAL_DAYS.length; i++)
				if (FESTIVAL_DAYS[i] == lunarMonth * 100 + lunarDay)
					return FESTIVALS[i];
		}
		return lunarDay == 1 ? monthName : dayName(lunarDay);
	}

	/** The stem-branch name of a year, e.g. 1984 "甲子". */
	public String getGanzhi(int year) {
		int n = ((year - 4) % 60 + 60) % 60;
		return STEMS[n % 10] + BRANCHES[n % 12];
	}

	/** The zodiac animal of a year, e.g. 1984 "鼠". */
	public String getZodiac(int year) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	private static String dayName(int day) {
		if (day == 10)
			return "初十";
		if (day == 20)
			return "二十";
		if (day == 30)
			return "三十";
		String[] tens = { "初", "十", "廿" };
		return tens[day / 10] + DIGITS[day % 10 - 1];
	}

	private static int leapMonth(int year) {
		return LUNAR_INFO[year - FIRST_YEAR] & 0xf;
	}

	private static int leapDays(int year) {
		if (leapMonth(year) == 0)
			return 0;
		return (LUNAR_INFO[year - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int days = leapDays(year);
		for (int month = 1; month <= 12; month++)
			days += monthDays(year, month);
		return days;
	}

	private static long daysSinceEpoch(int year, int month, int day) {
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day);
		return Math.floorDiv(calendar.getTimeInMillis(), 86400000L);
	}
}

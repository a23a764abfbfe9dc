/*
 * Gregorian helpers for the calendar adapters: a month's first weekday as 0 for Sunday to 6, days
 * in a month with February set by the leap flag, and the leap-year rule.
 */
package com.alvivia.acloud.os.ui.calendar;

import java.util.Calendar;

public class CalendarHelper {
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;

	public int getFirstWeekday(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1.
		cal.set(year, month - 1, 1);
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}

	/**
	 * A month outside 1 to 12 matches no case and returns whatever daysOfMonth last held.
	 */
	public int getDaysInMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;

		case 2:
			if (isLeapyear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}
		}
		return daysOfMonth;
	}

	public boolean isLeapYear(int year) {
		return (year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0);
	}
}

package com.alvivia.acloud.os.ui.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lunar dates the to-do calendar shows. */
public class LunarCalendarTest {

	@Test
	public void knownDaysAndYears() {
		LunarCalendar lunar = new LunarCalendar();
		// the Spring Festival of 2024 and a plain day after it
		assertEquals("春节", lunar.getLunarDate(2024, 2, 10, false));
		assertEquals("正月初五", lunar.getLunarDate(2024, 2, 14, true));
		assertEquals("初五", lunar.getLunarDate(2024, 2, 14, false));
		assertEquals(0, lunar.leapMonth);
		// the first day of 2025's leap sixth month, and a day of 2023 that has a leap second month
		assertEquals("闰六月", lunar.getLunarDate(2025, 7, 25, false));
		assertEquals(6, lunar.leapMonth);
		lunar.getLunarDate(2023, 5, 1, false);
		assertEquals(2, lunar.leapMonth);
		// the calendar grid asks for month 0 and 13 (the months around the shown one)
		assertEquals(lunar.getLunarDate(2023, 12, 31, false), lunar.getLunarDate(2024, 0, 31, false));
		assertEquals("甲辰", lunar.getGanzhi(2024));
		assertEquals("龙", lunar.getZodiac(2024));
		assertEquals("", lunar.getLunarDate(1899, 12, 31, false));
	}
}

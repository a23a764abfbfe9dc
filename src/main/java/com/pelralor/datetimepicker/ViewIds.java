/*
 * Integer constants named after views in the picker layouts. Code looks views up and compares ids
 * by these names, as DatePicker does with date_day, date_month and date_year, and the button
 * listeners do with increment.
 */
package com.pelralor.datetimepicker;

public final class ViewIds {

	public static final int btn_exit = 0x7f09002c;

    public static final int btn_save = 0x7f09002d;

    public static final int datePicker = 0x7f09002a;

    public static final int date_day = 0x7f09015b;

    public static final int date_month = 0x7f09015a;

    public static final int date_year = 0x7f090159;

    public static final int datepicker = 0x7f090111;

    /**
     * The button listeners never compare against decrement: any clicked view that is not increment
     * steps downward.
     */
    public static final int decrement = 0x7f0903bb;

    public static final int increment = 0x7f0903b9;

    public static final int inputDate = 0x7f090280;

    public static final int inputDate2 = 0x7f090281;

    public static final int numberpicker_input = 0x7f0903ba;

    public static final int time_am = 0x7f0904a5;

    public static final int time_hours = 0x7f0904a2;

    public static final int time_minutes = 0x7f0904a3;

    public static final int time_pm = 0x7f0904a6;

    public static final int time_switcher = 0x7f0904a4;

    public static final int timePicker = 0x7f09002b;

    public static final int timepicker = 0x7f090112;

    public static final int tv_day = 0x7f090024;

    public static final int tv_hour = 0x7f090027;

    public static final int tv_minute = 0x7f090029;

    public static final int tv_month = 0x7f090022;

    public static final int tv_week = 0x7f090026;

    public static final int tv_year = 0x7f090020;

}

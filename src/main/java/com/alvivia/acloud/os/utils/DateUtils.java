/*
 * Parses, formats and shifts date-time text for display, paging and range queries. Many methods
 * turn text into a Date through parseDate, which tries DATE_PATTERNS in order and falls back to
 * the current time. They then move a Calendar and format the result with a fresh SimpleDateFormat
 * in the default locale. Range helpers write a fixed " 00:00:00" or " 23:59:59" into the pattern
 * instead of setting time fields. Relative-time methods split both now and the given time into
 * numbers and pick a string resource by the first field that differs.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Seven names read by index in formatWeekDays, which folds any index above 6 to 0; when that
     * method gets blank input, all seven are joined in this order.
     */
    public final static String[] WEEK_NAMES = new String[]{"周日", "周一", "周二", "周三",
            "周四", "周五", "周六"};

    /**
     * parseDate tries these in list order and keeps the first success. SimpleDateFormat.parse may
     * stop before the end of the text, so a longer pattern must come before its prefix. For
     * example, "2024-05-15 10:30" fails the first pattern and is read with its minutes by the
     * second, instead of losing its time to "yyyy-MM-dd".
     */
    private static final List DATE_PATTERNS = new ArrayList();

    static {
        DATE_PATTERNS.add("yyyy-MM-dd HH:mm:ss");
        DATE_PATTERNS.add("yyyy-MM-dd HH:mm");
        DATE_PATTERNS.add("yyyy-MM-dd");
        DATE_PATTERNS.add("yyyy-MM-dd HH:00");
        DATE_PATTERNS.add("yyyyMMddHHmmss");
        DATE_PATTERNS.add("yyyy年MM月dd日 HH时mm分");
        DATE_PATTERNS.add("yyyy年MM月dd日");
    }

    public static long nowMillis() {
        return Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
    }

    /**
     * Unparseable or null text yields the current time, not an exception, because parseDate falls
     * back to now.
     */
    public static long parseMillis(final String dateTime) {
        return parseDate(dateTime).getTime();
    }

    public static String formatDateTime(long datetimeInMillis) {
        return formatDate(new Date(datetimeInMillis), "yyyy-MM-dd HH:mm");
    }

    public static String formatCountdown(long datetimeInMillis1, long datetimeInMillis2, long mills) {
        StringBuffer sb = new StringBuffer();
        // Time left is datetimeInMillis2 - datetimeInMillis1 - mills, in whole seconds. leftMillis
        // is seconds / 60, so minutes are not wrapped into hours. Example: a 125000 ms gap with
        // mills 0 gives 125 s, shown as "02:05"; 3700 s gives "61:40".
        long seconds = (datetimeInMillis2 - datetimeInMillis1 - mills)/1000;
        long leftSecond = seconds%60;
        long leftMillis = seconds/60;
        if (leftMillis < 10) {
            sb.append("0").append(leftMillis);
        } else {
            sb.append(leftMillis);
        }
        sb.append(":");
        if (leftSecond < 10) {
            sb.append("0").append(leftSecond);
        } else {
            sb.append(leftSecond);
        }
        return sb.toString();
    }

    /**
     * Describes datetime relative to now by testing year, month, day, hour and minute in that
     * order and using the first branch that matches. Returns null for empty input.
     */
    public static String getRelativeTime(Context context, String datetime) {
        String result = null;
        if(TextUtils.isEmpty(datetime))
            return result;
        // Now is formatted and read back, so both values go through the same "yyyy-MM-dd HH:mm:ss"
        // text before being split at the space, '-' and ':' into numbers.
        String nowDate = formatDate(getNowDateTime(), "yyyy-MM-dd HH:mm:ss");
        String nowArray[] = nowDate.split(" ");
        String nowYMD[] = nowArray[0].split("-");
        String nowHM[] = nowArray[1].split(":");
        int nowY = Integer.parseInt(nowYMD[0]);
        int nowM = Integer.parseInt(nowYMD[1]);
        int nowD = Integer.parseInt(nowYMD[2]);
        int nowH = Integer.parseInt(nowHM[0]);
        int nowMi = Integer.parseInt(nowHM[1]);
        // Any text matching DATE_PATTERNS is normalized to the full pattern here, so a date-only
        // value reads as midnight. Text that no pattern reads becomes now.
        nowDate = formatDate(datetime, "yyyy-MM-dd HH:mm:ss");
        nowArray = nowDate.split(" ");
        nowYMD = nowArray[0].split("-");
        nowHM = nowArray[1].split(":");
        int y = Integer.parseInt(nowYMD[0]);
        int m = Integer.parseInt(nowYMD[1]);
        int d = Integer.parseInt(nowYMD[2]);
        int h = Integer.parseInt(nowHM[0]);
        int mi = Integer.parseInt(nowHM[1]);
        Resources resources = context.getResources();
        if (nowY > y) {
            result = resources.getString(R.string.before_year, y, m, d);
        } else if (nowM > m) {
            result = resources.getString(R.string.before_month, m, d, h);
        } else if (nowD - d > 1) {
            result = resources.getString(R.string.before_day, d, h, mi);
        } else if (nowD - d == 1) {
            result = resources.getString(R.string.yesterday, h, mi);
        } else if (nowH > h) {
            if (nowH - h > 1) {
                if (nowMi == mi || nowMi > mi)
                    result = resources.getString(R.string.before_hour, nowH - h);
                else
                    result = resources.getString(R.string.before_hour, nowH - h - 1);
            } else {
                // With a one-hour gap the minutes are counted across the hour boundary, giving 1
                // to 119. Now 14:10 against 13:30 gives 70 - 30 = 40 minutes, while 14:40 against
                // 13:30 gives 70, which the division by 60 reports as 1 hour.
                nowMi += 60;
                int minutes = nowMi - mi;
                if(minutes/60 == 1){
                    result = resources.getString(R.string.before_hour, 1);
                } else {
                    result = resources.getString(R.string.before_mill, minutes==0?1:minutes);
                }

            }
        } else {
            // Same hour: the minute gap is shown, with 0 raised to 1 so the text never says zero
            // minutes.
            result = resources.getString(R.string.before_mill, nowMi - mi==0?1:nowMi - mi);
        }
        return result;
    }

    public static String addDays(String date, int daysDiff) {
        Date datetime = parseDate(date);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(datetime);
        // Calendar.add on DAY_OF_YEAR carries into month and year, so "2024-12-31" plus 1 gives
        // "2025-01-01". The result keeps only the date.
        nowCal.add(Calendar.DAY_OF_YEAR, daysDiff);
        datetime = nowCal.getTime();
        return formatDate(datetime, "yyyy-MM-dd");
    }

    /**
     * dateType is a Calendar field constant such as Calendar.MINUTE. The result always carries
     * seconds, even when the input had none.
     */
    public static String addToDate(String date, int dateType, int dateDiff) {
        Date datetime = parseDate(date);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(datetime);
        nowCal.add(dateType, dateDiff);
        datetime = nowCal.getTime();
        return formatDate(datetime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String addMinutes(String date, int minutes) {
        return addToDate(date, Calendar.MINUTE, minutes);
    }

    /**
     * Returns null for null or empty text. Any other text that no pattern reads is formatted as
     * the current time, through parseDate's fallback.
     */
    public static String formatDate(String dateTime, String format) {
        if (TextUtils.isEmpty(dateTime))
            return null;
        return new SimpleDateFormat(format, Locale.getDefault()).format(parseDate(dateTime));
    }

    /**
     * Returns "" when either argument is blank, and returns date unchanged when splitYearAndMonth
     * is true. Otherwise nowDate's day of the year is compared with the current clock's. On a
     * match date is returned; on a mismatch nowDate is reformatted as "M月d日" within the current
     * year, or as "y年M月" for another year, e.g. "2023-01-02" gives "2023年1月" during 2024.
     */
    public static String formatShortDate(String nowDate, String date, boolean splitYearAndMonth) {
        if(HtmlTextUtils.isBlank(nowDate) || HtmlTextUtils.isBlank(date)){
            return "";
        }
        String formattedDate = date;

        if (!splitYearAndMonth) {

            Calendar nowCal = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();

            int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
            int nowYear = nowCal.get(Calendar.YEAR);

            calendar.setTime(parseDate(nowDate));
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            int year = calendar.get(Calendar.YEAR);

            if (nowDay != day) {
                formattedDate = nowYear == year ? formatDate(nowDate, "M月d日") : formatDate(nowDate, "y年M月");
            }
        }
        return formattedDate;
    }

    public static String getMonthEnd(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moving to day 1 before adding the month avoids clamping. From 2024-01-31 this gives
        // 02-01, and one day back is 01-31. Adding the month first would land on 02-29 and end at
        // 02-28.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date monthEnd = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(monthEnd);
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * month is 1-based, as a date picker's month plus one.
     */
    public static String formatDate(int year, int month, int day, String format) {
        Calendar cal = Calendar.getInstance();
        // Hour, minute and second keep the current clock values from Calendar.getInstance; they
        // only show up if format includes time fields.
        cal.set(year, month - 1, day);
        return formatDate(cal.getTime(), format);
    }

    public static int getDayOfMonth(String date) {
        Date datetime = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public static String getNowDateTime() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simple.format(new Date());
    }

    public static String getRelativeTimeShort(Context context, String datetime) {
        String result = null;
        if(TextUtils.isEmpty(datetime))
            return result;
        String nowDate = formatDate(getNowDateTime(), "yyyy-MM-dd HH:mm:ss");
        String nowArray[] = nowDate.split(" ");
        String nowYMD[] = nowArray[0].split("-");
        String nowHM[] = nowArray[1].split(":");
        int nowY = Integer.parseInt(nowYMD[0]);
        int nowM = Integer.parseInt(nowYMD[1]);
        int nowD = Integer.parseInt(nowYMD[2]);
        int nowH = Integer.parseInt(nowHM[0]);
        int nowMi = Integer.parseInt(nowHM[1]);
        nowDate = formatDate(datetime, "yyyy-MM-dd HH:mm:ss");
        nowArray = nowDate.split(" ");
        nowYMD = nowArray[0].split("-");
        nowHM = nowArray[1].split(":");
        int y = Integer.parseInt(nowYMD[0]);
        int m = Integer.parseInt(nowYMD[1]);
        int d = Integer.parseInt(nowYMD[2]);
        int h = Integer.parseInt(nowHM[0]);
        int mi = Integer.parseInt(nowHM[1]);
        Resources resources = context.getResources();
        if (nowY > y) {
            // Same rules as getRelativeTime down to yesterday. Anything older, by year, month or
            // more than one day, is shown as the text of datetime before its first space, not
            // reformatted.
            result = getDatePart(datetime);
        } else if (nowM > m) {
            result = getDatePart(datetime);
        } else if (nowD - d > 1) {
            result = getDatePart(datetime);
        } else if (nowD - d == 1) {
            result = resources.getString(R.string.yesterday, h, mi);
        } else if (nowH > h) {
            if (nowH - h > 1) {
                if (nowMi == mi || nowMi > mi)
                    result = resources.getString(R.string.before_hour, nowH - h);
                else
                    result = resources.getString(R.string.before_hour, nowH - h - 1);
            } else {
                nowMi += 60;
                int minutes = nowMi - mi;
                if(minutes/60 == 1){
                    result = resources.getString(R.string.before_hour, 1);
                } else {
                    result = resources.getString(R.string.before_mill, minutes==0?1:minutes);
                }

            }
        } else {
            result = resources.getString(R.string.before_mill, nowMi - mi==0?1:nowMi - mi);
        }
        return result;
    }

    public static String getMonthEndTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date monthEnd = cal.getTime();
        // Digits, spaces and ':' are not pattern letters, so "23:59:59" is copied literally: the
        // time is fixed text, not taken from the date.
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(monthEnd);
    }

    /**
     * The absolute difference makes argument order irrelevant. The bound is strict, so two times
     * exactly 300000 ms apart give false.
     */
    public static boolean isWithinFiveMinutes(String time1, String time2) {
        Date start = parseDate(time1);
        Date end = parseDate(time2);
        long diff = start.getTime() - end.getTime();
        if (diff < 0)
            diff = -diff;
        if (diff < 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    public static String getTodayStart() {
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(new Date());
    }

    public static String getEarlierTime(String time, int checkLaterIndex) {
        Date nowDate = parseDate(time);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(nowDate);
        // index: 0/1 no offset, 2 ten minutes, 3 thirty minutes, 4 one hour, 5 one day, 6 three days, 7 one week
        switch (checkLaterIndex) {
            case 0:
            case 1:
                nowCal.add(Calendar.MINUTE, 0);
                break;
            case 2:
                nowCal.add(Calendar.MINUTE, -10);
                break;
            case 3:
                nowCal.add(Calendar.MINUTE, -30);
                break;
            case 4:
                nowCal.add(Calendar.HOUR, -1);
                break;
            case 5:
                nowCal.add(Calendar.DATE, -1);
                break;
            case 6:
                nowCal.add(Calendar.DATE, -3);
                break;
            case 7:
                nowCal.add(Calendar.DATE, -7);
                break;
        }
        // An index outside 0 to 7 matches no case and leaves the time unchanged. The result is cut
        // to minutes either way.
        nowDate = nowCal.getTime();
        return formatDate(nowDate, "yyyy-MM-dd HH:mm");
    }

    public static Date parseDate(String datetime) {
        // Starts from the current time, so text that no pattern reads, or null (whose parse
        // throws), still yields a non-null Date. Callers therefore never get null, but they cannot
        // tell a failed parse from now.
        Date date = new Date();
        for (int i = 0; i < DATE_PATTERNS.size(); i++) {
            String ptn = (String) DATE_PATTERNS.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat(ptn, java.util.Locale.getDefault());
            try {
                date = sdf.parse(datetime);
                break;
            } catch (ParseException e) {
                continue;
            } catch (Exception e) {
                continue;
            }
        }
        return date;
    }

    public static String getMonthStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date monthEnd = cal.getTime();

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(monthEnd);
    }

    public static boolean isNotAfter(String time, String anotherTime) {
        Date start = parseDate(time);
        Date end = parseDate(anotherTime);
        long diff = start.getTime() - end.getTime();
        // Equal times count as not after, so this returns true when time is earlier than or the
        // same as anotherTime.
        if (diff <= 0) {
            return true;
        }
        return false;
    }

    public static String getTodayEnd() {
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(new Date());
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getMonthStartTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date monthEnd = cal.getTime();

        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(monthEnd);
    }

    /** Pages of the month pagers: twenty years of months, this month in the middle. */
    public static int getMonthCount() {
        return 240;
    }

    public static int getPageCount() {
        return getMonthCount();
    }

    /** Pages of the week pagers: the weeks of the same twenty years (date is not read). */
    public static int getWeekCount(String date) {
        // 240 * 52 / 12 = 1040 week pages.
        return getMonthCount() * 52 / 12;
    }

    /**
     * Returns the Sunday-to-Saturday dates of the week containing date, moved weekIndex weeks
     * back, as zero-padded yyyy-MM-dd, with today's date in an eighth slot.
     */
    public static String[] getWeekDates(String date, int weekIndex) {
        Date datetime = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 - dayOfWeek lands on
        // Sunday. Wednesday 2024-05-15 (4) goes back 3 days to 05-12, and weekIndex 1 then gives
        // 05-05 through 05-11.
        cal.add(Calendar.DAY_OF_YEAR, 1 - dayOfWeek);
        cal.add(Calendar.DAY_OF_YEAR, -(weekIndex * 7));
        String[] dates = new String[8];
        for (int i = 0; i < 7; i++) {
            day = cal.get(Calendar.DAY_OF_MONTH);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
            String monthText;
            String dayText;
            monthText = month < 10 ? "0" + month : String.valueOf(month);
            dayText = day < 10 ? "0" + day : String.valueOf(day);
            dates[i] = year + "-" + monthText + "-" + dayText;
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The array has eight slots, and this last one holds today's date, not a day of the listed
        // week.
        dates[dates.length - 1] = formatNow("yyyy-MM-dd");

        return dates;
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
    }

    public static String getDatePart(String datetime) {
        if(TextUtils.isEmpty(datetime))
            return null;
        // Splits only when a space appears after the first character, so "2024-05-15 10:30" gives
        // "2024-05-15". Text with no space, or starting with one, is returned as it is.
        if (datetime.indexOf(" ") > 0)
            datetime = datetime.split(" ")[0];
        return datetime;
    }

    /**
     * Returns {first day, last day, day, ""} of the month that lies monthIndex months before date,
     * with both days as yyyy-MM-dd.
     */
    public static String[] getMonthRange(String date, int monthIndex) {
        Date datetime = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(datetime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String d;
        String day1 = "";
        // The third slot is filled only for blank date. In that case parseDate falls back to now,
        // so it holds today's zero-padded day of the month; otherwise it stays empty.
        if (HtmlTextUtils.isBlank(date)) {
            d = day < 10 ? "0" + day : String.valueOf(day);
            day1 = d;
        }
        String min = "", max = "";
        // Subtracting the month before setting day 1 copes with short months. 2024-03-31 with
        // monthIndex 1 is clamped to 02-29 and then set to 02-01. The end is 03-01 minus one day,
        // which is 02-29.
        cal.add(Calendar.MONTH, -monthIndex);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        min = formatDate(cal.getTime(), "yyyy-MM-dd");
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        max = formatDate(cal.getTime(), "yyyy-MM-dd");
        return new String[]{min, max, day1, ""};
    }

    public static String getYesterdayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(calendar.getTime());
    }

    /**
     * Unlike parseDate, this returns null for blank or unreadable text. Parsing stops after the
     * minutes, so trailing seconds are ignored.
     */
    public static Date parseMinute(String datetime) {
        Date startDate = null;
        if (!HtmlTextUtils.isBlank(datetime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.getDefault());
            try {
                startDate = format.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return startDate;
    }

    public static String getWeekStart() {
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Weeks run Sunday to Saturday here whatever the locale. This moves back to the current
        // week's Sunday, and getWeekEnd moves forward to its Saturday.
        cal.add(Calendar.DAY_OF_YEAR, 1 - dayOfWeek);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(cal.getTime());
    }

    public static String toDateString(String time) {
        // Gives the last day of the month that contains time, as yyyy-MM-dd, not time's own date.
        return getMonthEnd(parseDate(time));
    }

    public static String getWeekEnd() {
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DAY_OF_YEAR, 7 - dayOfWeek);
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(cal.getTime());
    }

    public static String getMonthEndOf(String dateText) {
        return getMonthEndTime(parseDate(dateText));
    }

    public static String getLastWeekStart() {
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // One week before this week's Sunday: from a Wednesday (4) this moves back 10 days.
        cal.add(Calendar.DAY_OF_YEAR, 1 - dayOfWeek - 7);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(cal.getTime());
    }

    public static String getMonthStartOf(String dateText) {
        return getMonthStart(parseDate(dateText));
    }

    public static String getLastWeekEnd() {
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Moving back dayOfWeek days reaches the Saturday just before this week's Sunday, e.g. 4
        // days back from a Wednesday.
        cal.add(Calendar.DAY_OF_YEAR, -dayOfWeek);
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(cal.getTime());
    }

    public static String getMonthStartTimeOf(String dateText) {
        return getMonthStartTime(DateUtils.parseDate(dateText));
    }

    public static int getWeekOfYear(String dateText) {
        Date date = DateUtils.parseDate(dateText);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The week number depends on the default locale's first day of the week and its minimal
        // days in the first week, which Calendar.getInstance takes.
        int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
        return weekOfYear;
    }

    /**
     * Only the day is set to 1; the 00:00:00 comes from the pattern text, not from the calendar.
     */
    public static String getMonthStartTimeNow() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date monthStart = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(monthStart);
    }

    public static int getDayOfWeek(String dateText) {
        Date date = DateUtils.parseDate(dateText);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar values run from 1 for Sunday to 7 for Saturday; isWeekend relies on exactly
        // these two ends.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static String getMonthEndTimeNow() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date monthEnd = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(monthEnd);
    }

    public static String getLastMonthStart() {
        Calendar cal = Calendar.getInstance();
        // Setting day 1 before the month step keeps it from clamping, which would otherwise show a
        // wrong day such as 29 after stepping back from the 31st.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        Date monthStart = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
                .format(monthStart);
    }

    public static boolean isWeekend(String dateText) {
        int dayOfWeek = getDayOfWeek(dateText);
        return dayOfWeek == 1 || dayOfWeek == 7;
    }

    public static String getPreviousMonthEnd() {
        Calendar cal = Calendar.getInstance();
        // Day 1 of this month minus one day is the last day of the previous month, whatever its
        // length.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DATE, -1);
        Date monthEnd = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault())
                .format(monthEnd);
    }

    /**
     * Turns a comma-separated list of day indexes into the matching WEEK_NAMES joined by commas,
     * in the order sortAscending returns, and lists a repeated index each time.
     */
    public static String formatWeekDays(String weekDays) {
        if (!HtmlTextUtils.isBlank(weekDays)) {
            String[] days = weekDays.split(",");
            StringBuilder names = new StringBuilder();
            int[] dayIndexes = new int[days.length];
            for (int i=0; i<days.length; i++) {
                int index = HtmlTextUtils.parseIntOrZero(days[i]);
                // Indexes above 6 fold to 0, so "7" names the same day as "0".
                if (index>6) {
                    index = 0;
                }
                dayIndexes[i] = index;
            }
            dayIndexes = HtmlTextUtils.sortAscending(dayIndexes);
            for (int i=0; i<dayIndexes.length; i++) {
                names.append(WEEK_NAMES[dayIndexes[i]]).append(",");
            }

            // Drops the trailing comma. The -1 check covers the case where nothing was appended.
            int index = names.lastIndexOf(",");
            if (index>-1) {
                names.deleteCharAt(index);
            }
            return names.toString();
        } else {
            return TextUtils.join(",", WEEK_NAMES);
        }
    }
}

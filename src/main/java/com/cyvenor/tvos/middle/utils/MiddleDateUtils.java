package com.cyvenor.tvos.middle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the ROM version date (yyyyMMdd) that HelpUtils turns into a version suffix.
 */
public final class MiddleDateUtils {

    private MiddleDateUtils() {
    }

    public static Date strToDateFormat(String yyyyMMdd) throws ParseException {
        // Locale.US keeps digit parsing independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Not lenient, so a day 32 or a month 13 throws instead of rolling over.
        format.setLenient(false);
        return format.parse(yyyyMMdd);
    }

    /**
     * "year-month", e.g. "2019-3" for any day of March 2019.
     */
    public static String dayToMonth(Date date) {
        Calendar calendar = calendarOf(date);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * The week of the month the day falls in, from 1.
     */
    public static int dayWeekOfMonth(Date date) {
        return calendarOf(date).get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * The day of the week, Monday 1 to Sunday 7.
     */
    public static int dayToDayOfWeek(Date date) {
        int day = calendarOf(date).get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday 1 to Saturday 7; this shifts Monday to 1 and moves Sunday to 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    private static Calendar calendarOf(Date date) {
        // Uses the device's time zone. Only the first day of the week is set here; the rule for
        // week 1 comes from Locale.US.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar;
    }
}

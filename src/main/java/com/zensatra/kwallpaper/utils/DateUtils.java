/*
 * Converts between "yyyy-MM-dd" date text and calendar values: a month index, a formatted
 * timestamp, or a whole-day difference. Each call makes its own SimpleDateFormat, so no formatter
 * is shared between threads.
 */
package com.zensatra.kwallpaper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static int getMonth(String dateText) {
        int month = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(dateText);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH counts from zero, so "2020-03-15" gives 2; unparseable text skips
            // this and the method returns -1.
            month = cal.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return month;
    }

    public static String formatDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }

    public static int getDaysBetween(String date1, String date2) {
        long days = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing both dates in UTC puts each at exactly midnight with no daylight-saving
            // hour, so their difference divides evenly into days.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(sdf.parse(date1));
            long time1 = c1.getTimeInMillis();
            c2.setTime(sdf.parse(date2));
            long time2 = c2.getTimeInMillis();
            // A day is 86,400,000 ms, so "2020-01-01" to "2020-01-31" gives 30, and a first date
            // later than the second gives a negative count.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            days = Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) days;
    }
}

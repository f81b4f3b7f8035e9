/*
 * Checks that formatDate gives a local yyyy-MM-dd day and that getMonth reads back its zero-based
 * month, with -1 for text it cannot parse.
 */
package com.zensatra.kwallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Calendar;

/**
 * LocalFragment dates videos by formatDate(modified time) and labels its month headers by getMonth.
 */
public class DateUtilsTest {

    @Test
    public void formatDateGivesTheLocalDayAndGetMonthItsZeroBasedMonth() {
        Calendar lateEvening = Calendar.getInstance();
        // Local 23:59:59 is used because a conversion to another time zone could move it to a
        // different day.
        lateEvening.set(2017, Calendar.JULY, 14, 23, 59, 59);

        String day = DateUtils.formatDate(lateEvening.getTimeInMillis());

        assertEquals("2017-07-14", day);
        // July is month 6 in Calendar's zero-based count.
        assertEquals(Calendar.JULY, DateUtils.getMonth(day));
    }

    @Test
    public void onlyTheMonthNumberCountsAndAnUnreadableDateHasNone() {
        // Different years and days give the same month value.
        assertEquals(DateUtils.getMonth("2016-07-01"), DateUtils.getMonth("2017-07-31"));
        assertNotEquals(DateUtils.getMonth("2017-07-31"), DateUtils.getMonth("2017-08-01"));
        assertEquals(-1, DateUtils.getMonth("not a date"));
    }
}

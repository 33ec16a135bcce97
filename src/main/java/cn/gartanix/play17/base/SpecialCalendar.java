/*
 * Answers two questions about a month using java.util.Calendar: how many days it has, and how many
 * grid cells come before day 1. The price calendar uses both to lay out its grid.
 */
package cn.gartanix.play17.base;

import java.util.Calendar;

/**
 * Month facts for the price calendar. Months are 1 to 12.
 */
public class SpecialCalendar {
    public int getDaysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time and any other set fields, so only the given date counts.
        cal.clear();
        // Calendar.MONTH is zero-based, hence month - 1.
        cal.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: February gives 29 in a leap year and 28
        // otherwise.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of day 1, Sunday 0 to Saturday 6: the blank cells before day 1.
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK starts at 1 for Sunday, so a month beginning on a Tuesday (3) yields 2.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}

/*
 * Turns a past Date into a localized relative-time phrase by measuring its gap to the device clock
 * in whole minutes and mapping that count to fixed ranges whose words come from string resources.
 * The static methods need no instance; getTimeAgo calls getTimeDistanceInMinutes, which calls
 * currentDate. The constructor only stores the Context it is given.
 */
package com.galbero.oav.helper;

import android.content.Context;

import com.galbero.oav.R;

import java.util.Calendar;
import java.util.Date;

public class HelperTime {

    protected Context context;

    public HelperTime(Context context) {
        this.context = context;
    }

    // Get time ago
    public static String getTimeAgo(Date startDate, Context context) {
        if (startDate == null) {
            return null;
        }
        String loadTime;
        long time = startDate.getTime();
        // A time later than now, or at or before the epoch, also yields null, so callers must
        // handle null for more than a null date.
        if (time > currentDate().getTime() || time <= 0) {
            return null;
        }
        // Counts minutes per hour in the range bounds below; for example minute * 24 * 30 = 43200
        // minutes is treated as one month.
        final int minute = 60;
        int timeDistance = getTimeDistanceInMinutes(time);
        if (timeDistance == 0) {
            loadTime = context.getResources().getString(R.string.date_util_unit_secs);
        } else if (timeDistance == 1) {
            loadTime = "1 " + context.getResources().getString(R.string.date_util_unit_minute) + " " + context.getResources().getString(R.string.date_util_suffix);
            // Only this branch returns early with its own suffix; every other branch adds the
            // suffix in the shared return at the end.
            return loadTime;
        } else if (timeDistance >= 2 && timeDistance <= minute - 16) {
            loadTime = timeDistance + " " + context.getResources().getString(R.string.date_util_unit_minutes);
        } else if (timeDistance >= minute - 15 && timeDistance <= minute + 29) {
            loadTime = " " + context.getResources().getString(R.string.date_util_term_an) + " " + context.getResources().getString(R.string.date_util_unit_hour);
        } else if (timeDistance >= minute + 30 && timeDistance <= minute * 23 + 59) {
            // The integer division truncates before Math.round, so 150 minutes gives 150 / 60 = 2
            // hours.
            loadTime = " " + Math.round(timeDistance / minute) + " " + context.getResources().getString(R.string.date_util_unit_hours);
        } else if (timeDistance >= minute * 23 + 60 && timeDistance <= minute * 41 + 59) {
            loadTime = "1 " + context.getResources().getString(R.string.date_util_unit_day);
        } else if (timeDistance >= minute * 42 && timeDistance <= minute * 24 * 30 - 1) {
            // For example, 4320 minutes / 1440 gives 3 days.
            loadTime = Math.round(timeDistance / (minute * 24)) + " " + context.getResources().getString(R.string.date_util_unit_days);
        } else if (timeDistance >= minute * 24 * 30 && timeDistance <= minute * 24 * 60 - 1) {
            loadTime = " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_month);
        } else if (timeDistance >= minute * 24 * 60 && timeDistance <= minute * 24 * 365 - 1) {
            // Months are 30-day blocks, so 100000 minutes / 43200 gives 2.
            loadTime = Math.round(timeDistance / (minute * 24 * 30)) + " " + context.getResources().getString(R.string.date_util_unit_months);
        } else if (timeDistance >= minute * 24 * 365 && timeDistance <= minute * 24 * 455 - 1) {
            loadTime = " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_year);
        } else if (timeDistance >= minute * 24 * 455 && timeDistance <= minute * 24 * 635 - 1) {
            // Gaps from 455 to 634 days produce the same wording as the previous range.
            loadTime = " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_year);
        } else if (timeDistance >= minute * 24 * 635 && timeDistance <= minute * 24 * 730 - 1) {
            loadTime = " 2 " + context.getResources().getString(R.string.date_util_unit_years);
        } else {
            // From 730 days on, years are minutes / 525600 truncated, so 1100000 minutes gives 2.
            loadTime = " " + Math.round(timeDistance / (minute * 24 * 365)) + " " + context.getResources().getString(R.string.date_util_unit_years);
        }
        // trim removes the leading space that several branches add.
        return (loadTime + " " + context.getResources().getString(R.string.date_util_suffix)).trim();
    }

    // Get current date
    public static Date currentDate() {
        // Returns the current instant from a default-locale Calendar.
        return Calendar.getInstance().getTime();
    }

    // Get time distance in minutes
    private static int getTimeDistanceInMinutes(long time) {
        // The absolute value makes the order of the two times irrelevant, though getTimeAgo has
        // already rejected future times.
        long timeDistance = currentDate().getTime() - time;
        // Both divisions truncate, so 119999 ms becomes 119 seconds and then 1 minute.
        return Math.round((Math.abs(timeDistance) / 1000) / 60);
    }
}

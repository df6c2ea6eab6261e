/*
 * Labels depend on midnight boundaries computed from a given now. The public method passes the
 * current time into a package-visible overload that takes now as a parameter.
 */
package com.bririvan.fcassistant.imuikit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat time labels: the time of day for today, 昨天 for yesterday, the weekday within the week,
 * else the date.
 */
public class TimeUtil {

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        return getTimeShowString(milliseconds, System.currentTimeMillis(), abbreviate);
    }

    static String getTimeShowString(long milliseconds, long now, boolean abbreviate) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        // With now at 2 p.m. on a Wednesday, today starts at that Wednesday's 00:00, yesterday at
        // Tuesday 00:00 and weekAgo at the previous Thursday 00:00. The weekday label therefore
        // covers the five days before yesterday.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar weekAgo = (Calendar) today.clone();
        weekAgo.add(Calendar.DAY_OF_MONTH, -6);

        Date date = new Date(milliseconds);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        String day;
        // Anything at or after today's midnight, future times included, shows only HH:mm and
        // ignores abbreviate. Earlier times get a day part, followed by the time unless abbreviate
        // is set.
        if (milliseconds >= today.getTimeInMillis()) {
            return time;
        } else if (milliseconds >= yesterday.getTimeInMillis()) {
            day = "昨天";
        } else if (milliseconds >= weekAgo.getTimeInMillis()) {
            day = new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
        } else {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(milliseconds);
            // Older dates leave out the year only when it equals now's year.
            day = new SimpleDateFormat(then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}

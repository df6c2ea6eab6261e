/*
 * Formats millisecond timestamps for display, using fixed patterns through SimpleDateFormat,
 * relative labels from string resources, and a today-or-yesterday label for list rows. Relative
 * labels use fixed-length units, a 30-day month and a 365-day year, with no calendar arithmetic.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;

import com.bririvan.fcassistant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public final static long MONTH_Millis = 30 * 24 * 3600 * 1000L;

	/**
	 * The final multiply by 1000L is done in long; kept in int, the 365-day product of about
	 * 3.15e10 would overflow.
	 */
	public final static long YEAR_Millis = 365 * 24 * 3600 * 1000L;

	public final static long DAY_Millis = 24 * 3600 * 1000L;

	public final static long HOUR_Millis = 3600 * 1000L;

	public final static long HALF_HOUR_Millis = 30 * 60 * 1000L;

	public static String getDateStr(long date) {
		return getDateStr(date, "yyyy-MM-dd HH:mm");
	}

	public static String getDateStr(long date, String dateformat) {
		// Builds a new formatter on each call, using the default locale and time zone.
		SimpleDateFormat sdfmsg = new SimpleDateFormat(dateformat);
		return sdfmsg.format(new Date(date));
	}

	/**
	 * 提供简短的日期显示模式，以免UI上宽度不够<br>
	 * eg:从今天算起，2个月前，显示 2月前<br>
	 * eg:从今天算起，3年前，显示 3年前<br>
	 */
	public static String getConciseTime(long timeInMillis, long nowInMillis, Context context) {

		// A null context yields an empty string rather than an exception.
		if (context == null) {
			return "";
		}

		long diff = nowInMillis - timeInMillis;

		// Checks run from the largest unit down with integer division: a 45-day gap is under 365
		// days but at least 30, giving 1 month; a negative gap, meaning a future time, falls
		// through to just_now.
		if (diff >= YEAR_Millis) {
			int year = (int) (diff / YEAR_Millis);
			return context.getString(R.string.before_year, year);
		}

		if (diff >= MONTH_Millis) {
			int month = (int) (diff / MONTH_Millis);
			return context.getString(R.string.before_month, month);
		}

		if (diff >= DAY_Millis) {
			int day = (int) (diff / DAY_Millis);
			return context.getString(R.string.before_day, day);
		}

		if (diff >= HOUR_Millis) {
			int hour = (int) (diff / HOUR_Millis);
			return context.getString(R.string.before_hour, hour);
		}
		// Gaps from 30 minutes up to under an hour share one label with no count.
		if (diff >= HALF_HOUR_Millis) {
			return context.getString(R.string.before_half_hour);
		}
		return context.getString(R.string.just_now);

	}

	public static String getConciseTime(long timeInMillis, Context context) {
		return getConciseTime(timeInMillis, getCurrentTimeInLong(), context);
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	public static String getTime(long timeInMillis) {
		return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
	}

	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(timeInMillis));
	}

	/**
	 * Shared static formatter; getTime(long) always formats with it.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd    HH : mm");

	public static final SimpleDateFormat DATE_FORMAT_DATE_1 = new SimpleDateFormat(" HH : mm ");

	public static String getDateFromMiliSec(long time){
		Date curDate =  new Date(time);
		long currentTime = System.currentTimeMillis();
		Date now  = new Date(currentTime);
		SimpleDateFormat day = new SimpleDateFormat("dd");
		String todayDateDay = day.format(now);
		String yesterdayDateDay = day.format(new Date(currentTime-DateUtil.DAY_Millis));

		// Only day-of-month is compared, so within 24 h a different day number means the time fell
		// on yesterday's date and gets the 昨天 prefix.
		if(currentTime - time >= 0 && currentTime - time < DateUtil.DAY_Millis){
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			String dayStr = day.format(curDate);
			if(todayDateDay.equals(dayStr)){
				return "今天 " + dateFormat.format(curDate);
			}else{
				return "昨天 " + dateFormat.format(curDate);
			}
		}else if ( currentTime - time>= DateUtil.DAY_Millis && currentTime - time< 2 * DateUtil.DAY_Millis){
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			String dayStr = day.format(curDate);
			if(yesterdayDateDay.equals(dayStr)){
				return "昨天 " + dateFormat.format(curDate);
			}else{
				SimpleDateFormat dateFormat2 = new SimpleDateFormat("yy/MM/dd");
				return dateFormat2.format(curDate);
			}
		}else {
			// Gaps of 48 h or more, and times later than now, print as yy/MM/dd.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
			return dateFormat.format(curDate);
		}
	}
}

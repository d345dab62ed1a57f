/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds, and labels times relative
 * to the current day. formatTime compares a time against the starts of today and yesterday from
 * the two Calendar helpers. normalizeDateTime chains parseDateTime and formatTime, and nowDateTime
 * produces the same pattern that parseDateTime reads.
 */
package com.galtador.chatsdk.utils;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ChatSDK 日期解析
 */
public class DateUtils {

	/**
	 * Prefix labels for times that fall today and yesterday.
	 */
	private static String todayText = "今天";
	private static String yesterdayText = "昨天";

	/**
	 * 获取时间的表示方式(今天、昨天、MM-dd等)
	 *
	 * @param time
	 *            时间的毫秒表示
	 */
	public static String formatTime(long time) {
		// Times after today's midnight become "今天 HH:mm", times within yesterday become "昨天
		// HH:mm", and anything else becomes "MM-dd HH:mm".
		String timeFormat;
		Date date = new Date(time);
		SimpleDateFormat sfd = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String timeStr = sfd.format(date);
		if (time > todayStartMillis()) {
			timeFormat = todayText+" "+timeStr;
		}else if (time > yesterdayStartMillis() && time < todayStartMillis()) {
			timeFormat = yesterdayText+" "+timeStr;
		}else {
			sfd = new SimpleDateFormat("MM-dd", Locale.getDefault());
			timeFormat = sfd.format(date)+" "+timeStr;
		}
		return timeFormat;
	}

	/**
	 * 获取今天起始时间
	 */
	private static long todayStartMillis() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取昨天起时间
	 */
	private static long yesterdayStartMillis() {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so hour -24 rolls back a full day. At 15:30 on any day,
		// this gives 00:00 of the previous day.
		calendar.set(Calendar.HOUR_OF_DAY, -24);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}


	/**
	 * Returns 0 for null or unparseable input, since the parse exception is caught. Parsing uses
	 * the device's default time zone.
	 */
	public  static long parseDateTime(String dateTime) {
		if (dateTime == null) {
			return 0;
		}
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		long datetime = 0;
		try {
			 Date date = formate.parse(dateTime);
			 datetime = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datetime;
	}

	/**
	 * 日期化处理
	 */
	public static String normalizeDateTime(String dateTime) {
		if (dateTime == null) {
			return nowDateTime();
		}
		try {
			long datetime = parseDateTime(dateTime);
			dateTime = DateUtils.formatTime(datetime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * The order of the arguments matters. The result is true only when dateTime1 is at least 60000
	 * ms later than dateTime2. For example, "…10:00:00" against "…10:01:00" gives a negative
	 * difference, so the result is false.
	 */
	public static boolean isOverOneMinuteApart(String dateTime1, String dateTime2) {
		boolean overOneMinute = false;
		try {
			overOneMinute = parseDateTime(dateTime1) - parseDateTime(dateTime2)  >= 60 * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return overOneMinute;
	}

	public static String nowDateTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
}

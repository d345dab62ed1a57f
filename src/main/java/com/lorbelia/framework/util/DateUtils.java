package com.lorbelia.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 服务端日期字符串的格式
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间按pattern格式化
     */
    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"格式的日期字符串按pattern重新格式化，无法解析时返回null
     */
    public static String formatDate(String dateTime, String pattern) {
        Date date = parseDate(dateTime, DATE_TIME_PATTERN);
        return date == null ? null : formatDate(date, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String convertDateString(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String convertDateString(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }

    /**
     * 格式化失败时返回空串
     */
    public static String formatDateSafely(Date date, String pattern) {
        try {
            return formatDate(date, pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * 按pattern解析日期，为空或无法解析时返回null
     */
    public static Date parseDate(String dateTime, String pattern) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    /**
     * 月份，1到12
     */
    public static int getMonth(Date date) {
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonthFromMillis(long millis) {
        return getDayOfMonth(new Date(millis));
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}

/*
 * Converts between java.util.Date, yyyy-MM-dd or full timestamp text, and ThreeTen LocalDate
 * values. It also turns 12-hour "hh:mm aa" times into 24-hour text. The two shared
 * SimpleDateFormat instances are only used inside synchronized blocks on themselves, because that
 * class is not thread-safe. The other methods build their formatters per call.
 */
package com.belririo.ergosportive.second.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class DateUtil {

    //日期格式转换工具
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both shared formats use the default locale and time zone, and every access must hold the
     * instance's lock.
     */
    private static SimpleDateFormat simpleDateFormatHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String FORMAT_0 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 返回完整时间
     *
     * @return
     */
    public static String toFull(Date... date) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_0, Locale.US);
        // Only the first argument is used. No argument, or a null array, formats the current time.
        if (date != null && date.length > 0) {
            return sdf.format(date[0]);
        } else {
            return sdf.format(new Date());
        }
    }

    /**
     * 日期转为 yyyy-MM-dd 字符串
     *
     * @param date
     * @return String
     */
    public static String date2String(Date date) {
        String date1;
        synchronized (simpleDateFormat) { date1 = simpleDateFormat.format(date); }
        String Year = date1.substring(0, 4);
        Integer.valueOf(Year);
        String Month = date1.substring(5, 7);
        Integer.valueOf(Month);
        String Day = date1.substring(8, 10);
        Integer.valueOf(Day);
        return date1;
    }

    /**
     * 日期转为 yyyy-MM-dd HH:mm:ss 字符串
     *
     * @param date
     * @return String
     */
    public static String dateToStringHMS(Date date) {
        String date1;
        synchronized (simpleDateFormatHMS) { date1 = simpleDateFormatHMS.format(date); }

        return date1;
    }

    /**
     * 字符串 转日期
     *
     * @param dateStr
     * @return Date
     */
    public static Date parseDate(String dateStr) {
        try {

            // Returns null on failure. Parsing is lenient and reads only a leading match, so
            // out-of-range fields roll over and trailing text is ignored.
            synchronized (simpleDateFormat) { return simpleDateFormat.parse(dateStr); }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * 当前日期，格式 yyyy-MM-dd
     *
     * @return String
     */
    public static String getCurrentDate() {
        Date date1 = new Date();
        String date2;
        synchronized (simpleDateFormat) { date2 = simpleDateFormat.format(date1); }

        return date2;
    }

    /**
     * 解析失败时返回当前时间
     *
     * @param dateStr
     * @return
     */
    public static long getStringToDate(String dateStr) {
        Date date = new Date();
        try {
            // When parsing fails, the preset current time is kept, so the caller cannot tell a bad
            // string from now.
            synchronized (simpleDateFormat) { date = simpleDateFormat.parse(dateStr); }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * 转为long
     *
     * @return
     */
    public static long getStringToDateLong() {
        return new Date().getTime();
    }

    /**
     * 获取String 为X-X-X
     *
     * @param data
     * @return
     */
    public static String getLocalDateToString(LocalDate data) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return data.format(fmt);
    }

    /**
     * 转局部类
     *
     * @param data
     * @return
     */
    public static LocalDate getStringToLocalDate(String data) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // The pattern is strict, and text that does not match throws DateTimeParseException.
        return LocalDate.parse(data, fmt);
    }


    // 将时间转换为24小时制
    public static String getConvert24Time(String time) {
        String time_24 = null;

        try {

            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            // US locale, so the AM/PM markers are English; "07:30 PM" becomes "19:30". A
            // ParseException leaves the result null.
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
            Date date = parseFormat.parse(time);
            if (date == null) {
                time_24 = "";
                return time_24;
            }
            time_24 = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time_24;
    }
}

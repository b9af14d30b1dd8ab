/*
 * Static helpers that read fields of the current calendar in the default time zone, format dates
 * as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", and parse, compare, shift and range-check date strings
 * in the longer pattern. dayPlus and dayLess parse through strToDate, shift by one day on a
 * GregorianCalendar and format back through dateToString. compare and between parse with their own
 * formatter, and every method builds a new SimpleDateFormat per call, so no formatter state is
 * shared between calls.
 */
package com.belririo.ergosportive.second.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 *
 * 时间工具类
 */
public class TimeUtilSec {

    /**
     * 得到当前世纪
     */
    public static int getCentury() {
        // Integer division drops the last two digits of the year, so 2024 gives 20.
        return Calendar.getInstance().get(Calendar.YEAR) / 100;
    }

    /**
     * 得到当前年
     */
    public static int getYear() {
        // The remainder keeps only the last two digits, so 2024 gives 24.
        return Calendar.getInstance().get(Calendar.YEAR) % 100;
    }

    /**
     * 得到当前月份
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January (0) is returned as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 得到日期
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 得到当前星期
     */
    public static int getWeekOfDate(Date date) {
        int[] weekDays = {0, 1, 2, 3, 4, 5, 6};
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
        // Sunday through 6 for Saturday, and weekDays maps each index to the same number.
        int w = now.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 得到当前小时
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 得到当前分钟
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 得到当前秒
     */
    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 日期变量转成字符串
     * @param date:日期变量
     */
    public static String dateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
    /**
     * 日期变量转成字符串
     * @param date:日期变量
     */
    public static String dateToStringOnlyToday(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 字符串转成日期变量
     * @param str:日期字符串
     */
    public static Date strToDate(String str) {
        // This overload of parse returns null instead of throwing when the text does not match.
        ParsePosition pos = new ParsePosition(0);
        // A 16-character value such as "2024-05-01 08:30" gets ":00" appended so that it fits the
        // pattern with seconds.
        if (str.length()==16){
            str = str +":00";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(str, pos);
    }

    /**
     * 比较日期大小
     * @param time1:第一个日期字符串
     * @param time2:第二个日期字符串
     */
    public static boolean compare(String time1, String time2) {
        // Both strings are cut to minute precision, so any value shorter than 16 characters throws
        // from substring; for example "2024-05-01 08:30:59" and "2024-05-01 08:30:00" both become
        // 08:30:00.
        if (time2.length() == 16) {
            time2 = time2 + ":00";
        }else {
            time2 = time2.substring(0, 16)+":00";
        }
        time1 = time1.substring(0, 16)+":00";
        boolean flag = false;
        Date dateTime1 = null;
        Date dateTime2 = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateTime1 = dateFormat.parse(time1);
            dateTime2 = dateFormat.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is reported as false, the same as "time1 is earlier".
            return flag;
        }
        // The result is true when time1 is at or after time2, so equal minutes count as true.
        if (dateTime1.getTime() >= dateTime2.getTime()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 日期加减天数
     * @param date:日期字符串
     */
    public static String dayPlus(String date) {
        Date strToDate = strToDate(date);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(strToDate);
        // Adding to DAY_OF_MONTH carries into the month and year, so 2024-01-31 becomes
        // 2024-02-01.
        calendar.add(Calendar.DAY_OF_MONTH,1);
        strToDate = calendar.getTime();
        return dateToString(strToDate);
    }
    /**
     * 日期加减天数
     * @param date:日期字符串
     */
    public static String dayLess(String date) {
        Date strToDate = strToDate(date);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(strToDate);
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        strToDate = calendar.getTime();
        return dateToString(strToDate);
    }

    /**
     * 判断一个时间是否在一个时间段内
     * @param nowTime       当前时间
     * @param beginTime     开始时间
     * @param endTime       结束时间
     */
    public static boolean between(String nowTime, String beginTime, String endTime) {
        // The default lenient parsing accepts one-digit fields such as "2019-7-21".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean flag = false;
        try {
            Date now = df.parse(nowTime);
            Date beginDate = df.parse(beginTime);
            Date endDate = df.parse(endTime);
            long nowDate = now.getTime();
            long begin = beginDate.getTime();
            long end = endDate.getTime();
            // Both bounds are exclusive: a time equal to begin or end gives false, and so does any
            // parse error.
            if (nowDate > begin && nowDate < end) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void main(String[] args) {
        // 11:59:59 on 7-21 lies after 12:00 on 7-20 and before 12:00 on 7-21, so this prints true.
        System.out.println(between("2019-7-21 11:59:59", "2019-7-20 12:00:00", "2019-7-21 12:00:00"));
    }
}

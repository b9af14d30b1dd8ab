/*
 * Turns comma-separated sample strings into parallel chart entry and label lists for sleep,
 * breath-rate and heart-rate charts, each parsing its start time with the pattern yyyy-MM-dd
 * HH:mm:ss. Each converter returns a two-element list with the entries at index 0 and the labels
 * at index 1. Every input item adds one of each, so the two lists always have the same length. A
 * malformed time or number makes the Joda or Float parsing throw out of the method. The main
 * method only builds two dates and prints nothing.
 */
package com.belririo.ergosportive.helper;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TestClass {
    public static void main(String[] args) {
        Date date = new Date();

        // The second date is 1000 * 60 = 60,000 ms after the first, which is one minute, and
        // neither date is used further.
        Date tomorrow = new Date(date.getTime() + 1000 * 60);
    }

    /**
     * Labels are day offsets from month, formatted MM/dd. A '*' item means no value and plots 0.
     * Any other item must be a full timestamp whose hour and minute become the value, so a time of
     * 23:45:00 gives 2345 and 07:05:00 gives 705.
     */
    public static List<List> setMonthSleepDurationData(String monthSleepDuration, String type, String month) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<IPieDataSet> iDataSets = new ArrayList<IPieDataSet>();
        //labels
        ArrayList<String> labels = new ArrayList<String>();

        String[] split = monthSleepDuration.split(",");

        String pattern = "yyyy-MM-dd HH:mm:ss";
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = formatter.parseDateTime(month);

        for (int i = 0; i < split.length; i++) {
            System.out.println("当前是:" + i);
            String s = split[i];
            labels.add(dateTime.plusDays(i).toString("MM/dd"));

            if (!"*".equals(s)) {
                System.out.println(dateTime.plusDays(i).toString("MM/dd"));

                String pattern1 = "yyyy-MM-dd HH:mm:ss";
                final DateTimeFormatter formatter1 = DateTimeFormat.forPattern(pattern1);
                DateTime dateTime1 = formatter1.parseDateTime(s);
                dateTime1.toString("HHmm");
                // The HHmm digits are parsed and truncated to int, so leading zeros drop; the
                // second Entry argument is the item index i.
                Entry entry = new Entry((int) Float.parseFloat(dateTime1.toString("HHmm")), i);

                entries.add(entry);
            } else {
                Entry entry = new Entry(0, i);
                entries.add(entry);
            }
        }

        List<List> list = new ArrayList<>();
        list.add(entries);
        list.add(labels);
        return list;
    }

    /**
     * Plain numbers are consecutive samples five minutes apart, starting from day, so a day at
     * 08:00:00 with '16,17' gives labels 08:00 and 08:05. An item containing ':' has the form
     * 'timestamp|value' and resets the clock to that timestamp before labelling and stepping five
     * minutes.
     */
    public static List<List> setBreathRateData(String breathRate, String day) {
        ArrayList<Entry> entries = new ArrayList<Entry>();

        //labels
        ArrayList<String> labels = new ArrayList<String>();

        String[] split = breathRate.split(",");

        String pattern = "yyyy-MM-dd HH:mm:ss";
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = formatter.parseDateTime(day);
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (!s.contains(":")) {
                Entry entry = new Entry(Float.parseFloat(s), i);
                entries.add(entry);
                labels.add(dateTime.toString("HH:mm"));
                dateTime = dateTime.plusMinutes(5);
            } else {
                String[] split1 = s.split("\\|");
                String se = split1[0].substring(split1[0].length() - 5);
                // The value after '|' must be an integer here, whereas plain items may be
                // decimals.
                Entry entry = new Entry(Integer.parseInt(split1[1]), i);
                entries.add(entry);

                String timePattern = "yyyy-MM-dd HH:mm:ss";
                final DateTimeFormatter timeformatter = DateTimeFormat.forPattern(timePattern);
                DateTime timeDateTime = timeformatter.parseDateTime(split1[0]);
                dateTime = timeDateTime;

                labels.add(dateTime.toString("HH:mm"));
                dateTime = dateTime.plusMinutes(5);
            }
        }

        List<List> list = new ArrayList<>();
        list.add(entries);
        list.add(labels);
        return list;
    }

    /**
     * Plain numbers step five minutes, as in the breath-rate converter. A ':' item never resets
     * the clock; its value and its step both come from its minute field.
     */
    public static List<List> setHeartRateData(String heartRate, String day) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        //labels
        ArrayList<String> labels = new ArrayList<String>();

        String[] split = heartRate.split(",");

        String pattern = "yyyy-MM-dd HH:mm:ss";
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = formatter.parseDateTime(day);
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (!s.contains(":")) {
                Entry entry = new Entry(Float.parseFloat(s), i);
                entries.add(entry);
                labels.add(dateTime.toString("HH:mm"));
                dateTime = dateTime.plusMinutes(5);
            } else {
                String[] split1 = s.split("\\|");
                // The last five characters of the timestamp are mm:ss, so a time of 12:34:56
                // yields '34:56' and the value 34. A part before '|' shorter than five characters
                // throws.
                String se = split1[0].substring(split1[0].length() - 5);
                System.out.println(se);
                String[] split2 = se.split(":");
                Entry entry = new Entry(Float.parseFloat(split2[0]), i);
                entries.add(entry);
                labels.add(dateTime.toString("HH:mm"));

                // Splitting the whole item on ':' puts the minute field at index 1, so the same
                // example labels at the old time and then advances the clock by 34 minutes.
                int mm = Integer.parseInt(s.split(":")[1]);
                dateTime = dateTime.plusMinutes(mm);
            }
        }

        List<List> list = new ArrayList<>();
        list.add(entries);
        list.add(labels);
        return list;
    }
}

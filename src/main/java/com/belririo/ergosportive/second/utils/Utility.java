package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belririo.ergosportive.one.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Text and number helpers shared by the report screens, plus the splitting of bed notifications.
 */
public class Utility {

    /**
     * Shown for a missing duration or time.
     */
    private static final String NO_VALUE = "- -";

    /**
     * Sleep length as decimal hours text. "7:30" (the H:MM form of the home report) gives "7.50",
     * decimal text such as "7.50" is returned as it is, and null, empty or unreadable text gives
     * "0".
     */
    public static String changeFloat(String sleepLen) {
        if (sleepLen == null || sleepLen.trim().isEmpty()) {
            return "0";
        }
        String s = sleepLen.trim();
        if (s.contains(":")) {
            int[] hm = hoursAndMinutes(s);
            if (hm == null) {
                return "0";
            }
            return String.format(Locale.US, "%.2f", hm[0] + hm[1] / 60f);
        }
        return isFloat(s) ? s : "0";
    }

    /**
     * Sleep length as "hours.minutes", for callers that split it on the dot: "7.50" (decimal
     * hours) gives "7.30", "7:05" gives "7.5". Null or unreadable text gives "0.0".
     */
    public static String changeFloat2(String sleepLen) {
        if (sleepLen == null) {
            return "0.0";
        }
        int[] hm = hoursAndMinutes(sleepLen.trim());
        if (hm == null) {
            return "0.0";
        }
        return hm[0] + "." + hm[1];
    }

    /**
     * Hours and minutes of a time or duration, as two texts without leading zeros: "23:05" gives
     * [23, 5], the decimal hours "1.50" give [1, 30]. Null, empty or unreadable text gives
     * ["- -", "- -"].
     */
    public static ArrayList<String> getTimeData(String time) {
        ArrayList<String> list = new ArrayList<>();
        int[] hm = time == null ? null : hoursAndMinutes(time.trim());
        if (hm == null) {
            list.add(NO_VALUE);
            list.add(NO_VALUE);
        } else {
            list.add(String.valueOf(hm[0]));
            list.add(String.valueOf(hm[1]));
        }
        return list;
    }

    /**
     * Reads "H:MM[:SS]" or decimal hours. Minutes are rounded, and 60 rounded minutes carry into
     * the hour.
     */
    private static int[] hoursAndMinutes(String s) {
        try {
            if (s.contains(":")) {
                String[] parts = s.split(":");
                return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
            }
            if (!isFloat(s)) {
                return null;
            }
            float hours = Float.parseFloat(s);
            int h = (int) hours;
            int m = Math.round((hours - h) * 60);
            if (m == 60) {
                h++;
                m = 0;
            }
            return new int[]{h, m};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether the package is installed on this phone.
     */
    public static boolean checkPackInfo(String packName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dp2px(Context context, int dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

    /**
     * The digits of the text in order, e.g. "smart_113" gives "113"; empty when there are none.
     */
    public static String getNumeric(String str) {
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }

    /**
     * Plain decimal text such as "1", "1.05" or "-2.5". Unlike Float.parseFloat, suffixes such
     * as "1.0F" and exponents are rejected.
     */
    public static boolean isFloat(String str) {
        return str != null && str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /**
     * Whole numbers only, so Integer.parseInt accepts whatever passes.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?[0-9]+");
    }

    /**
     * Whether date is one of the entries of a comma-separated list, e.g. "2024-05-01" in
     * "2024-04-30,2024-05-01".
     */
    public static boolean isInDateList(String date, String dateList) {
        if (date == null || dateList == null || dateList.isEmpty()) {
            return false;
        }
        return Arrays.asList(dateList.split(",")).contains(date);
    }

    /**
     * Whether the bed id belongs to the older generation, whose number after the fifth character
     * is 10000 or less (above 10000 the bed has the 128 K firmware). Ids too short or not numeric
     * there are not old.
     */
    public static boolean isOldDevice(String deviceId) {
        if (deviceId == null || deviceId.length() <= 6) {
            return false;
        }
        String number = deviceId.substring(5);
        return isNumeric(number) && Integer.parseInt(number) <= 10000;
    }

    /**
     * Number of the UI language as the back-end and the H5 pages expect it: en 1, de 2, it 3,
     * iw 4, fr 5, nl 6, es 7, pt 8, lt 9, zh 10; any other language is 1.
     */
    public static String languageStr2Int() {
        String language = Constants.DEFAULT_LANGUAGE;
        int index;
        if ("de".equalsIgnoreCase(language)) {
            index = 2;
        } else if ("it".equalsIgnoreCase(language)) {
            index = 3;
        } else if ("iw".equalsIgnoreCase(language)) {
            index = 4;
        } else if ("fr".equalsIgnoreCase(language)) {
            index = 5;
        } else if ("nl".equalsIgnoreCase(language)) {
            index = 6;
        } else if ("es".equalsIgnoreCase(language)) {
            index = 7;
        } else if ("pt".equalsIgnoreCase(language)) {
            index = 8;
        } else if ("lt".equalsIgnoreCase(language)) {
            index = 9;
        } else if ("zh".equalsIgnoreCase(language)) {
            index = 10;
        } else {
            index = 1;
        }
        return String.valueOf(index);
    }

    /**
     * Turns a version whose minor part is hex, such as "1.0A" from a version frame, into decimal
     * text: "1.10". Anything unreadable becomes "0.00", which the callers treat as unknown.
     */
    public static String rectifyFloat(String version) {
        if (version == null) {
            return "0.00";
        }
        String[] parts = version.trim().split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1], 16) : 0;
            return String.format(Locale.US, "%d.%02d", major, minor);
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * Splits one notification into the frames it holds. A frame starting DD EE is byte 2 + 7
     * bytes long; any other frame runs up to the next DD EE or the end. A notification with a
     * single frame comes back as a list of one.
     */
    public static List<byte[]> splitBytes(byte[] data) {
        List<byte[]> frames = new ArrayList<>();
        if (data == null) {
            return frames;
        }
        int start = 0;
        while (start < data.length) {
            int end;
            if (isFrameHead(data, start) && start + 2 < data.length) {
                end = Math.min(data.length, start + (data[start + 2] & 0xFF) + 7);
            } else {
                end = start + 1;
                while (end < data.length && !isFrameHead(data, end)) {
                    end++;
                }
            }
            frames.add(Arrays.copyOfRange(data, start, end));
            start = end;
        }
        return frames;
    }

    private static boolean isFrameHead(byte[] data, int i) {
        return i + 1 < data.length && (data[i] & 0xFF) == 0xDD && (data[i + 1] & 0xFF) == 0xEE;
    }
}

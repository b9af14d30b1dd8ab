/*
 * Small helpers for temperature conversion rounded to whole degrees, letter and leading-digit
 * checks, a soft-keyboard visibility estimate and the app's version name.
 */
package com.belririo.ergosportive.second.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonsUtilSec {

    /**
     * The pattern has no fraction digits and no grouping, so values round to a whole number with
     * DecimalFormat's default HALF_EVEN and print with US symbols; 98.6 becomes "99".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("###################", new DecimalFormatSymbols(Locale.US));

    /**
     * 将摄氏度向华氏度转换
     **/
    public static String selsiusToFahrenheit(double num) {
        // 37 °C gives 98.6, which is formatted as "99".
        double result = num * 1.8 + 32.0;
        return decimalFormat.format(result);
    }

    /**
     * 将华氏度转换为摄氏度
     */
    public static String fahrenheitToCelsius(double fahrenheit) {
        // 100 °F gives 37.78, which is formatted as "38".
        return decimalFormat.format((fahrenheit - 32.0) / 1.8);
    }

    /**
     * 校验是否包含字母
     */
    public static boolean containsStr(String s) {
        boolean result = false;
        // True when at least one ASCII letter a–z or A–Z appears; letters from other scripts do
        // not count.
        Pattern p_str = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p_str.matcher(s);
        if (m.matches()) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否数字开头
     **/
    public static boolean isStartWithNumber(String str) {
        boolean result = true;
        // str must be non-empty, because charAt(0) throws otherwise; only the ASCII digits 0–9
        // count as a number.
        String single = String.valueOf(str.charAt(0));
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(single);
        if (!m.matches()) {
            result = false;
        }
        return result;
    }


    /**
     * 键盘是否显示
     */
    public static boolean isSoftShowing(Activity mActivity) {
        //获取当屏幕内容的高度
        int screenHeight = mActivity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame ends above two-thirds of the decor
        // height. With height 1800 the threshold is 1200, so a bottom of 1100 gives true.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    public static String packageName(Context context) {
        // Returns versionName despite the method name, or null when the package lookup fails.
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

}

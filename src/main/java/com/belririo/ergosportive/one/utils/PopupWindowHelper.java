/*
 * Builds bottom-anchored selection popups for profile and setup values such as gender, units,
 * weight, height, birthday, time zone, region, Wi-Fi network and bed series, each driven by
 * NumberPickers inside one shared layout. Each typed show method calls create(PopupWindowType),
 * which inflates the common layout and reveals the frame for that type. It then sets the picker
 * ranges, title and cancel/confirm handlers, and usually shows the window at the bottom. On
 * confirm, the chosen values go into a map under fixed keys and are passed to
 * OnSelectListener.selected. The instance fields hold the latest window and content view, so the
 * helper tracks only the most recently created popup, and heightFrom must be written before
 * create(HEIGHT) reads it.
 */
package com.belririo.ergosportive.one.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.entity.BaseSeriesList;
import com.belririo.ergosportive.one.entity.UserInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class PopupWindowHelper {

    /**
     * Shared instance handed out by getInstance; it keeps whatever Context was passed when it was
     * first built.
     */
    private static PopupWindowHelper popupWindowHelper;
    /**
     * Context used by the typed show methods for inflation, string and color resources and
     * SharedPreferences; only create(Context, int, int, int) accepts a different one per call.
     */
    private Context context;
    /**
     * Replaced on every create call and set back to null by dismiss() and by most cancel/confirm
     * handlers, so methods that touch it directly expect a create call since the last clear.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Frames inside pop_common, one per picker kind; create(PopupWindowType) looks all of them up
     * and sets only the one matching the type to VISIBLE, the rest keep the visibility the layout
     * gives them.
     */
    private FrameLayout fl_gender, fl_weight, fl_height, fl_height_EU, fl_birthday, fl_timezone, fl_endpoint, fl_ssid, fl_units, fl_base_series;
    /**
     * Either "US" or "EU", written by the two height methods just before create(HEIGHT) so its
     * switch can choose the imperial or the metric frame.
     */
    private String heightFrom;

    public PopupWindowHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazy, unsynchronized singleton: the first caller's context is kept, so a later call with
     * another context still gets the helper bound to the first one.
     */
    public static PopupWindowHelper getInstance(Context context) {
        if (popupWindowHelper == null) {
            popupWindowHelper = new PopupWindowHelper(context);
        }
        return popupWindowHelper;
    }

    /**
     * Full width and content-sized height, using the helper's own context.
     */
    public void create(int resId) {
        create(context, resId, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflating with a null root means the layout's root layout_* attributes are not resolved
     * against a parent, so the window size comes only from the width and height set below.
     */
    public void create(Context context, int resId, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(resId, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    /**
     * Every call re-inflates pop_common and re-runs all ten lookups, so the frame references
     * always belong to the current contentView.
     */
    public void create(PopupWindowType popupWindowType) {
        create(context, R.layout.pop_common, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_gender = contentView.findViewById(R.id.fl_pop_common_gender);
        fl_weight = contentView.findViewById(R.id.fl_pop_common_weight);
        fl_height = contentView.findViewById(R.id.fl_pop_common_height);
        fl_height_EU = contentView.findViewById(R.id.fl_pop_common_height_EU);
        fl_birthday = contentView.findViewById(R.id.fl_pop_common_birthday);
        fl_timezone = contentView.findViewById(R.id.fl_pop_common_timezone);
        fl_endpoint = contentView.findViewById(R.id.fl_pop_common_endpoint);
        fl_ssid = contentView.findViewById(R.id.fl_pop_common_ssid);
        fl_units = contentView.findViewById(R.id.fl_pop_common_units);
        fl_base_series = contentView.findViewById(R.id.fl_pop_common_base_series);
        switch (popupWindowType) {
            case GENDER:
                fl_gender.setVisibility(View.VISIBLE);
                break;
            case WEIGHT:
                fl_weight.setVisibility(View.VISIBLE);
                break;
            case HEIGHT:
                // Reads the value the height method stored just before this call: "EU" shows the
                // single centimeter picker, any other value shows the feet/inches pair.
                if (heightFrom.equals("EU")) {
                    fl_height_EU.setVisibility(View.VISIBLE);
                } else {
                    fl_height.setVisibility(View.VISIBLE);
                }
                break;
            case BIRTHDAY:
                fl_birthday.setVisibility(View.VISIBLE);
                break;
            case TIMEZONE:
                fl_timezone.setVisibility(View.VISIBLE);
                break;
            case REGION:
                fl_endpoint.setVisibility(View.VISIBLE);
                break;
            case WIFI:
                fl_ssid.setVisibility(View.VISIBLE);
                break;
            case UNITS:
                fl_units.setVisibility(View.VISIBLE);
                break;
            case SERIES:
                fl_base_series.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Bottom gravity with zero offsets places the popup flush against the bottom edge; root only
     * serves as the location parent for showAtLocation.
     */
    public void showAtBottom(View root) {
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Inflates a fresh view from the layout id and passes it on as the location parent; the typed
     * show methods end with this call.
     */
    public void showAtBottom(int resId) {
        showAtBottom(LayoutInflater.from(context).inflate(resId, null));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xoff, int yOff) {
        popupWindow.showAsDropDown(anchor, xoff, yOff);
    }

    public void showSelectGenderWindow(OnSelectListener listener) {

    }

    /**
     * Gender picker with three localized labels; confirm reports the chosen label string under
     * "gender".
     */
    public void showSelectGenderWindow(int resId, OnSelectListener listener) {
        create(PopupWindowType.GENDER);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        String[] genders = new String[]{context.getResources().getString(R.string.Male), context.getResources().getString(R.string.Female), context.getResources().getString(R.string.Other)};
        NumberPicker np_gender = contentView.findViewById(R.id.np_pop_common_gender);
        np_gender.setMinValue(0);
        // Index range 0..2 matches the three entries of genders, which setDisplayedValues
        // requires.
        np_gender.setMaxValue(2);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling and no soft keyboard opens.
        np_gender.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_gender, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_gender, context.getResources().getColor(R.color.deep_gray));
        np_gender.setDisplayedValues(genders);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.Gender));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            // Clearing the field makes a later dismiss() call do nothing for this window.
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // The map carries the displayed text, not the index; for example picker value 1 yields
            // the Female string.
            map.put("gender", genders[np_gender.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Units picker over two fixed labels; confirm reports "units" as either "kg,cm" or
     * "lbs,ft/in", the label itself rather than an index.
     */
    public void showSelectUnitsWindow(int resId, OnSelectListener listener) {
        create(PopupWindowType.UNITS);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        String[] genders = new String[]{"kg,cm", "lbs,ft/in"};
        NumberPicker np_units = contentView.findViewById(R.id.np_pop_common_units);
        np_units.setMinValue(0);
        np_units.setMaxValue(1);
        np_units.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_units, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_units, context.getResources().getColor(R.color.deep_gray));
        np_units.setDisplayedValues(genders);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.Units));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("units", genders[np_units.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    public void showSelectWeightWindow(OnSelectListener listener) {

    }

    /**
     * Weight picker whose unit and range depend on the layout id: the activity_about_sec layout
     * decides by Constants.DEFAULT_COUNTRY, any other by the user's stored "units" preference.
     * Confirm reports the plain integer under "weight" without the unit.
     */
    public void showSelectWeightWindow(int resId, OnSelectListener listener) {
        // Realm is opened here only to read the first UserInfo's email and is closed once the
        // range has been set, before any handler runs.
        Realm realm = Realm.getDefaultInstance();
        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
        create(PopupWindowType.WEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker np_weight = contentView.findViewById(R.id.np_pop_common_weight);
        TextView weight_text = contentView.findViewById(R.id.weight_text);
        // This branch does not read UserInfo; "US" selects pounds, any other country kilograms.
        if (resId == R.layout.activity_about_sec) {
            if (Constants.DEFAULT_COUNTRY.equals("US")) {
                np_weight.setMinValue(20);//20lbs-799lbs
                np_weight.setMaxValue(799);
                np_weight.setValue(140);//默认140lbs
                weight_text.setText("lbs");
            } else {
                np_weight.setMinValue(9);//9kg-362kg
                np_weight.setMaxValue(362);
                np_weight.setValue(80);//默认80kg
                weight_text.setText("kg");
            }
        } else {
            // The preferences file is named after the user's email, so each account keeps its own
            // units setting.
            SharedPreferences sharedPreferences = context.getSharedPreferences(userInfo.getEmail(), Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // A missing key yields "", which falls through to the kilogram branch; only the
                // exact string "1" selects pounds, e.g. "1" gives 20..799 starting at 140 with the
                // label "lbs".
                String units = sharedPreferences.getString("units", "");
                if (units.equals("1")) {
                    np_weight.setMinValue(20);//20lbs-799lbs
                    np_weight.setMaxValue(799);
                    np_weight.setValue(140);//默认140lbs
                    weight_text.setText("lbs");
                } else {
                    np_weight.setMinValue(9);//9kg-362kg
                    np_weight.setMaxValue(362);
                    np_weight.setValue(80);//默认80kg
                    weight_text.setText("kg");
                }
            }
        }

        // Closed after the last use of userInfo; Realm objects read from this instance cannot be
        // used once it is closed.
        realm.close();
        np_weight.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_weight, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_weight, context.getResources().getColor(R.color.deep_gray));
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.Weight));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // The number is in whichever unit was shown, e.g. 140 means pounds under the "1"
            // setting and kilograms are never converted here.
            map.put("weight", np_weight.getValue());
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    public void showSelectHeightWindow(OnSelectListener listener) {

    }

    /**
     * Shortcut that uses the modifyuserinfo_sec layout as the location parent.
     */
    public void showSelectHeightWindowEU(OnSelectListener listener) {
        showSelectHeightWindowEU(R.layout.activity_modifyuserinfo_sec, listener);
    }


    /**
     * Imperial height as two pickers, feet 1..9 and inches 0..11, starting at 5 ft 5 in; confirm
     * reports both as integers, e.g. 6 ft 2 in becomes {ft=6, in=2}.
     */
    public void showSelectHeightWindow(int resId, OnSelectListener listener) {
        // Must be set before create, whose HEIGHT case reads it to pick the feet/inches frame.
        heightFrom = "US";
        create(PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker np_ft = contentView.findViewById(R.id.np_pop_common_ft);
        np_ft.setMinValue(1);//1ft
        np_ft.setMaxValue(9);
        np_ft.setValue(5);//默认5ft
        np_ft.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_ft, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_ft, context.getResources().getColor(R.color.deep_gray));
        NumberPicker np_in = contentView.findViewById(R.id.np_pop_common_in);
        np_in.setMinValue(0);
        // Inches stop at 11 because twelve inches make the next foot on np_ft.
        np_in.setMaxValue(11);
        np_in.setValue(5);//默认5in
        np_in.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_in, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_in, context.getResources().getColor(R.color.deep_gray));
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.Weight));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("ft", np_ft.getValue());
            map.put("in", np_in.getValue());
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Bed series picker filled from every stored BaseSeriesList row in query order; confirm
     * reports the chosen bed name under "baseSeries".
     */
    public void showSelectBedSeriesWindow(int resId, OnSelectListener listener) {
        create(PopupWindowType.SERIES);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Realm realm = Realm.getDefaultInstance();
        RealmResults<BaseSeriesList> baseSeriesLists = realm.where(BaseSeriesList.class).findAll();
        List<String> series = new ArrayList<>();
        for (BaseSeriesList baseSeries : baseSeriesLists) {
            // Names are copied into a plain String list so they stay usable after the Realm is
            // closed a few lines below.
            series.add(baseSeries.getBed_name());
        }
        realm.close();
        NumberPicker np_series = contentView.findViewById(R.id.np_pop_common_base_series);
        np_series.setMinValue(0);
        // The index range follows the number of rows, e.g. three rows give 0..2, each index
        // matching a slot in baseSeries.
        np_series.setMaxValue(series.size() - 1);
        np_series.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_series, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_series, context.getResources().getColor(R.color.deep_gray));
        // Final array captured by the confirm handler to turn the picked index back into a name.
        final String[] baseSeries = series.toArray(new String[series.size()]);
        np_series.setDisplayedValues(baseSeries);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.bed_serial_number));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("baseSeries", baseSeries[np_series.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Metric height as one picker, 30..301 cm starting at 180; confirm reports the centimeter
     * integer under "height".
     */
    public void showSelectHeightWindowEU(int resId, OnSelectListener listener) {
        heightFrom = "EU";
        create(PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker np_height_EU = contentView.findViewById(R.id.np_pop_common_height_EU);
        np_height_EU.setMinValue(30);//30cm-301cm
        np_height_EU.setMaxValue(301);
        // Set after the range so the starting value falls inside 30..301.
        np_height_EU.setValue(180);//默认180cm
        np_height_EU.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_height_EU, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_height_EU, context.getResources().getColor(R.color.deep_gray));
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.Weight));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("height", np_height_EU.getValue());
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Does nothing when no popup is held; otherwise closes it and drops the reference so a
     * repeated call is also a no-op.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void showSelectBirthdayWindow(OnSelectListener listener) {

    }

    /**
     * Birthday picker made of month, day and year wheels whose day maximum follows the chosen
     * month and year; confirm reports all three integers.
     */
    public void showSelectBirthdayWindow(int resId, OnSelectListener listener) {
        create(PopupWindowType.BIRTHDAY);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker np_month = contentView.findViewById(R.id.np_pop_common_month);
        String[] months = new String[]{"January", "February", "March", "April",
                "May", "June", "July", "August", "September", "October", "November", "December"};
        // Month values are zero-based indices into months: January is 0 and December is 11, and
        // this index is what the map carries.
        np_month.setMinValue(0);
        np_month.setMaxValue(11);
        np_month.setDisplayedValues(months);
        np_month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_month, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_month, context.getResources().getColor(R.color.deep_gray));
        NumberPicker np_day = contentView.findViewById(R.id.np_pop_common_day);
        np_day.setMinValue(1);//1号
        np_day.setMaxValue(31);
        np_day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_day, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_day, context.getResources().getColor(R.color.deep_gray));
        // The upper year bound is the current year in the default time zone, so future birth years
        // cannot be chosen.
        DateTime dateTime = DateTime.now();
        int year = dateTime.getYear();
        NumberPicker np_year = contentView.findViewById(R.id.np_pop_common_year);
        np_year.setMinValue(1700);//开始时间
        np_year.setMaxValue(year);
        np_year.setValue(1980);//默认1980
        np_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_year, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_year, context.getResources().getColor(R.color.deep_gray));
        // Recomputes the day limit on a month change: index 1 (February) gets 28 or 29 by the
        // Gregorian leap rule, indices 3, 5, 8 and 10 (April, June, September, November) get 30,
        // the rest 31. For example 1900 is divisible by 100 but not 400, so February has 28 days,
        // while 2000 gets 29.
        np_month.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int days, selectYear = np_year.getValue();
            switch (newVal) {
                case 1://2月
                    if ((selectYear % 4 == 0 && selectYear % 100 != 0) || selectYear % 400 == 0) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                    np_day.setMaxValue(days);
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    np_day.setMaxValue(30);
                    break;
                default:
                    np_day.setMaxValue(31);
                    break;
            }
        });
        // Same table keyed on the new year and the current month, so moving the year while
        // February is selected flips 29 and 28, e.g. 2004 to 2005. Lowering the maximum makes
        // NumberPicker pull a larger current day down to the new limit.
        np_year.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int days;
            switch (np_month.getValue()) {
                case 1://2月
                    if ((newVal % 4 == 0 && newVal % 100 != 0) || newVal % 400 == 0) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                    np_day.setMaxValue(days);
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    np_day.setMaxValue(30);
                    break;
                default:
                    np_day.setMaxValue(31);
                    break;
            }
        });
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText("");
        // This cancel handler only dismisses the window and leaves popupWindow set.
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> popupWindow.dismiss());
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // For example March 7, 1990 arrives as {month=2, day=7, year=1990}, because the month
            // is the zero-based index.
            map.put("month", np_month.getValue());
            map.put("day", np_day.getValue());
            map.put("year", np_year.getValue());
            listener.selected(map);
        });
        showAtBottom(resId);
    }

    //时区
    public void showSelectTimeZoneWindow(OnSelectListener listener) {
        // Time zone picker over 25 labels running from UTC+12 down to UTC-12, so the index equals
        // 12 minus the offset; confirm reports the label under "timeZone".
        create(PopupWindowType.TIMEZONE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final String[] gmt = new String[]{"UTC+12", "UTC+11", "UTC+10", "UTC+9", "UTC+8", "UTC+7", "UTC+6", "UTC+5", "UTC+4", "UTC+3", "UTC+2", "UTC+1", "UTC+0", "UTC-1", "UTC-2", "UTC-3", "UTC-4", "UTC-5",
                "UTC-6", "UTC-7", "UTC-8", "UTC-9", "UTC-10", "UTC-11", "UTC-12"};
        NumberPicker np_timezone = contentView.findViewById(R.id.np_pop_common_timezone);
        np_timezone.setMinValue(0);//时区
        // Maximum 24 covers the 25 labels at indices 0..24.
        np_timezone.setMaxValue(24);
        // Index 4 starts the wheel on gmt[4], "UTC+8".
        np_timezone.setValue(4);
        np_timezone.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_timezone, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_timezone, context.getResources().getColor(R.color.deep_gray));
        np_timezone.setDisplayedValues(gmt);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.time_zone));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // The label string is passed on as shown, e.g. index 17 gives "UTC-5".
            map.put("timeZone", gmt[np_timezone.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
    }

    //服务器选择
    public void showSelectEndPointWindow(int resId, OnSelectListener listener) {
        // Region picker over two fixed codes, starting on "US"; confirm reports the chosen code
        // under "endpoint".
        create(PopupWindowType.REGION);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final String[] regionArray = new String[]{"US", "EU"};
        NumberPicker np_region = contentView.findViewById(R.id.np_pop_common_region);
        np_region.setMinValue(0);
        np_region.setMaxValue(1);
        np_region.setValue(0);
        np_region.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_region, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_region, context.getResources().getColor(R.color.deep_gray));
        np_region.setDisplayedValues(regionArray);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.endpoint));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("endpoint", regionArray[np_region.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    //WiFi选择
    public void showSelectSsidWindow(int resId, String[] ssidArray, OnSelectListener listener) {
        // Wi-Fi picker over network names supplied by the caller; confirm reports the chosen name
        // under "ssid".
        create(PopupWindowType.WIFI);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker np_ssid = contentView.findViewById(R.id.np_pop_common_ssid);
        np_ssid.setMinValue(0);
        // The caller's array sets the range, e.g. two names give indices 0..1, and the same array
        // is used for the labels and for mapping the index back.
        np_ssid.setMaxValue(ssidArray.length - 1);
        np_ssid.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(np_ssid, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(np_ssid, context.getResources().getColor(R.color.deep_gray));
        np_ssid.setDisplayedValues(ssidArray);
        TextView tv_title = contentView.findViewById(R.id.tv_pop_common_title);
        tv_title.setText(context.getResources().getString(R.string.wifi));
        contentView.findViewById(R.id.tv_pop_common_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        contentView.findViewById(R.id.tv_pop_common_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("ssid", ssidArray[np_ssid.getValue()]);
            listener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * One constant per picker frame; create maps each to its FrameLayout, with HEIGHT resolving to
     * one of two frames through heightFrom.
     */
    enum PopupWindowType {GENDER, UNITS, WEIGHT, HEIGHT, BIRTHDAY, TIMEZONE, REGION, WIFI, SERIES}

    /**
     * Callback that receives the confirmed values; each show method uses its own fixed keys, such
     * as "weight", "ft"/"in" or "month"/"day"/"year".
     */
    public interface OnSelectListener {
        /**
         * Invoked once per confirm tap, after the popup has been dismissed.
         */
        void selected(Map<String, Object> params);
    }

}

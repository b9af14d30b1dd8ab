/*
 * Builds bottom-anchored picker popups (gender, units, weight, height, birthday, time zone,
 * region, Wi-Fi network and several list choices) and hands the confirmed choice back as a
 * key-value map. Each show method first calls create with a PopupWindowType. That call inflates
 * the shared pop_common_sec layout, stores it in contentView and popupWindow, and reveals one
 * frame. The method then sets up that frame's NumberPicker, wires the cancel and confirm buttons,
 * and shows the window at the bottom. The fields contentView, popupWindow and heightFrom are
 * shared by every method, so each new popup replaces the previous references, and the height
 * methods must set heightFrom before create reads it. Results reach callers only through
 * OnSelectListener.selected.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Holds one popup at a time. The static getInstance hands out a single shared object, while the
 * public constructor lets a caller build an independent helper with its own state.
 */
public class PopupWindowHelperSec {
    /**
     * Used to inflate layouts and read strings and colors. For the shared instance it is whatever
     * context was passed on the first getInstance call.
     */
    private Context context;

    /**
     * Filled lazily by getInstance and never reset anywhere in this class.
     */
    private static PopupWindowHelperSec popupWindowHelperSec;

    /**
     * The window being built or shown. Most confirm and cancel handlers set it to null after
     * dismissing it, and dismiss() checks it for null first.
     */
    private PopupWindow popupWindow;

    /**
     * Root view of the latest create call. Every show method looks up its pickers and buttons
     * here, so lookups are only valid after create has run.
     */
    private View contentView;
    /**
     * One frame per picker kind inside pop_common_sec. create sets only the requested frame to
     * VISIBLE and leaves the rest as the layout defines them.
     */
    private FrameLayout fl_gender,fl_weight,fl_height,fl_height_EU,fl_birthday,fl_timezone,fl_endpoint,fl_ssid,fl_units,fl_base_series,fl_thickness;

    /**
     * Outer container whose layout direction is recomputed from the language constant on every
     * create.
     */
    private LinearLayout llMain;
    /**
     * Chooses the frame that create(HEIGHT) reveals: exactly "EU" gives the single-picker frame,
     * and any other non-null value gives the feet/inches frame. Each height method assigns it just
     * before calling create.
     */
    private String heightFrom;
    /**
     * Selects which frame of the shared layout to reveal. REGION maps to the endpoint frame and
     * WIFI to the SSID frame. SERIES maps to a generic list frame that is reused for times,
     * temperatures, positions and bed series.
     */
    enum PopupWindowType{
        GENDER,
        UNITS,
        WEIGHT,
        HEIGHT,
        BIRTHDAY,
        TIMEZONE,
        REGION,
        WIFI,
        SERIES,
        THICKNESS,
    }
    public PopupWindowHelperSec(Context context){
        this.context = context;
    }

    /**
     * Not synchronized. It only builds the object when the static field is null, so later callers
     * get the same helper, and the context they pass is not used.
     */
    public static PopupWindowHelperSec getInstance(Context context){
        if(popupWindowHelperSec == null){
            popupWindowHelperSec = new PopupWindowHelperSec(context);
        }
        return popupWindowHelperSec;
    }


    /**
     * Inflates any layout resource into a full-width, wrap-content window using the stored
     * context. No typed frame is revealed and no field lookups are done.
     */
    public void create(int res){
        create(context, res,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Inflation uses a null parent, so size comes only from width and height. Each call replaces
     * contentView and popupWindow with new objects. A window shown earlier is not dismissed by
     * this method.
     */
    public void create(Context context, int res, int width, int height){
        contentView = LayoutInflater.from(context).inflate(res,null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    /**
     * Builds the common popup and reveals one frame. Because the layout is inflated fresh on every
     * call, visibility set by an earlier call never carries over.
     */
    public void create(PopupWindowType type) {
        create(context, R.layout.pop_common_sec,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These lookups must run after the create call above, because they search the newly
        // inflated contentView.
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
        fl_thickness = contentView.findViewById(R.id.fl_pop_common_thickness);
        llMain = contentView.findViewById(R.id.ll_main);

        // The language code "iw" turns the content right-to-left. Every other value gets
        // left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Only VISIBLE is ever set here. showSelectHeightWindowEU1 reaches its picker through
        // HEIGHT rather than THICKNESS.
        switch (type) {
            case THICKNESS:
                fl_thickness.setVisibility(View.VISIBLE);
                break;
            case GENDER:
                fl_gender.setVisibility(View.VISIBLE);
                break;
            case WEIGHT:
                fl_weight.setVisibility(View.VISIBLE);
                break;
            case HEIGHT:
                // equals is called on heightFrom, so it must already be non-null. The match is
                // case-sensitive: "EU" shows the metric frame, and "US" or "eu" shows the
                // feet/inches frame.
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
            default:
                break;
        }
    }

    /**
     * Places the window at the bottom of the window that holds view, with zero x and y offsets.
     */
    public void showAtBottom(View view){
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Inflates resId again and uses that newly inflated view only as the parent argument for
     * bottom placement.
     */
    public void showAtBottom(int resId){
        showAtBottom(LayoutInflater.from(context).inflate(resId, null));
    }


    /**
     * Requires an earlier create, since popupWindow must be non-null.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Opens the window below anchor, shifted by the given offsets. It also needs an earlier
     * create.
     */
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor,xOffset,yOffset);
    }

    public void showSelectGenderWindow(OnSelectListener onSelectListener){
    }
    /**
     * Maps picker indexes 0, 1 and 2 to the localized Male, Female and Other strings. The confirm
     * button reports the localized label, not the index, under "gender". For example, index 1
     * reports gender[1], the Female string in the current locale.
     */
    public void showSelectGenderWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowHelperSec.PopupWindowType.GENDER);
        // Outside touches do not close the window. The cancel and confirm buttons wired below are
        // the closing paths this method sets up.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        String[] gender = new String[]{context.getResources().getString(R.string.Male),
                context.getResources().getString(R.string.Female),
                context.getResources().getString(R.string.Other)};
        NumberPicker npGender = contentView.findViewById(R.id.np_pop_common_gender);
        // The range 0 to 2 has three slots, matching the three labels. setDisplayedValues throws
        // if the array is shorter than the range.
        npGender.setMinValue(0);
        npGender.setMaxValue(2);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling and
        // no soft keyboard opens for typing.
        npGender.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npGender, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npGender, context.getResources().getColor(R.color.deep_gray));
        npGender.setDisplayedValues(gender);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Gender));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        // Cancel closes the window without calling the listener.
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        // The lambda reads the popupWindow field at click time, not when it is wired. The window
        // is dismissed first, then the listener runs, and the field is cleared only after selected
        // returns.
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("gender",gender[npGender.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    public void showSelectUnitsWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowHelperSec.PopupWindowType.UNITS);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Fixed, unlocalized labels. Index 0 reports "kg,cm" and index 1 reports "lbs,ft/in",
        // exactly as written.
        String[] units = new String[]{"kg,cm", "lbs,ft/in"};

        NumberPicker npUnits = contentView.findViewById(R.id.np_pop_common_units);
        npUnits.setMinValue(0);
        npUnits.setMaxValue(1);
        npUnits.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npUnits, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npUnits, context.getResources().getColor(R.color.deep_gray));
        npUnits.setDisplayedValues(units);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Units));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // Reports the literal label string under "units".
            map.put("units",units[npUnits.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    public void showSelectWeightWindow(OnSelectListener onSelectListener){
    }

    /**
     * The weight range and starting value depend on where the popup is shown. For the about-sec
     * layout, the country constant decides: "US" gives 20–799 starting at 187 with "lbs", and
     * anything else gives 9–362 starting at 85 with "kg". For every other resId, the stored
     * per-user preference decides instead.
     */
    public void showSelectWeightWindow(int resId, OnSelectListener onSelectListener){
        // The user row is read before the preferences lookup because its e-mail names the
        // preferences file. The Realm is closed only after that read, and the user object is not
        // touched afterwards.
        Realm realm = Realm.getDefaultInstance();
        UserInfoSec userInfoRealmObject = realm.where(UserInfoSec.class).findFirst();
        create(PopupWindowHelperSec.PopupWindowType.WEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        NumberPicker npWeight = contentView.findViewById(R.id.np_pop_common_weight);
        TextView weight_unit = contentView.findViewById(R.id.weight_text);
        if (resId == R.layout.activity_about_sec) {
            if (Constants.DEFAULT_COUNTRY.equals("US")) {
                npWeight.setMinValue(20);
                npWeight.setMaxValue(799);
                npWeight.setValue(187);
                weight_unit.setText("lbs");
            } else {
                npWeight.setMinValue(9);
                npWeight.setMaxValue(362);
                npWeight.setValue(85);
                weight_unit.setText("kg");
            }
        } else {
            // unit preference is stored per user, keyed by e-mail
            SharedPreferences sharedPreferences = context.getSharedPreferences(userInfoRealmObject.getEmail(),Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String units = sharedPreferences.getString("units", "");
                // Only the string "1" selects pounds. Any other value, including a missing key
                // that yields the default "", selects kilograms.
                if (units.equals("1")) {
                    npWeight.setMinValue(20);
                    npWeight.setMaxValue(799);
                    npWeight.setValue(187);
                    weight_unit.setText("lbs");
                } else {
                    npWeight.setMinValue(9);
                    npWeight.setMaxValue(362);
                    npWeight.setValue(85);
                    weight_unit.setText("kg");
                }
            }
        }
        realm.close();
        npWeight.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npWeight, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npWeight, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Weight));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // Reports the raw picker integer, boxed as an Integer, with no unit attached. The
            // receiver has to know which range was shown.
            map.put("weight",npWeight.getValue());
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);
    }


    public void showSelectHeightWindow(OnSelectListener onSelectListener){
    }

    /**
     * Uses activity_modifyuserinfo_sec as the parent layout for bottom placement.
     */
    public void showSelectHeightWindowEU(OnSelectListener onSelectListener){
        showSelectHeightWindowEU(R.layout.activity_modifyuserinfo_sec, onSelectListener);
    }

    /**
     * Metric height uses one picker from 30 to 301 starting at 180. The chosen value is reported
     * as an Integer under "height".
     */
    public void showSelectHeightWindowEU(int resId, OnSelectListener onSelectListener){
        /*EU*/
        heightFrom = "EU";
        create(PopupWindowHelperSec.PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The value 180 lies inside 30–301, so NumberPicker keeps it unchanged as the starting
        // value.
        NumberPicker npHeightEU = contentView.findViewById(R.id.np_pop_common_height_EU);
        npHeightEU.setMinValue(30);
        npHeightEU.setMaxValue(301);
        npHeightEU.setValue(180);
        npHeightEU.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npHeightEU, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npHeightEU, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Height));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("height",npHeightEU.getValue());
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);

    }

    /**
     * Reuses the metric height frame and the "height" key for a different picker: range 1–58,
     * starting at 25, with the thickness1 title. Callers read the result from "height" even though
     * the title differs.
     */
    public void showSelectHeightWindowEU1(int resId, OnSelectListener onSelectListener){
        heightFrom = "EU";
        create(PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        NumberPicker npThickness = contentView.findViewById(R.id.np_pop_common_height_EU);
        npThickness.setMinValue(1);
        npThickness.setMaxValue(58);
        npThickness.setValue(25);
        npThickness.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npThickness, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npThickness, context.getResources().getColor(R.color.deep_gray));
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getString(R.string.thickness1));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("height",npThickness.getValue());
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);
    }

    /**
     * Feet/inches height uses two pickers: feet 1–9 (start 5) and inches 0–11 (start 5). They are
     * reported separately under "ft" and "in" as Integers, with no combining step here. Left
     * untouched, confirm reports {ft=5, in=5}.
     */
    public void showSelectHeightWindow(int resId, OnSelectListener onSelectListener){
        /*US*/
        heightFrom = "US";
        create(PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        NumberPicker npFT = contentView.findViewById(R.id.np_pop_common_ft);
        npFT.setMinValue(1);
        npFT.setMaxValue(9);
        npFT.setValue(5);
        npFT.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npFT, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npFT, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        NumberPicker npIN = contentView.findViewById(R.id.np_pop_common_in);
        npIN.setMinValue(0);
        npIN.setMaxValue(11);
        npIN.setValue(5);
        npIN.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npIN, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npIN, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Height));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("ft",npFT.getValue());
            map.put("in",npIN.getValue());
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);
    }

    /**
     * Uses the feet/inches frame with a first picker of 0–1 (start 0) and a second of 0–11 (start
     * 9), under a fixed English title. Left untouched, confirm reports {ft=0, in=9} under the same
     * two keys.
     */
    public void showSelectHeightWindow1(int resId, OnSelectListener onSelectListener){
        /*US*/
        heightFrom = "US";
        create(PopupWindowType.HEIGHT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        NumberPicker npFT = contentView.findViewById(R.id.np_pop_common_ft);
        npFT.setMinValue(0);
        npFT.setMaxValue(1);
        npFT.setValue(0);
        npFT.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npFT, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npFT, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        NumberPicker npIN = contentView.findViewById(R.id.np_pop_common_in);
        npIN.setMinValue(0);
        npIN.setMaxValue(11);
        npIN.setValue(9);
        npIN.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npIN, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npIN, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText("THICKNESS");

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("ft",npFT.getValue());
            map.put("in",npIN.getValue());
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);
    }

    /**
     * Builds eighteen half-hour labels from "0.5 hour" to "9 hours". Picker index i shows
     * (i+1)×0.5 hours, and confirm reports the label text under "timeSeries". For example, index 3
     * reports "2 hours".
     */
    public void showTimeSettingWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.SERIES);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ArrayList<String> times = new ArrayList<>();
        times.add("0.5 hour");
        times.add("1 hour");
        times.add("1.5 hours");
        times.add("2 hours");
        times.add("2.5 hours");
        times.add("3 hours");
        times.add("3.5 hours");
        times.add("4 hours");
        times.add("4.5 hours");
        times.add("5 hours");
        times.add("5.5 hours");
        times.add("6 hours");
        times.add("6.5 hours");
        times.add("7 hours");
        times.add("7.5 hours");
        times.add("8 hours");
        times.add("8.5 hours");
        times.add("9 hours");

        NumberPicker npBase = contentView.findViewById(R.id.np_pop_common_base_series);
        npBase.setMinValue(0);
        // Deriving the max from the list size keeps the range length equal to the label count,
        // which setDisplayedValues requires. Here that is 0 to 17 for 18 entries.
        npBase.setMaxValue(times.size() - 1);
        npBase.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npBase, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npBase, context.getResources().getColor(R.color.deep_gray));
        // The confirm lambda captures this array, so the reported label comes from the same array
        // the picker displays.
        String[] str = times.toArray(new String[times.size()]);
        npBase.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.time));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("timeSeries",str[npBase.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Which list is built depends on Constants.isFahrenheit, read once while the popup is built.
     * Fahrenheit gives 28 labels from "86 ℉" to "113 ℉"; Celsius gives 16 labels from "30 ℃" to
     * "45 ℃". The label string is reported under "temperatureSeries".
     */
    public void showTemperatureSettingWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.SERIES);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ArrayList<String> temperatures = new ArrayList<>();
        if (Constants.isFahrenheit) {
            for (int i = 0; i <= 27; i++) {
                // Java evaluates + left to right, so i + 86 is added as integers before the string
                // is appended. For example, i=2 gives "88 ℉", not "286 ℉".
                temperatures.add(i + 86 + " ℉");
            }
        } else {
            for (int i = 0; i <= 15; i++) {
                temperatures.add(i + 30 + " ℃");
            }
        }

        NumberPicker npBase = contentView.findViewById(R.id.np_pop_common_base_series);
        npBase.setMinValue(0);
        npBase.setMaxValue(temperatures.size() - 1);
        npBase.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npBase, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npBase, context.getResources().getColor(R.color.deep_gray));
        String[] str = temperatures.toArray(new String[temperatures.size()]);
        npBase.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.temperature));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("temperatureSeries",str[npBase.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Offers two localized entries. The confirm button reports the label, not the index, under
     * "positionSeries", so the reported text changes with the locale.
     */
    public void showSelectAlarmPositionWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.SERIES);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ArrayList<String> positions = new ArrayList<>();
        positions.add(context.getString(R.string.ZeroG));
        positions.add(context.getString(R.string.Massage));

        NumberPicker npBase = contentView.findViewById(R.id.np_pop_common_base_series);
        npBase.setMinValue(0);
        npBase.setMaxValue(positions.size() - 1);
        npBase.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npBase, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npBase, context.getResources().getColor(R.color.deep_gray));
        String[] str = positions.toArray(new String[positions.size()]);
        npBase.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.Position));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("positionSeries",str[npBase.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    public void showSelectBedSeriesWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.SERIES);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        Realm realm = Realm.getDefaultInstance();
        // Queries every stored BaseSeriesListSec row. The names are copied into plain strings
        // before the Realm is closed, so the list stays usable afterwards.
        RealmResults<BaseSeriesListSec> Results = realm.where(BaseSeriesListSec.class).findAll();

        ArrayList<String> bedSeries = new ArrayList<>();
        for (BaseSeriesListSec baseSeriesList : Results) {
            bedSeries.add(baseSeriesList.getBed_name());
        }
        realm.close();
        // Logs how many names were read from storage.
        MyLogUtils.i("" + bedSeries.size());

        // With no stored rows the range would run from 0 to -1, which NumberPicker rejects. Four
        // built-in names fill the list in that case.
        if (bedSeries.size() == 0) {
            bedSeries.add("Expanding High");
            bedSeries.add("330 Smart");
            bedSeries.add("403H");
            bedSeries.add("Box String 600");
        }
        NumberPicker npBase = contentView.findViewById(R.id.np_pop_common_base_series);
        npBase.setMinValue(0);
        npBase.setMaxValue(bedSeries.size() - 1);
        npBase.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npBase, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npBase, context.getResources().getColor(R.color.deep_gray));
        String[] str = bedSeries.toArray(new String[bedSeries.size()]);
        npBase.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.bed_serial_number));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            // Reports the chosen bed name string under "baseSeries".
            map.put("baseSeries",str[npBase.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Dismisses and clears the current window. A repeat call, or a call after a button has already
     * cleared the field, does nothing.
     */
    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void showSelectBirthdayWindow(OnSelectListener onSelectListener){
    }

    /**
     * Builds month, day and year pickers. The year runs from 1700 to the current year and starts
     * at 1980. Confirm reports the month as a zero-based index (0 is the January entry), along
     * with the day and year as Integers.
     */
    public void showSelectBirthdayWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.BIRTHDAY);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        NumberPicker npMonth = contentView.findViewById(R.id.np_pop_common_month);

        String[] monthArray = new String[]{context.getString(R.string.January),
                context.getString(R.string.February),
                context.getString(R.string.March),
                context.getString(R.string.April),
                context.getString(R.string.May),
                context.getString(R.string.June),
                context.getString(R.string.July),
                context.getString(R.string.August),
                context.getString(R.string.September),
                context.getString(R.string.October),
                context.getString(R.string.November),
                context.getString(R.string.December)};
        // Months are indexes 0–11 with localized names shown over them. The month-length switches
        // below depend on this zero-based numbering.
        npMonth.setMinValue(0);
        npMonth.setMaxValue(monthArray.length - 1);

        npMonth.setDisplayedValues(monthArray);
        npMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npMonth, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npMonth, context.getResources().getColor(R.color.deep_gray));

        NumberPicker npDay = contentView.findViewById(R.id.np_pop_common_day);
        // Starts at 1–31. This is correct for the initial month index 0, and it is narrowed only
        // when the month or year changes.
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        npDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npDay, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npDay, context.getResources().getColor(R.color.deep_gray));
        //初始化控件
        int maxYear = DateTime.now().getYear();
        NumberPicker npYear = contentView.findViewById(R.id.np_pop_common_year);
        npYear.setMinValue(1700);
        npYear.setMaxValue(maxYear);
        npYear.setValue(1980);
        npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npYear, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npYear, context.getResources().getColor(R.color.deep_gray));



        // Narrows the day range to the chosen month's length. February uses the Gregorian leap
        // rule on the year picker: 2024 gives 29, 1900 (divisible by 100 but not 400) gives 28,
        // and 2000 gives 29. If the max drops below the current day, NumberPicker clamps the day
        // down, for example from 31 to 30 when April is picked.
        npMonth.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            switch (newValue){
                case  0://一月
                case  2://三月
                case  4://五月
                case  6://七月
                case  7://八月
                case  9://十月
                case 11://十二月
                    npDay.setMaxValue(31);
                    break;
                case  1://二月
                    int year = npYear.getValue();
                    if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                        npDay.setMaxValue(29);
                    } else {
                        npDay.setMaxValue(28);
                    }
                    break;
                case  3://四月
                case  5://六月
                case  8://九月
                case 10://十一月
                    npDay.setMaxValue(30);
                    break;
                default:
                    break;
            }
        });

        // Reapplies the same month rule when the year changes, because February's length depends
        // on the year. With February selected, moving from 2024 to 2023 drops the max from 29 to
        // 28.
        npYear.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            switch (npMonth.getValue()){
                case  0://一月
                case  2://三月
                case  4://五月
                case  6://七月
                case  7://八月
                case  9://十月
                case 11://十二月
                    npDay.setMaxValue(31);
                    break;
                case  1://二月
                    int year = npYear.getValue();
                    if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                        npDay.setMaxValue(29);
                    } else {
                        npDay.setMaxValue(28);
                    }
                    break;
                case  3://四月
                case  5://六月
                case  8://九月
                case 10://十一月
                    npDay.setMaxValue(30);
                    break;
                default:
                    break;
            }
        });


        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        // The birthday popup shows an empty title.
        tvTitle.setText("");

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        // This cancel handler only dismisses the window; it does not clear popupWindow, and
        // neither does the confirm handler below.
        tvCancel.setOnClickListener(view -> popupWindow.dismiss());
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("month",npMonth.getValue());
            map.put("day",npDay.getValue());
            map.put("year",npYear.getValue());
            onSelectListener.selected(map);
        });

        showAtBottom(resId);
    }

    /**
     * Offers 25 whole-hour labels from UTC+12 down to UTC-12. Index i corresponds to an offset of
     * 12 − i, so the starting index 4 shows "UTC+8" and index 12 shows "UTC+0". The label is
     * reported under "timeZone".
     */
    public void showSelectTimeZoneWindow(OnSelectListener onSelectListener){
        create(PopupWindowType.TIMEZONE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        String[] str = new String[]{"UTC+12","UTC+11","UTC+10","UTC+9","UTC+8","UTC+7","UTC+6","UTC+5","UTC+4",
                "UTC+3","UTC+2","UTC+1","UTC+0","UTC-1","UTC-2","UTC-3","UTC-4",
                "UTC-5","UTC-6","UTC-7","UTC-8","UTC-9","UTC-10","UTC-11","UTC-12"};

        NumberPicker npTimeZone = contentView.findViewById(R.id.np_pop_common_timezone);
        npTimeZone.setMinValue(0);
        // The max of 24 gives 25 slots, matching the 25 labels passed to setDisplayedValues.
        npTimeZone.setMaxValue(24);
        npTimeZone.setValue(4);
        npTimeZone.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npTimeZone, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npTimeZone, context.getResources().getColor(R.color.deep_gray));
        npTimeZone.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.time_zone));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("timeZone",str[npTimeZone.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
    }

    /**
     * Offers two region codes with index 0, "US", preselected. The chosen code string is reported
     * under "endpoint".
     */
    public void showSelectEndPointWindow(int resId, OnSelectListener onSelectListener){
        create(PopupWindowType.REGION);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        String[] str = new String[]{"US","EU"};

        NumberPicker npEndPoint = contentView.findViewById(R.id.np_pop_common_region);
        npEndPoint.setMinValue(0);
        npEndPoint.setMaxValue(1);
        npEndPoint.setValue(0);
        npEndPoint.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npEndPoint, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npEndPoint, context.getResources().getColor(R.color.deep_gray));
        npEndPoint.setDisplayedValues(str);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.endpoint));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("endpoint",str[npEndPoint.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });
        showAtBottom(resId);
    }

    /**
     * Picker entries come straight from the caller's ssids array. The array needs at least one
     * entry, since an empty one gives a max of -1, which NumberPicker rejects. At confirm,
     * ssids[index] is read from the caller's array and reported under "ssid".
     */
    public void showSelectSsidWindow(int resId, String[] ssids, OnSelectListener onSelectListener) {
        create(PopupWindowType.WIFI);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        NumberPicker npWifi = contentView.findViewById(R.id.np_pop_common_ssid);
        npWifi.setMinValue(0);
        npWifi.setMaxValue(ssids.length - 1);
        npWifi.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerDividerColor(npWifi, context.getResources().getColor(R.color.light_gray));
        UIUtils.setNumberPickerTextColor(npWifi, context.getResources().getColor(R.color.deep_gray));
        npWifi.setDisplayedValues(ssids);
        //初始化控件
        TextView tvTitle = contentView.findViewById(R.id.tv_pop_common_title);
        tvTitle.setText(context.getResources().getString(R.string.wifi));

        TextView tvCancel = contentView.findViewById(R.id.tv_pop_common_cancel);
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        TextView tvSure = contentView.findViewById(R.id.tv_pop_common_sure);
        tvSure.setOnClickListener(view -> {
            popupWindow.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("ssid",ssids[npWifi.getValue()]);
            onSelectListener.selected(map);
            popupWindow = null;
        });

        showAtBottom(resId);
    }


    /**
     * Receives one map per confirm. Key names depend on the method, and values are label Strings
     * for list pickers and Integers for numeric pickers.
     */
    public interface OnSelectListener {
        void selected(Map<String, Object> data);
    }
}

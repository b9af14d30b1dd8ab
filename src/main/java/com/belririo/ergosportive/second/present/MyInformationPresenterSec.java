/*
 * Fills the profile screen from the first UserInfoSec row in Realm: init opens a Realm, sends
 * name, email, thickness range, gender, birthday, units, weight and height to the view, and closes
 * the Realm within the same call. Unit choice comes from a SharedPreferences file named after the
 * user's email, and the thickness level comes from SpUtil. The other public methods are converters
 * between metric and imperial values that take and return numeric strings. context and sp must be
 * set before init, as the MyInformationPresenterSec_ factory does.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.util.StringUtils;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMyInformationViewSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyInformationPresenterSec {

    Context context;
    SPUtil_ sp;
    private Realm realm;
    private IMyInformationViewSec iMyInformationViewSec;

    public void init(IMyInformationViewSec iMyInformationViewSec) {
        this.iMyInformationViewSec = iMyInformationViewSec;
        realm = Realm.getDefaultInstance();
        initUserShow();
        // The Realm lives only for this call, so userInfo is read entirely inside initUserShow and
        // nothing keeps it afterwards.
        realm.close();
    }

    private void initUserShow() {
        // With no stored user, nothing is sent to the view.
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        if (userInfo != null) {
            // This local sp shadows the SPUtil_ field, which is why the region check below reaches
            // the field as this.sp.
            SharedPreferences sp = context.getSharedPreferences(userInfo.getEmail(), 0);
            iMyInformationViewSec.setName(userInfo.getName());
            iMyInformationViewSec.setEmail(userInfo.getEmail());
            iMyInformationViewSec.setPhone(userInfo.getEmail());

            if (this.sp.userRegion().get().equals("US")) {
                String formatName = userInfo.getName();
                // US names are stored as first and last joined by "#belririo#": "A#belririo#B"
                // gives first A and last B, the -1 limit keeps a trailing empty part so
                // "A#belririo#" gives an empty last name, and text after a second separator is
                // dropped.
                if (formatName != null && !formatName.equals("") && formatName.contains("#belririo#")) {
                    String[] names = formatName.split("#belririo#", -1);
                    iMyInformationViewSec.setFirstName(names[0]);
                    iMyInformationViewSec.setLastName(names[1]);
                } else {
                    iMyInformationViewSec.setFirstName(formatName);
                    iMyInformationViewSec.setLastName("");
                }
            }
            if (sp != null) {
                // Thickness uses inch ranges only when units is "2"; any other value, including a
                // missing one, picks centimetre ranges, and a level other than a to d leaves
                // thickness unset.
                if (sp.getString("units", "").equals("2")) {
                    String thick = SpUtil.getInstance().getString("sp_thickness_level","");
                    switch (thick){
                        case "a":
                            iMyInformationViewSec.setThickness("0-9"+ context.getString(R.string.in));
                            break;
                        case "b":
                            iMyInformationViewSec.setThickness("10-11"+ context.getString(R.string.in));
                            break;
                        case "c":
                            iMyInformationViewSec.setThickness("12-13"+ context.getString(R.string.in));
                            break;
                        case "d":
                            iMyInformationViewSec.setThickness("14+"+ context.getString(R.string.in));
                            break;
                    }
                } else {
                    String thick = SpUtil.getInstance().getString("sp_thickness_level","");
                    switch (thick){
                        case "a":
                            iMyInformationViewSec.setThickness("0-25"+ context.getString(R.string.cm));
                            break;
                        case "b":
                            iMyInformationViewSec.setThickness("26-30"+ context.getString(R.string.cm));
                            break;
                        case "c":
                            iMyInformationViewSec.setThickness("31-35"+ context.getString(R.string.cm));
                            break;
                        case "d":
                            iMyInformationViewSec.setThickness("35+"+ context.getString(R.string.cm));
                            break;
                    }
                }
            }
            if (!StringUtils.isBlank(userInfo.getGender())) {
                iMyInformationViewSec.setGender(userInfo.getGender());
            }
            if (!StringUtils.isBlank(userInfo.getBirthday())) {
                List<String> months = new ArrayList<>();
                months.add(0, context.getString(R.string.January));
                months.add(1, context.getString(R.string.February));
                months.add(2, context.getString(R.string.March));
                months.add(3, context.getString(R.string.April));
                months.add(4, context.getString(R.string.May));
                months.add(5, context.getString(R.string.June));
                months.add(6, context.getString(R.string.July));
                months.add(7, context.getString(R.string.August));
                months.add(8, context.getString(R.string.September));
                months.add(9, context.getString(R.string.October));
                months.add(10, context.getString(R.string.November));
                months.add(11, context.getString(R.string.December));
                String[] birthday = userInfo.getBirthday().split("-");
                // Year-month-day is reordered to month/day/year; if the birthday is not in
                // yyyy-MM-dd form the parse throws and an empty string is shown.
                String dateStr="";
                try {
                    DateTimeFormatter formatterDate = DateTimeFormat.forPattern("yyyy-MM-dd");
                    DateTime startDateFromData = DateTime.parse(userInfo.getBirthday(), formatterDate);
                    dateStr = startDateFromData.toString("MM/dd/yyyy");
                }catch (Exception e){
                    e.printStackTrace();
                }
                iMyInformationViewSec.setBirthday(dateStr);
            }
            SharedPreferences sp1 = context.getSharedPreferences(userInfo.getEmail(), 0);
            if (sp1 != null) {
                // This branch keys on "1" instead: units "1" chooses metric, and every other
                // value, including "2" or a missing one, chooses imperial.
                if (sp1.getString("units", "").equals("1")) {
                    iMyInformationViewSec.setUnits(context.getString(R.string.cmandkg));
                    // A weight of 0 is treated as unset and leaves the weight field empty.
                    if (userInfo.getWeight() != 0) {
                        iMyInformationViewSec.setWeight(userInfo.getWeight() + context.getString(R.string.kg));
                    }
                    if (userInfo.getHeight() != null) {
                        iMyInformationViewSec.setHeight(userInfo.getHeight() + context.getString(R.string.cm));
                    }
                } else {
                    iMyInformationViewSec.setUnits(context.getString(R.string.ftandlbs));
                    if (userInfo.getWeightLbs() != 0) {
                        iMyInformationViewSec.setWeight(userInfo.getWeightLbs() + context.getString(R.string.lbs));
                    }
                    // Height is stored in centimetres and shown in feet and inches: 175 gives 68.9
                    // in, rounded to "69", so 69 / 12 = 5 ft and 69 % 12 = 9 in, shown as 5'9"; a
                    // null, empty or "null" height skips this.
                    if (!changeToIn(userInfo.getHeight()).equals("")) {
                        String deviceValue = userInfo.getHeight();
                        int height = Integer.parseInt(changeToIn(deviceValue));
                        int ft = height / 12;
                        int inch = height % 12;
                        iMyInformationViewSec.setHeight(ft + "'" + inch + "\"");
                    }
                }
            }
        }
    }

    /**
     * 将lb转化为kg
     */
    public String changeToKg(String deviceValue) {
        // Truncates rather than rounds: "150" gives 68.04, which is cut at the dot to "68"; the
        // input must be an integer string.
        String tmp = Double.toString(Integer.parseInt(deviceValue) * 0.4536);
        return tmp.substring(0, tmp.indexOf("."));
    }

    /**
     * 将lb转化为kg
     */
    public String changeToKg1(String deviceValue) {
        String result = "";
        // Rounds before cutting the ".0": "151" gives 68.49 and rounds to 68, while "152" gives
        // 68.95 and rounds to 69.
        double kg = Math.round(Integer.parseInt(deviceValue) * 0.4536);
        result = Double.toString(kg);
        result = result.substring(0, result.indexOf("."));
        return result;
    }

    /**
     * ft，in => in
     */
    public String changeToCm(String ft, String in) {
        int i_ft = Integer.parseInt(ft);
        int i_in = Integer.parseInt(in);
        int cm = i_ft * 12 + i_in;
        return String.valueOf(cm);
    }


    public String changeToRoundValue(String deviceValue) {
        String result = "";
        // Math.round already yields a whole number, so "%.0f" only drops the decimals: "68.5"
        // becomes "69".
        double kg = Math.round(Float.parseFloat(deviceValue));
        result = String.format(Locale.US, "%.0f", kg);
        return result;
    }

    public String changeToIn(String Value) {
        String tmp = "";
        if (Value == null || Value.equals("") || Value.equals("null")) {
            return tmp;
        }
        // Centimetres to whole inches, rounded by "%.0f": "100" gives 39.37, shown as "39".
        double tmp1 = Float.parseFloat(Value) * 0.3937008;
        tmp = String.format(Locale.US, "%.0f", tmp1);
        return tmp;
    }


    public String changeToFt(String Value) {
        String tmp = "";
        if (Value == null || Value.equals("") || Value.equals("null")) {
            return tmp;
        }
        // Centimetres to feet with two decimals: "175" gives 5.741, shown as "5.74".
        double tmp1 = Float.parseFloat(Value) * 0.0328084;
        tmp = String.format(Locale.US, "%.2f", tmp1);
        return tmp;
    }

    public String changeToLBS(String deviceValue) {
        String result = "";
        // Only null or empty returns an empty string; any other non-integer text makes parseInt
        // throw.
        if (deviceValue == null || deviceValue.equals("")) {
            return result;
        }
        // Kilograms to pounds, rounded: "68" gives 149.91, rounded to "150".
        double kg = Math.round(Integer.parseInt(deviceValue) * 2.2046);
        result = Double.toString(kg);
        result = result.substring(0, result.indexOf("."));
        return result;
    }

    public String changeToIn2(String deviceValue) {
        // Multiplies by 0.03937 and then by 4.45 and keeps two decimals: "100" gives 17.51965,
        // shown as "17.52".
        double in = Integer.parseInt(deviceValue) * 0.03937 * 4.45;
        String tmp = String.format(Locale.US, "%.2f", in);
        tmp = tmp.replace(",", ".");
        return tmp;
    }

    public String changeTolb(int thickness) {
        // Takes an int and rounds to whole pounds: 10 gives 22.046, shown as "22".
        double value = Math.round(thickness * 2.2046226);
        return String.format(Locale.US, "%.0f", value);
    }

}

/*
 * Runs a screen that edits one user-profile field, chosen by a ModifyTarget. init reads the first
 * UserInfoSec record from Realm and fills the view with its current value, formatted in the unit
 * system stored under "units" in a SharedPreferences file named after the user's email. One second
 * later it opens the matching picker popup, whose callback writes a text label back into the view.
 * save parses that label back into numbers and either stores the unit choice locally or sends
 * user-pool attribute updates. For weight and thickness it also sends a request whose returned
 * factor may be written over BLE to the first connected device.
 */
package com.belririo.ergosportive.second.present;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.ModifyTarget;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IModifyUserInfoViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.AWSMobileUtilSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.PopupWindowHelperSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Instances come from the subclass ModifyUserInfoPresenterSec_, whose init_ fills sp and context.
 * Both fields are null until then, so construct through getInstance_ before calling init.
 */
@EBean
public class ModifyUserInfoPresenterSec {
    /**
     * Set by init and used by every later call, including the okhttp, user-pool and picker
     * callbacks, to push labels, loading state and results back to the screen.
     */
    private IModifyUserInfoViewSec iModifyUserInfoViewSec;
    private PopupWindowHelperSec popupWindowHelperSec;
    @Pref
    SPUtil_ sp;
    @RootContext
    Context context;
    /**
     * Opened in init, closed and reopened by the THICKNESS branch of save, and closed and nulled
     * by onDestroy. save dereferences it without a check, so save must run between init and
     * onDestroy.
     */
    private Realm realm;
    /**
     * Holds the first stored UserInfoSec, which init, save and showPopupWindow use for its email
     * without a null check, so a user record must already exist.
     */
    private UserInfoSec userInfoSec;
    private String info;
    /**
     * Kept as a field because the timer in init reads it a second later through this.mTarget; the
     * parameter of the same name would shadow it.
     */
    private ModifyTarget mTarget;
    private View popView_updating;
    private AlertDialog updating_popDialog;

    /**
     * Set just before the weight picker opens and read when its callback runs, so the label
     * carries the unit that was active when the popup was shown.
     */
    private String weightUnit = "";

    /**
     * Must run once, before save or showPopupWindow, since it sets the view, target, Realm and
     * userInfoSec. USERNAME fills the edit text, every other case fills the text label, and fields
     * with no stored value leave the view as it is.
     */
    public void init(IModifyUserInfoViewSec imodifyUserInfoViewSec, ModifyTarget mTarget) {
        iModifyUserInfoViewSec = imodifyUserInfoViewSec;
        this.mTarget = mTarget;
        popupWindowHelperSec = new PopupWindowHelperSec(context);
        realm = Realm.getDefaultInstance();
        userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // Every unit choice in this class reads "units" from this file: "1" selects lbs and ft/in,
        // and any other value, including a missing key read as "", selects kg and cm.
        SharedPreferences userInfoSP = context.getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
        switch (mTarget) {
            case USERNAME:
                iModifyUserInfoViewSec.setEtInfo(userInfoSec.getName());
                break;
            case GENDER:
                if (!StringUtils.isBlank(userInfoSec.getGender())) {
                    iModifyUserInfoViewSec.setTvInfo(userInfoSec.getGender());
                }
                break;
            case BIRTHDAY:
                if (!StringUtils.isBlank(userInfoSec.getBirthday())) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(0, "January");
                    list.add(1, "February");
                    list.add(2, "March");
                    list.add(3, "April");
                    list.add(4, "May");
                    list.add(5, "June");
                    list.add(6, "July");
                    list.add(7, "August");
                    list.add(8, "September");
                    list.add(9, "October");
                    list.add(10, "November");
                    list.add(11, "December");
                    // The birthday is stored as "yyyy-MM-dd", the same format the birthday picker
                    // writes. For example, "1990-03-07" gives month index 3 - 1 = 2, which is
                    // "March", and the label "March,1990"; the day is not shown.
                    String[] data = userInfoSec.getBirthday().split("-");
                    String monthStr = list.get(Integer.valueOf(data[1]) - 1);
                    String yearStr = data[0];
                    iModifyUserInfoViewSec.setTvInfo(monthStr + "," + Integer.valueOf(yearStr));
                }
                break;
            case HEIGHT:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        if (userInfoSec.getHeight() != null) {
                            // Height is stored in inches and rounded first. For example, "70.4"
                            // becomes 70, then 70 / 12 = 5 feet and 70 % 12 = 10 inches, shown as
                            // 5, the ft resource text, a space, 10, and the in resource text.
                            iModifyUserInfoViewSec.setTvInfo(Integer.valueOf(changeToRoundValue(userInfoSec.getHeight())) / 12 + context.getResources().getString(R.string.ft) + " " + Integer.valueOf(changeToRoundValue(userInfoSec.getHeight())) % 12 + context.getResources().getString(R.string.in));
                        }
                    } else {
                        if (userInfoSec.getHeight() != null) {
                            // In metric mode the stored inches go through changeToCm. For example,
                            // "70" gives round(177.8) = 178, shown as "178 cm".
                            iModifyUserInfoViewSec.setTvInfo(changeToCm(String.valueOf(userInfoSec.getHeight())) + " cm");
                        }
                    }
                }
                break;
            case WEIGHT:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        // Weight is stored as whole pounds, and 0 counts as not set, so the label
                        // stays empty.
                        if (userInfoSec.getWeight() != 0) {
                            iModifyUserInfoViewSec.setTvInfo(userInfoSec.getWeight() + " " + context.getResources().getString(R.string.lbs));
                        }
                    } else {
                        if (userInfoSec.getWeight() != 0) {
                            // The pounds are rounded to kilograms. For example, 150 gives
                            // round(68.04) = 68, shown as "68 kg".
                            iModifyUserInfoViewSec.setTvInfo(changeToKg1(String.valueOf(userInfoSec.getWeight())) + " kg");
                        }
                    }
                }
                break;
            case THICKNESS:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        // The thickness preference holds centimetres as digits only, as save
                        // writes it. Imperial mode shows inches with two decimals; for example,
                        // "36" gives "14.17in".
                        if (!sp.thickness().get().equals("")) {
                            iModifyUserInfoViewSec.setTvInfo(changeToIn(sp.thickness().get()) + "in");
                        }
                    } else {
                        if (!sp.thickness().get().equals("")) {
                            iModifyUserInfoViewSec.setTvInfo(sp.thickness().get() + " cm");
                        }
                    }
                }
                break;
            case UNITS:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        iModifyUserInfoViewSec.setTvInfo("lbs,ft/in");
                    } else {
                        iModifyUserInfoViewSec.setTvInfo("kg,cm");
                    }
                }
                // The UNITS case also fills the edit text with the name, which save ignores for
                // this target.
                iModifyUserInfoViewSec.setEtInfo(userInfoSec.getName());
                break;
            default:
                break;
        }
        // Waits one second (the 500 ms ticks do nothing) and then opens the picker for the stored
        // target.
        new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showPopupWindow(ModifyUserInfoPresenterSec.this.mTarget);
            }
        }.start();
    }

    /**
     * Drops the helper after dismissing it. showPopupWindow builds a new one if it is called
     * again.
     */
    public void onPause() {
        if (popupWindowHelperSec != null) {
            popupWindowHelperSec.dismiss();
            popupWindowHelperSec = null;
        }
    }

    /**
     * After this, realm is null, so save must not be called again.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * UNITS only writes the preference and leaves the screen. Every other target shows a loading
     * state, reads the edited text, converts it back to stored units, and sends it. THICKNESS
     * sends one request only. WEIGHT may send a request and also updates the user pool. All other
     * targets update the user pool only.
     */
    public void save(ModifyTarget target) {
        if (target == ModifyTarget.UNITS) {
            userInfoSec = realm.where(UserInfoSec.class).findFirst();
            SharedPreferences userInfoSP = context.getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
            if (userInfoSP != null) {
                SharedPreferences.Editor editor = userInfoSP.edit();
                // Only the exact label "kg,cm" stores "2"; any other label, including an empty
                // one, stores "1". commit writes synchronously, so the new unit is in place before
                // forwardMainActivity runs.
                if (iModifyUserInfoViewSec.getTvInfo().equals("kg,cm")) {
                    editor.putString("units", "2");              //公制
                    editor.commit();
                } else {
                    editor.putString("units", "1");              //英制
                    editor.commit();
                }
                iModifyUserInfoViewSec.forwardMainActivity();
            }
        } else {
            iModifyUserInfoViewSec.dismiss();
            iModifyUserInfoViewSec.showLoading(context.getResources().getString(R.string.Loading));

            /**
             * 如果第一弹窗选择的是公英制，则不需要进行以下操作*/
            switch (target) {
                case THICKNESS:
                case GENDER:
                case BIRTHDAY:
                case HEIGHT:
                case WEIGHT:
                    // Picker-driven targets are read from the text label; USERNAME and any other
                    // target are read from the edit text.
                    info = iModifyUserInfoViewSec.getTvInfo();
                    break;
                default:
                    info = iModifyUserInfoViewSec.getEtInfo();
                    break;
            }
            // A blank value stops here, before any preference write or request.
            if (StringUtils.isBlank(info)) {
                iModifyUserInfoViewSec.dismiss();
                iModifyUserInfoViewSec.showToast(context.getResources().getString(R.string.please_enter_all_information));
                return;
            }
            userInfoSec = realm.where(UserInfoSec.class).findFirst();

            CognitoUserAttributes userAttributes = new CognitoUserAttributes();

            SharedPreferences userInfoSP = context.getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
            switch (target) {
                case USERNAME:
                    userAttributes.addAttribute("name", info);
                    break;
                case GENDER:
                    userAttributes.addAttribute("gender", info);
                    break;
                case BIRTHDAY:
                    userAttributes.addAttribute("birthdate", info);
                    break;
                case HEIGHT:
                    if (userInfoSP != null) {
                        if (userInfoSP.getString("units", "").equals("1")) {
                            // The imperial label looks like "5ft  10in". Text up to the first "f"
                            // gives "5", and text from after the last space up to the first "i"
                            // gives "10", which is sent as 5 * 12 + 10 = 70 inches. This parse
                            // depends on the ft and in resource text starting with "f" and "i".
                            String mFt = info.substring(0, info.indexOf("f"));
                            String mIn = info.substring(info.lastIndexOf(" ") + 1, info.indexOf("i"));
                            userAttributes.addAttribute("custom:height", String.valueOf(Integer.parseInt(mFt) * 12 + Integer.parseInt(mIn)));
                        } else {
                            // A metric label such as "178 cm" is cut one character before the "c"
                            // to "178", then converted to inches, 70.08. Height always reaches the
                            // user pool in inches.
                            userAttributes.addAttribute("custom:height", changeToIn(info.substring(0, info.indexOf("c") - 1)));
                        }
                    }
                    break;
                case WEIGHT:
                    if (userInfoSP != null) {
                        String weightString = "";
                        String units = userInfoSP.getString("units", "");
                        if (userInfoSP.getString("units", "").equals("1")) {
                            // "150 lbs" is cut one character before the "l" to "150". The metric
                            // branch converts "68 kg" to round(68 * 2.205) = 150 pounds, so the
                            // weight is always sent in pounds.
                            weightString = info.substring(0, info.indexOf("l") - 1);
                            userAttributes.addAttribute("custom:weight", weightString);
                        } else {
                            userAttributes.addAttribute("custom:weight", changeTolb(info.substring(0, info.indexOf("k") - 1)));
                            weightString = changeTolb(info.substring(0, info.indexOf("k") - 1));
                        }
                        // The factor request is sent only when the stored device id is longer than
                        // eight characters; otherwise only the user-pool update below runs.
                        if (sp.deviceID().get().length() > 8) {
                            JsonObject param = new JsonObject();
                            param.addProperty("units", units);
                            param.addProperty("user_id", sp.sub().get());
                            // Non-digits are stripped, so a decimal point would also be removed.
                            // The stored thickness is centimetre digits, which changeToIn turns
                            // into inches; for example, "36" gives "14.17".
                            param.addProperty("weight", weightString.replaceAll("[^\\d]+", ""));
                            if (!sp.thickness().get().equals("")) {
                                param.addProperty("mattress_thickness", changeToIn(sp.thickness().get().replaceAll("[^\\d]+", "")));
                            }
                            // On success the response's data.magnifyTimesQueen is compared,
                            // ignoring case, with the stored digit. Only when they differ, and a
                            // device is connected, it is written to the first connected device for
                            // the stored bed side. The stored digit is not changed here.
                            HttpUtil.getInstants().calEnlagerFactor(param, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    iModifyUserInfoViewSec.dismiss();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String result = new String(response.body().bytes());
                                    MyLogUtils.i("设置用户参数成功：" + result);
                                    // The loading state is dismissed before the result is checked,
                                    // and the user-pool callback below dismisses it again.
                                    iModifyUserInfoViewSec.dismiss();
                                    if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                                        JsonObject json = new Gson().fromJson(result, JsonObject.class);
                                        if (json.getAsJsonObject("data") != null) {
                                            String nowDigit = json.getAsJsonObject("data").get("magnifyTimesQueen").getAsString();
                                            if (!sp.digit().get().equalsIgnoreCase(nowDigit)) {
                                                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                                    notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), sp.bedSide().get(), nowDigit);
                                                }
                                            }
                                        }

                                    } else {
                                        // An error body that isn't JSON or has no code field
                                        // raises a RuntimeException, which falls back to error
                                        // 9999.
                                        try {
                                            JsonObject json = new Gson().fromJson(result, JsonObject.class);
                                            ShowErrorMessage.getInstant().showDetailError(context, json.get("code").getAsInt());
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            ShowErrorMessage.getInstant().showDetailError(context, 9999);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                case THICKNESS:
                    /**
                     * 厚度的接口调用
                     * */
                    JsonObject param = new JsonObject();

                    // The thickness is saved before the request, as digits only. In imperial mode
                    // the ft and in values are converted to centimetres, so "1ft  2in" becomes "36".
                    sp.thickness().put(userInfoSP != null && userInfoSP.getString("units", "").equals("1") ? changeToCm(thicknessToInches(iModifyUserInfoViewSec.getTvInfo())) : iModifyUserInfoViewSec.getTvInfo().replaceAll("[^\\d]+", ""));

                    // The Realm is closed and reopened before the user is read again, and the new
                    // instance replaces the field that onDestroy will close.
                    if (userInfoSP != null) {
                        realm.close();
                        realm = Realm.getDefaultInstance();
                        userInfoSec = realm.where(UserInfoSec.class).findFirst();
                        String weightString = "";
                        if (userInfoSec != null) {
                            // Weight is sent as the stored whole pounds with any non-digits
                            // removed.
                            weightString = String.valueOf(userInfoSec.getWeight());
                        }
                        String units = userInfoSP.getString("units", "");
                        param.addProperty("units", units);
                        if (units.equals("1")) {
                            param.addProperty("user_id", sp.sub().get());

                            if (!weightString.equals("")) {
                                param.addProperty("weight", weightString.replaceAll("[^\\d]+", ""));
                            }
                            // In imperial mode the ft and in values are sent as total inches. The
                            // metric branch converts centimetres to inches first.
                            param.addProperty("mattress_thickness", thicknessToInches(iModifyUserInfoViewSec.getTvInfo()));
                        } else {
                            param.addProperty("user_id", sp.sub().get());
                            if (!weightString.equals("")) {
                                param.addProperty("weight", weightString.replaceAll("[^\\d]+", ""));
                            }
                            // A metric label such as "36 cm" is reduced to "36" and sent as
                            // "14.17" inches, so the thickness always reaches the server in
                            // inches.
                            param.addProperty("mattress_thickness", changeToIn(iModifyUserInfoViewSec.getTvInfo().replaceAll("[^\\d]+", "")));
                        }
                    }
                    HttpUtil.getInstants().calEnlagerFactor(param, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            iModifyUserInfoViewSec.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = new String(response.body().bytes());
                            MyLogUtils.i("设置用户参数成功：" + result);
                            // The view's loading state is dismissed only on success; failures use
                            // DialogManager instead and show a message only when the body has a
                            // code field. Unlike the weight path, this parse has no fallback.
                            if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                                iModifyUserInfoViewSec.dismiss();
                                JsonObject json = new Gson().fromJson(result, JsonObject.class);
                                if (json.getAsJsonObject("data") != null) {
                                    String nowDigit = json.getAsJsonObject("data").get("magnifyTimesQueen").getAsString();
                                    if (!sp.digit().get().equalsIgnoreCase(nowDigit)) {
                                        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                            notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), sp.bedSide().get(), nowDigit);
                                        }
                                    }
                                }

                            } else {
                                DialogManager.getInstance().dismissLoading();
                                JsonObject json = new Gson().fromJson(result, JsonObject.class);
                                if (json.has("code")) {
                                    ShowErrorMessage.getInstant().showDetailError(context, json.get("code").getAsInt());
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // The attributes built above go to the user pool. The thickness is sent by its own
            // request.
            if (target != ModifyTarget.THICKNESS) {
                // Success only dismisses the loading state, and failure calls showFailure. Neither
                // path writes the new value to the Realm record in this method.
                AWSMobileUtilSec.getInstants(context).updateUserInfo(userAttributes, new UpdateAttributesHandler() {
                    @Override
                    public void onSuccess(List<CognitoUserCodeDeliveryDetails> attributesVerificationList) {
                        iModifyUserInfoViewSec.dismiss();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        iModifyUserInfoViewSec.showFailure();
                    }
                });
            }

        }
    }

    /**
     * Truncates rather than rounds by cutting the text at the decimal point. For example, 150
     * gives 68.04, which becomes "68". Input must be an integer string, or parseInt throws
     * NumberFormatException.
     */
    public String changeToKg(String kg) {               //将英制磅转换成公制千克
        Double kgs = Integer.parseInt(kg) * 0.4536;
        return Double.toString(kgs).substring(0, Double.toString(kgs).indexOf("."));
    }

    /**
     * Rounds before cutting at the point, so 150 gives round(68.04) = 68.0, which becomes "68",
     * and 152 gives round(68.95) = 69.
     */
    public String changeToKg1(String kg) {               //将英制磅转换成公制千克
        Double kgs = Double.valueOf(Math.round(Integer.parseInt(kg) * 0.4536));
        return Double.toString(kgs).substring(0, Double.toString(kgs).indexOf("."));
    }

    /**
     * Accepts decimal input and rounds to whole centimetres. For example, "14" gives round(35.56)
     * = 36, which becomes "36". Locale.US keeps ASCII digits.
     */
    public String changeToCm(String cm) {                //将英制英寸转换成公制厘米
        Double cms = Double.valueOf(Math.round(Float.parseFloat(cm) * 2.54));
        return String.format(Locale.US, "%.0f", cms);
    }

    /**
     * Integer kilograms only. For example, "68" gives round(149.94) = 150, which becomes "150".
     */
    public String changeTolb(String kg) {               //将公制千克转换成英制磅
        Double lbs = Double.valueOf(Math.round(Integer.parseInt(kg) * 2.205));
        return String.format(Locale.US, "%.0f", lbs);
    }

    /**
     * Integer centimetres only, formatted to two decimals. For example, "36" gives 14.1732, which
     * becomes "14.17"; a value such as "14.17" would throw NumberFormatException.
     */
    public String changeToIn(String cm) {
        Double in = Integer.parseInt(cm) * 0.3937;
        return String.format(Locale.US, "%.2f", in).replace(",", ".");
    }

    /**
     * Math.round on a float rounds half up, so "70.5" gives "71" and "70.4" gives "70".
     */
    public String changeToRoundValue(String value) {
        double roundValue = Double.valueOf(Math.round(Float.parseFloat(value)));
        return String.format(Locale.US, "%.0f", roundValue);
    }

    /**
     * Parses a picker label such as "1ft  2in" into total inches, here "14". The stored value that
     * init shows, such as "14.17in", is rounded, here to "14".
     */
    private String thicknessToInches(String label) {
        String ft = context.getResources().getString(R.string.ft);
        // Without the ft resource text, the label is reduced to digits and dots and rounded; there
        // must be at least one digit, or parsing fails.
        if (!label.contains(ft)) {
            return changeToRoundValue(label.replaceAll("[^\\d.]+", ""));
        }
        // Both the feet part before the ft text and the inches part after it must hold digits, or
        // parseInt throws NumberFormatException.
        String mFt = label.substring(0, label.indexOf(ft)).trim();
        String mIn = label.substring(label.indexOf(ft) + ft.length()).replaceAll("[^\\d]+", "");
        return String.valueOf(Integer.parseInt(mFt) * 12 + Integer.parseInt(mIn));
    }


    /**
     * Any open popup is closed first, and a helper dropped by onPause is rebuilt. Each picker
     * writes a label in exactly the form save parses back, so changing a label format means
     * changing save too.
     */
    public void showPopupWindow(ModifyTarget mTarget) {
        if (popupWindowHelperSec == null) {
            popupWindowHelperSec = new PopupWindowHelperSec(context);
        }
        popupWindowHelperSec.dismiss();
        // Relies on userInfoSec having been set by init.
        SharedPreferences userInfoSP = context.getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
        switch (mTarget) {
            case USERNAME:
                break;
            case GENDER:
                popupWindowHelperSec.showSelectGenderWindow(R.layout.activity_modifyuserinfo_sec,
                        data -> iModifyUserInfoViewSec.setTvInfo((String) data.get("gender")));
                break;
            case BIRTHDAY:
                popupWindowHelperSec.showSelectBirthdayWindow(R.layout.activity_modifyuserinfo_sec, data -> {
                    int y = (Integer) data.get("year"), m = (Integer) data.get("month"), d = (Integer) data.get("day");
                    // The picker month is zero-based, hence m + 1. For example, year 1990, month
                    // 2, day 7 gives "1990-03-07", the form init splits and save sends.
                    DateTime dateTime = new DateTime(y, m + 1, d, 0, 0, 0);
                    iModifyUserInfoViewSec.setTvInfo(dateTime.toString("yyyy-MM-dd"));
                });
                break;
            case HEIGHT:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        popupWindowHelperSec.showSelectHeightWindow(R.layout.activity_modifyuserinfo_sec,
                                data -> iModifyUserInfoViewSec.setTvInfo(data.get("ft") + context.getResources().getString(R.string.ft) + "  " + data.get("in") + context.getResources().getString(R.string.in)));
                    } else {
                        popupWindowHelperSec.showSelectHeightWindowEU(R.layout.activity_modifyuserinfo_sec,
                                data -> iModifyUserInfoViewSec.setTvInfo(data.get("height") + " cm"));
                    }
                }

                break;
            case WEIGHT:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        // The labels "150 lbs" and "68 kg" match save's cut before the first "l"
                        // or "k".
                        weightUnit = "lbs";
                    } else {
                        weightUnit = "kg";
                    }
                    popupWindowHelperSec.showSelectWeightWindow(R.layout.activity_modifyuserinfo_sec,
                            data -> iModifyUserInfoViewSec.setTvInfo(data.get("weight") + " " + weightUnit));
                }

                break;
            case THICKNESS:
                if (userInfoSP != null) {
                    if (userInfoSP.getString("units", "").equals("1")) {
                        // Thickness uses its own picker variants but the same label shapes as
                        // height; save reads them through thicknessToInches or by stripping
                        // non-digits.
                        popupWindowHelperSec.showSelectHeightWindow1(R.layout.activity_modifyuserinfo_sec,
                                data -> iModifyUserInfoViewSec.setTvInfo(data.get("ft") + context.getResources().getString(R.string.ft) + "  " + data.get("in") + context.getResources().getString(R.string.in)));
                    } else {
                        popupWindowHelperSec.showSelectHeightWindowEU1(R.layout.activity_modifyuserinfo_sec,
                                data -> iModifyUserInfoViewSec.setTvInfo(data.get("height") + " cm"));
                    }
                }
                break;
            case UNITS:
                popupWindowHelperSec.showSelectUnitsWindow(R.layout.activity_modifyuserinfo_sec,
                        data -> iModifyUserInfoViewSec.setTvInfo((String) data.get("units")));
                break;
            default:
                break;
        }
    }

    /**
     * Notifications must be enabled before the write. After they succeed, the callback sleeps 100
     * ms on its own thread and then sends the packet built from the bed side and the factor. Data
     * the device sends back is only logged.
     */
    private void notifyDevice(BleDevice device, String leftOrRight, final String info) {
        BleManager
                .getInstance()
                .notify(
                        device,
                        "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                        "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                        new BleNotifyCallback() {

                            @Override
                            public void onNotifySuccess() {
                                MyLogUtils.i("通知成功");
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                writeDataToDevice(DataUtilSec.buildEnlaged(leftOrRight, info), device);
                            }

                            @Override
                            public void onNotifyFailure(BleException exception) {
                                MyLogUtils.e("通知失败");
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                MyLogUtils.i("成功接收设备返回数据26");
                                MyLogUtils.i_read(data);
                            }
                        });
    }

    /**
     * A successful write posts an HttpEventMessageSec with code 1110 and SUCCESS on the default
     * EventBus for other screens to react to. A failed write is only logged, and nothing is
     * retried.
     */
    private void writeDataToDevice(byte[] data, BleDevice device) {
        BleManager.getInstance().write(
                device,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                        EventBus.getDefault().post(new HttpEventMessageSec(1110, HttpResultSec.SUCCESS, null));
                    }

                    @Override
                    public void onWriteFailure(BleException e) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }


}

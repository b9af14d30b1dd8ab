/*
 * Shows and edits the signed-in user's profile and device settings: name, gender, birthday,
 * height, weight, mattress thickness, units, language and 12/24-hour time display. onResume reads
 * the first UserInfoSec row from Realm and the per-user units preference, registers for EventBus
 * events and hands itself to the presenter as the IMyInformationViewSec whose setters fill the
 * labels. Each row click opens a wheel picker or dialog preselected from the current value;
 * confirming sends a JSON update over HTTP, and only a verified response changes the label and, on
 * the main thread, Realm or preferences. Weight and thickness also request a new factor, and when
 * it differs from the stored digit it is written to the first connected BLE device, whose write
 * success returns as event 1110.
 */
package com.belririo.ergosportive.second.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.CustomDialogManager2;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyInformationViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MyInformationPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

@EActivity
public class MyInforMationActivitySec extends BaseActivitySec implements IMyInformationViewSec {

    /**
     * Receives this activity through init in onResume; the IMyInformationViewSec setters near the
     * end of the class are the methods it can call on the screen.
     */
    MyInformationPresenterSec myInformationPresenterSec;
    /**
     * Shows the last eight characters of the stored device ID, or the Unbind string when the ID
     * has eight characters or fewer; filled in onResume.
     */
    @ViewById(resName = "tv_mybedid")
    TextView tvMybedId;
    /**
     * Visible only when a device ID longer than eight characters is stored, the same length test
     * that decides what tvMybedId shows.
     */
    @ViewById(resName = "no_bind_hide_layout")
    LinearLayout noBindHideLayout;
    @ViewById(resName = "tv_title")
    TextView tvTitle;
    @ViewById(resName = "btn_back")
    Button btnBack;
    /**
     * onCreate shows this row and hides the first-name and last-name rows unconditionally, so on
     * this screen name edits go through showUserName.
     */
    @ViewById(resName = "username_rl")
    RelativeLayout usernameRelativeLayout;
    @ViewById(resName = "tv_username")
    TextView tv_username;
    @ViewById(resName = "username_line")
    View usernameLine;
    /**
     * Hidden in onCreate; its click handler edits the first half of a name stored as first part,
     * separator, last part.
     */
    @ViewById(resName = "rl_firstname")
    RelativeLayout firstNameRelativeLayout;
    @ViewById(resName = "tv_firstname")
    TextView tv_firstname;
    @ViewById(resName = "firstname_line")
    View firstnameLine;
    @ViewById(resName = "rl_lastname")
    RelativeLayout lastNameRelativeLayout;
    @ViewById(resName = "tv_lastname")
    TextView tv_lastname;
    @ViewById(resName = "lastname_line")
    View lastnameLine;
    /**
     * The email and phone rows are exclusive: regions CN, KR and SG see the phone row, every other
     * region sees the email row, as set in onCreate.
     */
    @ViewById(resName = "email_rl")
    RelativeLayout emailRelativeLayout;
    @ViewById(resName = "tv_myemail")
    TextView tvMyEmail;
    @ViewById(resName = "email_line")
    View emailLine;
    @ViewById(resName = "phone_rl")
    RelativeLayout phoneRelativeLayout;
    @ViewById(resName = "tv_myphone")
    TextView tvMyPhone;
    @ViewById(resName = "phone_line")
    View phoneLine;
    @ViewById(resName = "tv_gender")
    TextView tv_gender;
    @ViewById(resName = "tv_birthday")
    TextView tv_birthday;
    @ViewById(resName = "tv_height")
    TextView tv_height;
    /**
     * Mirrors the is_12_time_display preference, which defaults to true, so a user with no stored
     * choice sees the 12-hour label.
     */
    @ViewById(resName = "tv_time_display")
    TextView tvTimeDisplay;
    @ViewById(resName = "rl_time_display")
    RelativeLayout timeDisplayRelativeLayout;
    @ViewById(resName = "tv_weight")
    TextView tv_weight;
    /**
     * Dimmed and unclickable when IS_AUTHORIZED is 1; otherwise a click opens the thickness
     * picker, which in turn needs a connected BLE device.
     */
    @ViewById(resName = "rl_profile_thickness")
    RelativeLayout rlProfileThickness;
    @ViewById(resName = "tv_thickness")
    TextView tv_thickness;
    @ViewById(resName = "tv_units")
    TextView tv_units;
    @ViewById(resName = "tv_language")
    TextView tv_language;
    @ViewById(resName = "tv_hardwareVersion")
    TextView tvHardwareVersion;
    @ViewById(resName = "delYourAccountButton")
    Button delYourAccountButton;
    /**
     * Root container whose layout direction is switched to RTL for Hebrew, both in onResume and
     * after a successful language change.
     */
    @ViewById(resName = "llMain")
    LinearLayout llMain;
    /**
     * The row arrows iv1 to iv10 (there is no iv9 field) are rotated 180 degrees under RTL so they
     * point the other way; iv7 is also hidden when the thickness row is locked.
     */
    @ViewById(resName = "iv1")
    ImageView iv1;
    @ViewById(resName = "iv2")
    ImageView iv2;
    @ViewById(resName = "iv3")
    ImageView iv3;
    @ViewById(resName = "iv4")
    ImageView iv4;
    @ViewById(resName = "iv5")
    ImageView iv5;
    @ViewById(resName = "iv6")
    ImageView iv6;
    @ViewById(resName = "iv7")
    ImageView iv7;
    @ViewById(resName = "iv8")
    ImageView iv8;
    @ViewById(resName = "iv10")
    ImageView iv10;
    /**
     * Non-cancelable popup shown for 15 seconds after event 1110; onResume builds it with a dark
     * or light layout depending on the theme.
     */
    private AlertDialog updating_popDialog;
    private View popView_updating;
    /**
     * Bottom sheets used only by showSelectUnitsDialog and showSelectGenderDialogNew respectively.
     */
    private Dialog unitsBottomDialog, genderBottomDialog;
    /**
     * Each picker stays null until its row is first clicked; most click handlers test that null to
     * decide between building the picker and reshowing the existing one.
     */
    private OptionsPickerView pvLanguageOptions;
    private OptionsPickerView pvTimeDisplayOptions;
    private OptionsPickerView pvGenderOptions;
    private OptionsPickerView pvUnitsOptions;
    /**
     * Feet-and-inches picker, used when the units preference is anything other than "1".
     */
    private OptionsPickerView pvHeightInOptions;//height
    /**
     * Centimetre picker, used when the units preference is "1".
     */
    private OptionsPickerView pvHeightOptions;//height
    private OptionsPickerView pvThicknessOptions;
    /**
     * Year, month and day wheel used by the birthday row; built once by initStartTimePicker.
     */
    private TimePickerView pvBirthdayPickerView;
    /**
     * Month and year picker built by initBirthdayOptionPicker, with the month wheel first and the
     * year wheel second.
     */
    private OptionsPickerView pvBirthdayOptions;
    private OptionsPickerView pvWeightOptions;
    //Language
    private ArrayList<String> timeDisplayItem = new ArrayList<>();
    /**
     * Filled per region in initLanguageOptionPicker; its index order has to match the switches in
     * changeLanguage, in the selection listener that picks the server code, and in the
     * preselection tables.
     */
    private ArrayList<String> languageItem = new ArrayList<>();
    //Weight
    private ArrayList<String> weightItem = new ArrayList<>();
    /**
     * Pound labels from 10 to 409, so the index of a weight is lbs − 10; 154 lbs sits at index
     * 144.
     */
    private ArrayList<String> weightLbsItem = new ArrayList<>();
    //Height
    private ArrayList<String> heightItem = new ArrayList<>();
    /**
     * Feet labels from 1 to 99, so the index of a value is feet − 1; 5 ft sits at index 4.
     */
    private ArrayList<String> heightFtItem = new ArrayList<>();
    /**
     * Inch labels from 0 to 12, thirteen entries, so the index equals the inch value.
     */
    private ArrayList<String> heightInItem = new ArrayList<>();
    //Thickness
    private ArrayList<String> thicknessItem = new ArrayList<>();
    /**
     * Four inch ranges in the same order as thicknessItem, so one index names the same level in
     * either unit system.
     */
    private ArrayList<String> thicknessInItem = new ArrayList<>();
    /**
     * Years from 1900 through the current year, filled by initBirthdayOptionPicker.
     */
    private ArrayList<String> birthYearItem = new ArrayList<>();
    /**
     * Localised month names, January at index 0 through December at index 11.
     */
    private ArrayList<String> birthMonthItem = new ArrayList<>();
    /**
     * The index doubles as the gender code sent to the server: 0 Male, 1 Female, 2 Other, the same
     * order setGender decodes.
     */
    private ArrayList<String> genderItem = new ArrayList<>();
    /**
     * Index 0 is metric and index 1 imperial; the server receives index + 1, which matches the "1"
     * and "2" stored under the units preference.
     */
    private ArrayList<String> unitsItem = new ArrayList<>();
    /**
     * Theme name read in onResume; "dark" selects the dark layouts and any other value the light
     * ones.
     */
    private String mode;
    /**
     * Opened once on the main thread in onResume; a Realm instance can only be used on the thread
     * that opened it, which is why every transaction below runs inside runOnUiThread.
     */
    private Realm realm;
    /**
     * First UserInfoSec row; several selection listeners re-query it before use so it reflects the
     * currently stored profile.
     */
    private UserInfoSec userInfoSec;
    /**
     * Per-user units choice, "1" for metric and any other value treated as imperial; read in
     * onResume, refreshed after a units change, and read by the weight and thickness pickers.
     */
    private String units;
    /**
     * Preference accessor for the region, device ID, user id (sub), stored digit, bed side and
     * version strings read throughout the class.
     */
    SPUtil_ sp;
    /**
     * Thickness level letter a to d; starts from the saved sp_thickness_level and is overwritten
     * by the thickness picker before changeThickness saves it again.
     */
    private String level = SpUtil.getInstance().getString("sp_thickness_level", "");
    /**
     * Taken from the launching intent's isAuto extra, false when the extra is absent.
     */
    private boolean isAuto = false;
    private int selectLanguage = 0;
    /**
     * Set to true once a language change has been confirmed by the server.
     */
    private boolean isChangeLanguage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        // The @ViewById fields are bound when the content view is set, so this call has to come
        // before the visibility changes below touch them.
        setContentView(R.layout.activity_user_information_sec);
        // Regions CN, KR and SG show the phone row; any other region shows email. The same region
        // strings also decide which languages the language picker offers.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("KR") || sp.userRegion().get().equals("SG")) {
            emailRelativeLayout.setVisibility(View.GONE);
            phoneRelativeLayout.setVisibility(View.VISIBLE);
            emailLine.setVisibility(View.GONE);
            phoneLine.setVisibility(View.VISIBLE);
        } else {
            emailRelativeLayout.setVisibility(View.VISIBLE);
            phoneRelativeLayout.setVisibility(View.GONE);
            emailLine.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.GONE);
        }
        // The combined username row is the one used here; the separate first-name and last-name
        // rows and their divider lines stay hidden.
        usernameRelativeLayout.setVisibility(View.VISIBLE);
        usernameLine.setVisibility(View.VISIBLE);
        firstNameRelativeLayout.setVisibility(View.GONE);
        lastNameRelativeLayout.setVisibility(View.GONE);
        firstnameLine.setVisibility(View.GONE);
        lastnameLine.setVisibility(View.GONE);
    }

    /**
     * Runs on every return to the screen, so everything that depends on stored state (theme,
     * profile, units, language, connected device, versions, authorisation) is re-read here rather
     * than in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to "dark" when no theme has been saved.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setImmersiveBar();
        // The Realm instance is kept across resumes; only the first resume opens it.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        // When no profile row exists or it has no email, the units field keeps whatever value it
        // had before.
        userInfoSec = realm.where(UserInfoSec.class).findFirst();
        if (userInfoSec != null && userInfoSec.getEmail() != null) {
            // Preferences live in a file named after the user's email, so each account on the
            // device keeps its own units choice.
            SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
            units = userPres.getString("units", "");
        }
        // EventBus rejects registering the same subscriber twice, so this stays paired with the
        // unregister in onPause; both run once per resume and pause.
        EventBus.getDefault().register(this);
        // Passes this activity to the presenter as its IMyInformationViewSec each time the screen
        // resumes.
        myInformationPresenterSec.init(this);
        // Simplified Chinese is displayed by its native name; every other stored language value is
        // shown exactly as stored.
        String currentLanguage = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
        if (currentLanguage.equals(Constants.LANGUAGE_CHINA)) {
            tv_language.setText("简体中文");
        } else {
            tv_language.setText(SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH));
        }
        // The iv_back image closes the screen; it is looked up by id rather than through a bound
        // field.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a device already connected, enables notifications on the first one; the empty side
        // and factor passed here make notifyDevice skip its write step.
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), "", "");
        }


        // "iw" is the language code Java uses for Hebrew; in that case the layout is mirrored and
        // all arrows, including the back icon, are rotated. This check reads
        // Constants.DEFAULT_LANGUAGE, while the language-change path reads the stored sp_language
        // value.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv1.setRotation(180);
            iv2.setRotation(180);
            iv3.setRotation(180);
            iv4.setRotation(180);
            iv5.setRotation(180);
            iv6.setRotation(180);
            iv7.setRotation(180);
            iv8.setRotation(180);
            iv10.setRotation(180);
            findViewById(R.id.iv_back).setRotation(180);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        getWindow();
        // The popup content follows the theme: the dark layout for "dark", the light layout
        // otherwise.
        if (mode.equals("dark")) {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting, null);
        } else {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting_light, null);
        }
        // A transparent window background (ColorDrawable(0)) leaves only the inflated view
        // visible, and with both cancel flags off the popup closes only through the timed dismiss
        // in disposeEvent.
        updating_popDialog = new AlertDialog.Builder(this).create();
        updating_popDialog.setView(popView_updating);
        updating_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        updating_popDialog.setCanceledOnTouchOutside(false);
        updating_popDialog.setCancelable(false);
        // Chooses which stored version string the hardware-version row shows, depending on whether
        // Constants.mSet2 holds any entries.
        if (Constants.mSet2.size() > 0) {
            tvHardwareVersion.setText(sp.aboutUIVersion().get());
        } else {
            tvHardwareVersion.setText(sp.newConfigHardwareVersion().get());
        }
        // Example: an ID of 12 characters shows characters 5 to 12, its last 8; an ID of 8
        // characters or fewer shows the Unbind string instead.
        if (sp.deviceID().get().length() > 8) {
            tvMybedId.setText(sp.deviceID().get().substring(sp.deviceID().get().length() - 8));
        } else {
            tvMybedId.setText(R.string.Unbind);
        }
        // When IS_AUTHORIZED is 1 the thickness row is dimmed to 0.5 and made unclickable, and its
        // arrow is hidden. Otherwise a 25 dp end padding leaves room for the arrow.
        if (SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) != 1) {
            tv_thickness.setPaddingRelative(0, 0, DensityUtil.dp2px(this, 25), 0);
            iv7.setVisibility(View.VISIBLE);
            rlProfileThickness.setAlpha(1f);
            rlProfileThickness.setClickable(true);
        } else {
            tv_thickness.setPadding(0, 0, 0, 0);
            iv7.setVisibility(View.GONE);
            rlProfileThickness.setAlpha(0.5f);
            rlProfileThickness.setClickable(false);
        }
        // Same length test as for tvMybedId, so the rows that need a bound device appear exactly
        // when a device ID is displayed.
        if (sp.deviceID().get().length() > 8) {
            noBindHideLayout.setVisibility(View.VISIBLE);
        } else {
            noBindHideLayout.setVisibility(View.GONE);
        }


        // Defaults to true, so the 12-hour label is shown until the user has picked 24-hour.
        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
            tvTimeDisplay.setText(getString(R.string._12HourDisplay));
        } else {
            tvTimeDisplay.setText(getString(R.string._24HourDisplay));
        }

    }

    /**
     * Unregisters so events stop arriving while the screen is in the background; events posted
     * meanwhile, such as a BLE write success, are not delivered to this instance.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Click(resName = "delYourAccountButton")
    void delYourAccount() {
        // Joda-Time formats the current local time; the tracking record carries it together with
        // the user's sub and the event name.
        String localTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "delete_account_Click", localTime, 0);
        trackingData.setForwordPage(false);
        // Posted as event 1234 with a SUCCESS result and the tracking record as payload, before
        // the deletion screen is opened.
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        startActivity(new Intent(this, DeleteAccountActivity_.class));
    }


    @Click(resName = "username_rl")
    void forwardModifyUserName() {
        showUserName();
    }

    /**
     * Opens a text dialog prefilled with the stored name; on a non-empty confirm it sends
     * nick_name to the server, and only after a verified response updates the label and the Realm
     * row. An empty entry shows a hint without dismissing the dialog.
     */
    private void showUserName() {

        // Queries the row afresh; this local variable, not the field, is the object updated in
        // Realm on success.
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();

        // setFormatName turns dash placeholders into "— —" and a null name into an empty string,
        // so the dialog never starts with null.
        CustomDialogManager2.getInstance().createDialogUserName(this).showUserNameButtonDialog(
                getString(R.string.UserName), setFormatName(userInfoSec.getName()), new CustomDialogManager2.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, String userName) {
                        // Only the empty string is refused; whitespace-only text is still sent.
                        if (userName != null && !userName.equals("")) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("user_id", sp.sub().get());
                            jsonObject.addProperty("nick_name", userName);
                            // Shown before the request; the 401 branch dismisses it directly, and
                            // a code 17 event dismisses it again in disposeEvent.
                            DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                            // updateUserInfo reports through OkHttp's Callback; the code inside
                            // treats these as background callbacks, so every UI step goes through
                            // runOnUiThread.
                            HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // A 401 stops here: the response is closed without reading its
                                    // body and event 17 is posted, which disposeEvent receives on
                                    // the main thread.
                                    if (401 == response.code()) {
                                        DialogManager.getInstance().dismissLoading();
                                        response.close();
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                    // bytes() reads the whole body once; the resulting string is
                                    // reused for the token check and the verification. new String
                                    // uses the platform charset, UTF-8 on Android.
                                    String responseBody = new String(response.body().bytes());
                                    // A token failure reported inside the body takes the same
                                    // event-17 path as a 401, and disposeEvent closes the loading
                                    // overlay.
                                    if (HttpUtil.isTokenFail(responseBody)) {
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                    // Only a response that verifyResponse accepts changes the
                                    // screen and Realm; otherwise a failure toast is the only
                                    // effect.
                                    if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                        MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_username.setText(userName);
                                                // Realm writes need an open transaction on the
                                                // thread that owns the instance; this runs on the
                                                // main thread, where onResume opened realm.
                                                realm.beginTransaction();
                                                userInfoSec.setName(userName);
                                                realm.commitTransaction();
                                                DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                            }
                                        });
                                    } else {
                                        MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                            }
                                        });
                                    }
                                }
                            });
                            // Runs as soon as updateUserInfo returns, before any response arrives;
                            // the outcome is reported later by toast.
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.InputUsername));
                        }

                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });


    }

    /**
     * Edits one half of a combined name stored as first part, separator, last part. The dialog
     * starts with the half being edited, and on confirm the other half is kept from the stored
     * value. Example: stored "Ana" separator "Lee", editing the last name to "Ruiz" sends "Ana"
     * separator "Ruiz".
     */
    private void changeFirstNameOrLastName(boolean isFirstName) {
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        String oldFullName = userInfoSec.getName();
        String oldFirstName = "";
        String oldLastName = "";
        String currentName = "";
        // A name without the separator, for example one saved through showUserName, leaves both
        // halves empty, so saving "Ana" as first name sends "Ana" followed by the separator and an
        // empty last part.
        if (oldFullName != null && !oldFullName.equals("") && oldFullName.contains("#belririo#")) {
            // Limit −1 keeps trailing empty parts: "Ana" plus separator splits to ["Ana", ""], so
            // index 1 exists whenever the separator was found. With the separator twice, only the
            // first two parts are read.
            String[] nameArray = oldFullName.split("#belririo#", -1);
            oldFirstName = nameArray[0];
            oldLastName = nameArray[1];
            // the dialog starts with the part that is being edited
            currentName = isFirstName ? oldFirstName : oldLastName;
        }
        String title = isFirstName ? getString(R.string.FirstName) : getString(R.string.LastName);

        // Effectively final copies: the anonymous listener below cannot capture oldFirstName and
        // oldLastName because they are reassigned above.
        String oldFirstName2 = oldFirstName;
        String oldLastName2 = oldLastName;


        CustomDialogManager2.getInstance().createDialogUserName(this).showUserNameButtonDialog(
                title, currentName, new CustomDialogManager2.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, String userName) {
                        if (userName != null && !userName.equals("")) {
                            // Any '#' is refused so that user text cannot form or break the
                            // separator when the halves are joined here and split again later.
                            if (userName.contains("#")) {
                                showToast(getString(R.string.InvalidFormat));
                                return;
                            }
                            // Rebuilds the full stored form; the unchanged half is the value read
                            // when the dialog opened, not a fresh query.
                            StringBuilder stringBuilder = new StringBuilder("");
                            if (isFirstName) {
                                stringBuilder.append(userName);
                                stringBuilder.append("#belririo#");
                                stringBuilder.append(oldLastName2);
                            } else {
                                stringBuilder.append(oldFirstName2);
                                stringBuilder.append("#belririo#");
                                stringBuilder.append(userName);
                            }
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("user_id", sp.sub().get());
                            jsonObject.addProperty("nick_name", stringBuilder.toString());
                            DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                            HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (401 == response.code()) {
                                        DialogManager.getInstance().dismissLoading();
                                        response.close();
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                    String responseBody = new String(response.body().bytes());
                                    if (HttpUtil.isTokenFail(responseBody)) {
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                    if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                        MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The username label receives the combined string,
                                                // separator included, while the edited half also
                                                // goes to its own first-name or last-name label.
                                                tv_username.setText(stringBuilder.toString());
                                                if (isFirstName) {
                                                    setFirstName(userName);
                                                } else {
                                                    setLastName(userName);
                                                }
                                                realm.beginTransaction();
                                                // This userInfoSec is the row queried at the top of
                                                // the method, captured by the listener.
                                                userInfoSec.setName(stringBuilder.toString());
                                                realm.commitTransaction();
                                                DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                            }
                                        });
                                    } else {
                                        MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                            }
                                        });
                                    }
                                }
                            });
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.InputUsername));
                        }

                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Both name rows share one editor; the boolean chooses which half is edited and which is kept.
     */
    @Click(resName = "rl_firstname")
    void clickFirstName() {
        changeFirstNameOrLastName(true);
    }

    @Click(resName = "rl_lastname")
    void clickLastName() {
        changeFirstNameOrLastName(false);
    }


    /**
     * After the first build, preselects the entry whose text equals the current label; with no
     * match the picker's selection is left as it was.
     */
    @Click(resName = "rl_gender")
    void forwardModifyGender() {
        if (pvGenderOptions != null) {
            for (int i = 0; i < genderItem.size(); i++) {
                if (genderItem.get(i).equals(tv_gender.getText().toString())) {
                    pvGenderOptions.setSelectOptions(i);
                    break;
                }
            }
            pvGenderOptions.show();
        } else {
            // The first click builds and shows the picker; later clicks reuse the built instance.
            initGenderOptionPicker();
        }
    }

    /**
     * Reshows the language picker with the current language preselected. The index of each
     * language depends on the region's list: in CN Espanol sits at index 5 because Hebreeuws is
     * absent, elsewhere it is at 6. The same table appears again in initLanguageOptionPicker.
     */
    @Click(resName = "rl_language")
    void forwardLanguage() {
        tv_language.getText().toString().trim();
        if (pvLanguageOptions != null) {
            // KR lists only Korean, so index 0 is the only possible selection.
            if (sp.userRegion().get().equals("KR")) {
                pvLanguageOptions.setSelectOptions(0);
            } else if (sp.userRegion().get().equals("SG")) {
                // SG lists English and Simplified Chinese only; anything but Chinese selects
                // English at index 0.
                String oldLanguage = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
                if (oldLanguage.equals(Constants.LANGUAGE_CHINA)) {
                    pvLanguageOptions.setSelectOptions(1);
                } else {
                    pvLanguageOptions.setSelectOptions(0);
                }
            } else {
                String oldLanguage = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
                if (oldLanguage.equals(Constants.LANGUAGE_CHINA)) {
                    pvLanguageOptions.setSelectOptions(1);
                } else if (oldLanguage.equals(Constants.LANGUAGE_FRENCH)) {
                    pvLanguageOptions.setSelectOptions(2);
                } else if (oldLanguage.equals(Constants.LANGUAGE_GERMAN)) {
                    pvLanguageOptions.setSelectOptions(3);
                } else if (oldLanguage.equals(Constants.LANGUAGE_NEDERLANDS)) {
                    pvLanguageOptions.setSelectOptions(4);
                } else if (!sp.userRegion().get().equals("CN") && oldLanguage.equals(Constants.LANGUAGE_HEBREEUWS)) {
                    pvLanguageOptions.setSelectOptions(5);
                } else if (oldLanguage.equals(Constants.LANGUAGE_ESPANOL)) {
                    if (sp.userRegion().get().equals("CN")) {
                        pvLanguageOptions.setSelectOptions(5);
                    } else {
                        pvLanguageOptions.setSelectOptions(6);
                    }
                } else {
                    // Any unrecognised stored language falls back to index 0, which is English in
                    // every non-KR list.
                    pvLanguageOptions.setSelectOptions(0);
                }
            }


            pvLanguageOptions.show();
        } else {
            initLanguageOptionPicker();
        }
    }

    /**
     * Applies and stores the language for picker index options1, using the same region lists as
     * initLanguageOptionPicker. An index without a case, such as 1 in KR, changes nothing apart
     * from the userSelectLanguage flag set first.
     */
    private void changeLanguage(int options1) {
        // Marks an explicit user choice before it is known whether the index maps to a language.
        sp.userSelectLanguage().put(true);
        MyLogUtils.i("设置了语言，位置是" + options1);
        if (sp.userRegion().get().equals("KR")) {
            if (options1 == 0) {
                // initAppLanguage applies the locale, and the sp_language write records it;
                // onResume, forwardLanguage and initLanguageData read that key back.
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_KOREAN);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_KOREAN);
            }
        } else if (sp.userRegion().get().equals("SG")) {
            // The SG cases 0 and 1 follow the two-entry SG list: English, then Simplified Chinese.
            switch (options1) {
                case 0:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                    break;
                case 1:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_CHINA);
                    break;
            }
        } else if (sp.userRegion().get().equals("CN")) {
            switch (options1) {
                case 0:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                    break;
                case 1:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_CHINA);
                    break;
                case 2:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_FRENCH);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_FRENCH);
                    break;
                case 3:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_GERMAN);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_GERMAN);
                    break;
                case 4:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_NEDERLANDS);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_NEDERLANDS);
                    break;
                case 5:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ESPANOL);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ESPANOL);
                    break;
            }
        } else {
            switch (options1) {
                case 0:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                    break;
                case 1:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_CHINA);
                    break;
                case 2:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_FRENCH);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_FRENCH);
                    break;
                case 3:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_GERMAN);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_GERMAN);
                    break;
                case 4:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_NEDERLANDS);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_NEDERLANDS);
                    break;
                case 5:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_HEBREEUWS);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_HEBREEUWS);
                    break;
                case 6:
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ESPANOL);
                    SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ESPANOL);
                    break;
            }
        }
    }

    /**
     * Builds the language list for the user's region, creates the picker whose confirm sends the
     * server code for the chosen index, preselects the stored language and shows it. languageItem
     * starts empty because this runs only while pvLanguageOptions is null, and a successful change
     * recreates the activity.
     */
    private void initLanguageOptionPicker() {
        if (sp.userRegion().get().equals("KR")) {
            // Items are inserted at explicit positions; those positions form the index contract
            // shared with changeLanguage and the server-code switch.
            languageItem.add(0, Constants.LANGUAGE_KOREAN);
        } else if (sp.userRegion().get().equals("SG")) {
            languageItem.add(0, Constants.LANGUAGE_ENGLISH);
            languageItem.add(1, "简体中文");
        } else {
            languageItem.add(0, Constants.LANGUAGE_ENGLISH);
            languageItem.add(1, "简体中文");
            languageItem.add(2, Constants.LANGUAGE_FRENCH);
            languageItem.add(3, Constants.LANGUAGE_GERMAN);
            languageItem.add(4, Constants.LANGUAGE_NEDERLANDS);
            // CN gets six entries with Espanol at 5; other regions get seven, with Hebreeuws at 5
            // and Espanol at 6.
            if (!sp.userRegion().get().equals("CN")) {
                languageItem.add(5, Constants.LANGUAGE_HEBREEUWS);
                languageItem.add(6, Constants.LANGUAGE_ESPANOL);
            } else {
                languageItem.add(5, Constants.LANGUAGE_ESPANOL);
            }
        }
        pvLanguageOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                // Re-queries the profile row before building the request, then opens that user's
                // preference file.
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    // The body carries user_id plus a numeric language code chosen by region and
                    // index; the codes belong to the server, so the same language can sit at
                    // different indexes, e.g. Espanol is index 5 in CN and index 6 elsewhere, both
                    // sent as 7.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    if (sp.userRegion().get().equals("KR")) {
                        // KR has a single entry, sent as code 11; any other index adds no language
                        // property.
                        if (options1 == 0) {
                            jsonObject.addProperty("language", 11);
                        }
                    } else if (sp.userRegion().get().equals("SG")) {
                        switch (options1) {
                            case 0:
                                jsonObject.addProperty("language", 1);
                                break;
                            case 1:
                                jsonObject.addProperty("language", 10);
                                break;
                        }
                    } else if (sp.userRegion().get().equals("CN")) {
                        switch (options1) {
                            case 0:
                                jsonObject.addProperty("language", 1);
                                break;
                            case 1:
                                jsonObject.addProperty("language", 10);
                                break;
                            case 2:
                                jsonObject.addProperty("language", 5);
                                break;
                            case 3:
                                jsonObject.addProperty("language", 2);
                                break;
                            case 4:
                                jsonObject.addProperty("language", 6);
                                break;
                            case 5:
                                jsonObject.addProperty("language", 7);
                                break;
                        }
                    } else {
                        switch (options1) {
                            case 0:
                                jsonObject.addProperty("language", 1);
                                break;
                            case 1:
                                jsonObject.addProperty("language", 10);
                                break;
                            case 2:
                                jsonObject.addProperty("language", 5);
                                break;
                            case 3:
                                jsonObject.addProperty("language", 2);
                                break;
                            case 4:
                                jsonObject.addProperty("language", 6);
                                break;
                            case 5:
                                // Index 5 outside CN is Hebreeuws, sent as code 4.
                                jsonObject.addProperty("language", 4);
                                break;
                            case 6:
                                jsonObject.addProperty("language", 7);
                                break;
                        }
                    }

                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is raised first; changeLanguage then writes
                                        // sp_language, which the direction check below reads back.
                                        MyInforMationActivitySec.this.isChangeLanguage = true;
                                        changeLanguage(options1);
                                        String currentLanguage4 = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
                                        // Only Hebreeuws mirrors the layout, and only iv1 to iv3
                                        // are turned here; the other branch resets them to 360
                                        // degrees, which draws the same as 0.
                                        if (currentLanguage4.equals(Constants.LANGUAGE_HEBREEUWS)) {
                                            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                            iv1.setRotation(180);
                                            iv2.setRotation(180);
                                            iv3.setRotation(180);
                                        } else {
                                            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                            iv1.setRotation(360);
                                            iv2.setRotation(360);
                                            iv3.setRotation(360);
                                        }
                                        DialogManager.getInstance().dismissLoading();
                                        // initLanguageData sets the label and then finishes and
                                        // restarts this screen, so the new instance's onResume
                                        // redraws everything under the new language.
                                        initLanguageData();
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    // Called right after updateUserInfo returns, without waiting for the callback;
                    // the success branch dismisses again before the restart.
                    DialogManager.getInstance().dismissLoading();
                }
            }
        }).setLayoutRes(R.layout.dialog_content_language, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own confirm and close icons. Confirm calls
                // returnData, which hands the current wheel indexes to the OnOptionsSelectListener
                // above, then dismisses; close only dismisses.
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvLanguageOptions.returnData();
                        pvLanguageOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvLanguageOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(3)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();

        // Same preselection table as forwardLanguage, applied to the freshly built picker before
        // its items are supplied.
        if (sp.userRegion().get().equals("KR")) {
            pvLanguageOptions.setSelectOptions(0);
        } else if (sp.userRegion().get().equals("SG")) {
            String oldLanguage = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
            if (oldLanguage.equals(Constants.LANGUAGE_CHINA)) {
                pvLanguageOptions.setSelectOptions(1);
            } else {
                pvLanguageOptions.setSelectOptions(0);
            }
        } else {
            String oldLanguage = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
            if (oldLanguage.equals(Constants.LANGUAGE_CHINA)) {
                pvLanguageOptions.setSelectOptions(1);
            } else if (oldLanguage.equals(Constants.LANGUAGE_FRENCH)) {
                pvLanguageOptions.setSelectOptions(2);
            } else if (oldLanguage.equals(Constants.LANGUAGE_GERMAN)) {
                pvLanguageOptions.setSelectOptions(3);
            } else if (oldLanguage.equals(Constants.LANGUAGE_NEDERLANDS)) {
                pvLanguageOptions.setSelectOptions(4);
            } else if (!sp.userRegion().get().equals("CN") && oldLanguage.equals(Constants.LANGUAGE_HEBREEUWS)) {
                pvLanguageOptions.setSelectOptions(5);
            } else if (oldLanguage.equals(Constants.LANGUAGE_ESPANOL)) {
                if (!sp.userRegion().get().equals("CN")) {
                    pvLanguageOptions.setSelectOptions(6);
                } else {
                    pvLanguageOptions.setSelectOptions(5);
                }
            } else {
                pvLanguageOptions.setSelectOptions(0);
            }
        }

        // setNPicker gives the single wheel its items; the null second and third lists leave those
        // wheels unused.
        pvLanguageOptions.setNPicker(languageItem, null, null);
        pvLanguageOptions.show();
    }

    /**
     * Sets the language label for the region, raises Constants.isChangeLanguage1 and restarts this
     * screen through the generated MyInforMationActivitySec_, so layouts and strings are inflated
     * again under the new language.
     */
    private void initLanguageData() {
        if (sp.userRegion().get().equals("KR")) {
            // For KR the fallback is Korean, matching the only entry in the KR list; other regions
            // fall back to English.
            tv_language.setText(SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_KOREAN));
        } else if (sp.userRegion().get().equals("SG")) {
            tv_language.setText(SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH));
            String currentLanguage1 = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
            if (currentLanguage1.equals(Constants.LANGUAGE_CHINA)) {
                tv_language.setText("简体中文");
            }
        } else {
            tv_language.setText(SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH));
            String currentLanguage2 = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
            if (currentLanguage2.equals(Constants.LANGUAGE_CHINA)) {
                tv_language.setText("简体中文");
            } else if (currentLanguage2.equals(Constants.LANGUAGE_FRENCH)) {
                tv_language.setText(Constants.LANGUAGE_FRENCH);
            } else if (currentLanguage2.equals(Constants.LANGUAGE_GERMAN)) {
                tv_language.setText(Constants.LANGUAGE_GERMAN);
            } else if (currentLanguage2.equals(Constants.LANGUAGE_NEDERLANDS)) {
                tv_language.setText(Constants.LANGUAGE_NEDERLANDS);
            } else if (!sp.userRegion().get().equals("CN") && currentLanguage2.equals(Constants.LANGUAGE_HEBREEUWS)) {
                tv_language.setText(Constants.LANGUAGE_HEBREEUWS);
            } else if (currentLanguage2.equals(Constants.LANGUAGE_ESPANOL)) {
                tv_language.setText(Constants.LANGUAGE_ESPANOL);
            }
        }
        // Set before finishing, so the flag is already raised when the replacement instance
        // starts.
        Constants.isChangeLanguage1 = true;
        // finish precedes startActivity; the new instance starts with every picker null, so the
        // next language click rebuilds the list from scratch.
        MyInforMationActivitySec.this.finish();
        startActivity(new Intent(MyInforMationActivitySec.this, MyInforMationActivitySec_.class));
    }

    /**
     * The first click builds the picker, which also shows it; later clicks reshow it without
     * re-reading the preference into the selection.
     */
    @Click(resName = "rl_time_display")
    void timeDisplayChange() {
        if (pvTimeDisplayOptions == null) {
            initTimeDisplayOptionPicker();
        } else {
            pvTimeDisplayOptions.show();
        }
    }

    /**
     * Confirming sends hourSystem equal to the picker index, 0 for 12-hour and 1 for 24-hour; on a
     * verified response the preference is written and the label switched.
     */
    private void initTimeDisplayOptionPicker() {
        // Cleared first, so a rebuild never duplicates the two entries.
        timeDisplayItem.clear();
        timeDisplayItem.add(0, getString(R.string._12HourDisplay));
        timeDisplayItem.add(1, getString(R.string._24HourDisplay));
        pvTimeDisplayOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    // The index doubles as the server value; reordering timeDisplayItem would
                    // change what is sent.
                    jsonObject.addProperty("hourSystem", options1);
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                // The preference is written on the callback thread before the
                                // label update is posted to the UI thread; SharedPreferences
                                // accepts writes from any thread.
                                if (options1 == 0) {
                                    SpUtil.getInstance().putBoolean("is_12_time_display", true);
                                } else {
                                    SpUtil.getInstance().putBoolean("is_12_time_display", false);
                                }
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (options1 == 0) {
                                            tvTimeDisplay.setText(getString(R.string._12HourDisplay));
                                        } else {
                                            tvTimeDisplay.setText(getString(R.string._24HourDisplay));
                                        }
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    // As with the language picker, the overlay is dismissed as soon as the request
                    // call returns.
                    DialogManager.getInstance().dismissLoading();
                }
            }
        }).setLayoutRes(R.layout.dialog_content_time_display, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTimeDisplayOptions.returnData();
                        pvTimeDisplayOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTimeDisplayOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();
        // Preselects from the stored preference, defaulting to 12-hour when nothing is stored.
        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
            pvTimeDisplayOptions.setSelectOptions(0);
        } else {
            pvTimeDisplayOptions.setSelectOptions(1);
        }

        pvTimeDisplayOptions.setNPicker(timeDisplayItem, null, null);
        pvTimeDisplayOptions.show();
    }

    /**
     * Builds the three-entry gender picker. The chosen index is sent as the gender code and, after
     * a verified response, stored in Realm and shown; setGender maps codes back using the same
     * order.
     */
    private void initGenderOptionPicker() {
        // Appended without clearing; the list fills only once because this runs only while
        // pvGenderOptions is null.
        genderItem.add(0, getString(R.string.Male));
        genderItem.add(1, getString(R.string.Female));
        genderItem.add(2, getString(R.string.Other));
        pvGenderOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    // Sent as a string, "0", "1" or "2", the same form stored in Realm and read by
                    // setGender.
                    jsonObject.addProperty("gender", String.valueOf(options1));
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label comes from the same list the index came from,
                                        // so label and stored code stay consistent.
                                        tv_gender.setText(genderItem.get(options1));
                                        realm.beginTransaction();
                                        userInfoSec.setGender(String.valueOf(options1));
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                }
            }
        }).setLayoutRes(R.layout.dialog_content_gender_new, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvGenderOptions.returnData();
                        pvGenderOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvGenderOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();
        // Preselects by matching the displayed text, so the label has to use the same strings as
        // genderItem; with no match the builder's index 0 remains.
        for (int i = 0; i < genderItem.size(); i++) {
            if (genderItem.get(i).equals(tv_gender.getText().toString())) {
                pvGenderOptions.setSelectOptions(i);
                break;
            }
        }
        pvGenderOptions.setNPicker(genderItem, null, null);
        pvGenderOptions.show();
    }

    /**
     * Builds the day-precision birthday wheel, bounded from the start of 1900 to the current day
     * and starting at the stored birthday or the first day of 1990. Confirm sends the date as
     * yyyy-MM-dd; after a verified response the label shows MM/dd/yyyy and Realm keeps yyyy-MM-dd.
     */
    private void initStartTimePicker() {
        String birthDay = "";
        // Reads the userInfoSec field set in onResume; unlike the selection listeners, this does
        // not re-query Realm first.
        SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);

        if (userPres != null && userInfoSec.getBirthday() != null && !userInfoSec.getBirthday().equals("")) {
            birthDay = userInfoSec.getBirthday();
        }
        Calendar selectedDate = Calendar.getInstance();
        // 1900 + 90 is 1990, and month 0 is January in Calendar, so this default is the first day
        // of 1990.
        selectedDate.set(1900 + 90, 0, 1);
        String year = "", month = "", day = "";
        if (!birthDay.equals("")) {
            MyLogUtils.i("用户生日是：" + birthDay);
            try {
                // The stored value is split on '-' into year, month and day; a value with only two
                // parts leaves day empty, which becomes 1 below.
                String[] array = birthDay.split("-");
                if (array.length > 0) {
                    year = array[0];
                }
                if (array.length > 1) {
                    month = array[1];
                }
                if (array.length > 2) {
                    day = array[2];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calendar months are zero-based, so the stored month is reduced by one: "07" becomes
        // index 6, July. Empty parts fall back to 1990, January and day 1.
        selectedDate.set(year.equals("") ? 1900 + 90 : Integer.parseInt(year), month.equals("") ? 0 : Integer.parseInt(month) - 1, day.equals("") ? 1 : Integer.parseInt(day));
        Calendar startDate = Calendar.getInstance();
        // endDate is left at the current moment, so a birthday in the future cannot be picked.
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // Only the year, month and day wheels are enabled by the setType flags below; hours,
        // minutes and seconds are switched off.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(MyInforMationActivitySec.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Two formats of the same date: yyyy-MM-dd goes to the server and Realm,
                // MM/dd/yyyy to the label.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateformat = simpleDateFormat.format(date);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                String timeFormat = simpleDateFormat1.format(date);
                MyLogUtils.i("格式化后的日期：" + dateformat);
                //上传用户生日
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    jsonObject.addProperty("birthday", dateformat);
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_birthday.setText(timeFormat);
                                        realm.beginTransaction();
                                        userInfoSec.setBirthday(dateformat);
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(false)
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLayoutRes(R.layout.dialog_content_birthday_new, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                        ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                        iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthdayPickerView.returnData();
                                pvBirthdayPickerView.dismiss();
                            }
                        });
                        iv_timer_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthdayPickerView.dismiss();
                            }
                        });
                    }
                });
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            timePickerBuilder.setLabel("", "", "", "", "", "");
        }
        timePickerBuilder.setLabel("", "", "", "", "", "");//设置空字符串以隐藏单位提示   hide label
        // Built but not shown here; forwardModifyBirthday shows it, including right after this
        // first build.
        pvBirthdayPickerView = timePickerBuilder.build();
    }

    /**
     * Builds the picker only once, so its starting date is the birthday stored at the first click;
     * later changes move the wheel themselves.
     */
    @Click(resName = "rl_birthday")
    void forwardModifyBirthday() {
        if (pvBirthdayPickerView == null) {
            initStartTimePicker();
        }
        pvBirthdayPickerView.show();
    }

    /**
     * Builds a month-and-year picker and preselects birthday when it is given as [year, month].
     * Confirm sends "YYYY-MM": month index 2 and year 1985 give "1985-03", and after a verified
     * response the label reads the March name, a comma, then 1985.
     */
    private void initBirthdayOptionPicker(String[] birthday) {
        birthMonthItem.add(0, getString(R.string.January));
        birthMonthItem.add(1, getString(R.string.February));
        birthMonthItem.add(2, getString(R.string.March));
        birthMonthItem.add(3, getString(R.string.April));
        birthMonthItem.add(4, getString(R.string.May));
        birthMonthItem.add(5, getString(R.string.June));
        birthMonthItem.add(6, getString(R.string.July));
        birthMonthItem.add(7, getString(R.string.August));
        birthMonthItem.add(8, getString(R.string.September));
        birthMonthItem.add(9, getString(R.string.October));
        birthMonthItem.add(10, getString(R.string.November));
        birthMonthItem.add(11, getString(R.string.December));
        // The loop bound is current year + 1 − 1900, so the list runs from 1900 through the
        // current year inclusive.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy"); //实例化模板对象
        Date d1 = new Date(System.currentTimeMillis()); //实例化Date类对象
        for (int i = 0; i < Integer.parseInt(dateformat.format(d1)) + 1 - 1900; i++) {
            birthYearItem.add(i, String.valueOf(1900 + i));
        }
        // The builder's default selection is month index 6 (July) and year index 90, which is
        // 1990.
        pvBirthdayOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    // options1 is the month wheel and option2 the year wheel; DecimalFormat "00"
                    // with US symbols pads the month, so index 0 becomes "01".
                    jsonObject.addProperty("birthday", birthYearItem.get(option2) + "-" + (decimalFormat.format((options1 + 1))));
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_birthday.setText(birthMonthItem.get(options1) + "," + birthYearItem.get(option2));
                                        realm.beginTransaction();
                                        DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                        userInfoSec.setBirthday(birthYearItem.get(option2) + "-" + (decimalFormat.format((options1 + 1))));
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }

                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                }
            }
        }).setLayoutRes(R.layout.dialog_content_birthday, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvBirthdayOptions.returnData();
                        pvBirthdayOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvBirthdayOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setSelectOptions(6, 90)
                .setLineSpacingMultiplier(3.0f)
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .build();
        // birthday[0] has to equal a year label exactly, and birthday[1] is a 1-based month turned
        // into the wheel index.
        if (birthday != null) {
            for (int i = 0; i < birthYearItem.size(); i++) {
                if (birthYearItem.get(i).equals(birthday[0])) {
                    pvBirthdayOptions.setSelectOptions(Integer.parseInt(birthday[1]) - 1, i);
                    break;
                }
            }
        }
        pvBirthdayOptions.setNPicker(birthMonthItem, birthYearItem, null);
        pvBirthdayOptions.show();
    }

    /**
     * Chooses the centimetre or feet-and-inches picker from the per-user units preference. A
     * missing picker or an empty stored height goes to the init method, which builds as needed and
     * shows; otherwise the existing picker is moved to the stored height and reshown.
     */
    @Click(resName = "rl_height")
    void forwardModifyHeight() {
        String myEmail = userInfoSec.getEmail();
        SharedPreferences userPres = getSharedPreferences(myEmail, MODE_PRIVATE);
        if (userPres != null) {
            // Reads the preference fresh; this local shadows the units field.
            String units = userPres.getString("units", "");
            if (units.equals("1")) {//1是公制
                if (pvHeightOptions == null || userInfoSec.getHeight() == null || userInfoSec.getHeight().equals("")) {
                    initHeightOptionPicker();
                } else {
                    // the picker is only shown when the stored height is one of its items
                    for (int i = 0; i < 300; i++) {
                        // Compares strings, so a stored height such as "180.5" matches no label
                        // and the picker is not shown.
                        if (heightItem.get(i).equals(userInfoSec.getHeight())) {
                            pvHeightOptions.setSelectOptions(i);
                            pvHeightOptions.setPicker(heightItem);
                            pvHeightOptions.show();
                            break;
                        }
                    }
                }
            } else {
                if (pvHeightInOptions == null || userInfoSec.getHeight() == null || userInfoSec.getHeight().equals("")) {
                    initHeightInOptionPicker();
                } else {
                    // The stored height is centimetres; changeToIn rounds to whole inches.
                    // Example: 180 cm gives 71 in, feet index 71 / 12 − 1 = 4 (label "5") and inch
                    // index 71 % 12 = 11.
                    int height = Integer.parseInt(changeToIn(userInfoSec.getHeight()));
                    pvHeightInOptions.setSelectOptions(height / 12 - 1, height % 12);
                    pvHeightInOptions.setNPicker(heightFtItem, heightInItem, null);
                    pvHeightInOptions.show();
                }
            }
        }

    }

    /**
     * Builds a new centimetre picker on every call, preselects the stored height and shows it.
     * Confirm sends the chosen cm as an integer and, once verified, shows the value with the cm
     * unit and stores the string in Realm.
     */
    private void initHeightOptionPicker() {
        // Cleared before refilling, so repeated calls keep exactly 300 entries.
        heightItem.clear();
        for (int i = 0; i < 300; i++) {
            heightItem.add(i, String.valueOf(50 + i));
        }
        // The builder defaults to index 100, which is 150 cm, for users with no stored height.
        pvHeightOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    // The label parses back to an integer: index 100 is "150", sent as 150.
                    jsonObject.addProperty("height", Integer.parseInt(heightItem.get(options1)));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label joins the number and the localised cm string
                                        // without a space.
                                        tv_height.setText(heightItem.get(options1) + getString(R.string.cm));
                                        realm.beginTransaction();
                                        userInfoSec.setHeight(heightItem.get(options1));
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }).setLayoutRes(R.layout.dialog_content_height, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                TextView tv_unit = (TextView) v.findViewById(R.id.tv_unit);
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit.setText(getString(R.string.cm));
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHeightOptions.returnData();
                        pvHeightOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHeightOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setSelectOptions(100)
                .setLineSpacingMultiplier(3.0f)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(true)
                .setDividerColor(0xFFF1F0F0)
                .build();
        // Only an exact string match preselects; a stored value outside 50–349 or with a decimal
        // part leaves the 150 cm default.
        if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
            for (int i = 0; i < 300; i++) {
                if (heightItem.get(i).equals(userInfoSec.getHeight())) {
                    pvHeightOptions.setSelectOptions(i);
                    break;
                }
            }
        }

        pvHeightOptions.setPicker(heightItem);
        pvHeightOptions.show();
    }

    /**
     * Refills the feet list (1–99) and inch list (0–12) on every call but builds the picker only
     * once, then preselects from the stored height and shows. Confirm converts feet and inches
     * back to whole cm with changeToCm, and that value is both sent and stored.
     */
    private void initHeightInOptionPicker() {
        heightFtItem.clear();
        for (int i = 1; i < 100; i++) {
            heightFtItem.add(i - 1, String.valueOf(i));
        }
        heightInItem.clear();
        for (int i = 0; i < 13; i++) {
            heightInItem.add(i, String.valueOf(i));
        }

        if (pvHeightInOptions == null) {
            pvHeightInOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                    if (userPres != null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("user_id", sp.sub().get());
                        // Example: 5 ft 11 in gives (5 × 12 + 11) × 2.54 = 180.34, sent as "180".
                        jsonObject.addProperty("height", changeToCm(heightFtItem.get(options1), heightInItem.get(options2)));
                        HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (401 == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    response.close();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                                String responseBody = new String(response.body().bytes());
                                if (HttpUtil.isTokenFail(responseBody)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                                MyLogUtils.i("回调成功：" + responseBody);
                                if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                    MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For that example the label reads 5'11"; Realm keeps
                                            // the cm string, so imperial heights round-trip
                                            // through whole centimetres.
                                            tv_height.setText(heightFtItem.get(options1) + "\'" + heightInItem.get(options2) + "\"");
                                            realm.beginTransaction();
                                            userInfoSec.setHeight(changeToCm(heightFtItem.get(options1), heightInItem.get(options2)));
                                            realm.commitTransaction();
                                            DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                        }
                                    });
                                } else {
                                    MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }).setLayoutRes(R.layout.dialog_content_height, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                    ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                    TextView tv_unit = (TextView) v.findViewById(R.id.tv_unit);
                    // Feet and inch captions come from setLabels, so the single unit caption in
                    // the shared height layout is hidden. The builder defaults to feet index 5,
                    // that is 6 ft 0 in.
                    tv_unit.setVisibility(View.GONE);
                    iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvHeightInOptions.returnData();
                            pvHeightInOptions.dismiss();
                        }
                    });
                    iv_timer_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvHeightInOptions.dismiss();
                        }
                    });
                }
            }).setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                    .setItemVisibleCount(5)//设置Item显示的个数
                    .setLabels(getString(R.string.ft), getString(R.string.in), "")
                    .setBgColor(Color.TRANSPARENT)
                    .setSelectOptions(5, 0)
                    .setLineSpacingMultiplier(3.0f)
                    .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                    .isCenterLabel(false)
                    .setDividerColor(0xFFF1F0F0)
                    .build();
        }

        // Same conversion as forwardModifyHeight: 180 cm becomes 71 in, selecting 5 ft and 11 in.
        if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
            int height = Integer.parseInt(changeToIn(userInfoSec.getHeight()));
            pvHeightInOptions.setSelectOptions(height / 12 - 1, height % 12);
        }
        pvHeightInOptions.setNPicker(heightFtItem, heightInItem, null);
        pvHeightInOptions.show();
    }

    /**
     * Rebuilds the weight picker on every click, so its caption and item list follow the current
     * units field.
     */
    @Click(resName = "rl_weight")
    void forwardModifyWeight() {
        SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
        if (userPres != null) {
            initWeightOptionPicker();
        }

    }

    /**
     * Builds a single-wheel weight picker in kg or lbs according to the units field. Confirm calls
     * calEnlagerFactorNew with user_id and the weight in kg, converting pounds first; after a
     * verified response the label and both Realm weights are updated, and a magnifyTimesQueen
     * value differing from the stored digit is written to the first connected BLE device.
     */
    private void initWeightOptionPicker() {
        weightItem.clear();
        // Both lists are rebuilt because this runs on every click; clearing keeps them at 300 and
        // 400 entries.
        for (int i = 0; i < 300; i++) {
            weightItem.add(i, String.valueOf(5 + i));
        }
        weightLbsItem.clear();
        for (int i = 0; i < 400; i++) {
            weightLbsItem.add(i, String.valueOf(10 + i));
        }
        pvWeightOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    if (units.equals("1")) {
                        jsonObject.addProperty("weight", weightItem.get(options1));
                    } else {
                        // changeToKg1 rounds to whole kilograms: 150 lbs gives 150 × 0.4535924 =
                        // 68.04, sent as "68".
                        jsonObject.addProperty("weight", changeToKg1(weightLbsItem.get(options1)));
                    }

                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    // This request goes to calEnlagerFactorNew rather than updateUserInfo; on
                    // failure the overlay is closed without a toast.
                    HttpUtil.getInstants().calEnlagerFactorNew(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dismissLoading();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseBody = new String(response.body().bytes());
                            MyLogUtils.i("设置用户参数成功3：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (units.equals("1")) {
                                            tv_weight.setText(weightItem.get(options1) + getString(R.string.kg));
                                        } else {
                                            tv_weight.setText(weightLbsItem.get(options1) + getString(R.string.lbs));
                                        }
                                        realm.beginTransaction();
                                        if (units.equals("1")) {
                                            // Both units are kept in Realm: 68 kg also stores
                                            // weightLbs changeTolb(68) = round(149.91) = 150, and
                                            // 150 lbs also stores weight 68.
                                            userInfoSec.setWeight(Integer.parseInt(weightItem.get(options1)));
                                            userInfoSec.setWeightLbs(Integer.parseInt(changeTolb(Integer.parseInt(weightItem.get(options1)))));
                                        } else {
                                            userInfoSec.setWeight(Integer.parseInt(changeToKg1(weightLbsItem.get(options1))));
                                            userInfoSec.setWeightLbs(Integer.parseInt(weightLbsItem.get(options1)));
                                        }
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                                // Parsed on the callback thread right after the UI update is
                                // posted, so the factor write below also starts from this thread.
                                JsonObject result = new Gson().fromJson(responseBody, JsonObject.class);
                                if (result.getAsJsonObject("data") != null) {
                                    if (result.getAsJsonObject("data").has("magnifyTimesQueen") && !result.getAsJsonObject("data").get("magnifyTimesQueen").isJsonNull()) {
                                        String bigDigit = result.getAsJsonObject("data").get("magnifyTimesQueen").getAsString();
                                        // Only a factor different from the stored digit is
                                        // written; the side is fixed to "0" here, whereas the
                                        // thickness path passes the stored bed side.
                                        if (!sp.digit().get().equalsIgnoreCase(bigDigit)) {
                                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                                BleDevice bleDevice = BlueToothUtilSec.getAllConnectedDevice().get(0);
                                                String side = "0";
                                                // A successful write posts event 1110, which
                                                // disposeEvent turns into the success toast and the
                                                // 15-second popup.
                                                writeDataToDevice(DataUtilSec.buildEnlaged(side, bigDigit), bleDevice);
                                            } else {
                                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).setLayoutRes(R.layout.dialog_content_weight, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                TextView tv_unit = (TextView) v.findViewById(R.id.tv_unit);
                // The caption is fixed when the layout is built; because the picker is rebuilt per
                // click it matches the units at that click.
                if (units.equals("1")) {
                    tv_unit.setText(getString(R.string.kg));
                } else {
                    tv_unit.setText(getString(R.string.lbs));
                }
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvWeightOptions.returnData();
                        pvWeightOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvWeightOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(true)
                .setDividerColor(0xFFF1F0F0)
                .build();
        // A weight of 0 means none is stored, and the picker starts at index 50, which is 55 kg or
        // 60 lbs. Otherwise 70 kg selects index 65 and 154 lbs index 144.
        if (userInfoSec.getWeight() != 0) {
            if (units.equals("1")) {
                pvWeightOptions.setSelectOptions(userInfoSec.getWeight() - 5);
                pvWeightOptions.setPicker(weightItem);
            } else {
                pvWeightOptions.setSelectOptions(userInfoSec.getWeightLbs() - 10);
                pvWeightOptions.setPicker(weightLbsItem);
            }

        } else {
            if (units.equals("1")) {
                pvWeightOptions.setSelectOptions(50);
                pvWeightOptions.setPicker(weightItem);
            } else {
                pvWeightOptions.setSelectOptions(50);
                pvWeightOptions.setPicker(weightLbsItem);
            }

        }

        pvWeightOptions.show();
    }

    /**
     * Needs a connected BLE device; without one only a toast appears. After the first build it
     * preselects the entry whose text equals the label, binds the metric or inch list for the
     * current preference, then shows.
     */
    @Click(resName = "rl_profile_thickness")
    void forwardModifyThickness() {
        String myEmail = userInfoSec.getEmail();
        SharedPreferences userPres = getSharedPreferences(myEmail, MODE_PRIVATE);
        if (userPres != null) {
            // Read fresh from preferences; this local shadows the field that
            // initThicknessOptionPicker and changeThickness use.
            String units = userPres.getString("units", "");
            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                if (pvThicknessOptions != null) {
                    if (units.equals("1")) {
                        for (int i = 0; i < thicknessItem.size(); i++) {
                            if (thicknessItem.get(i).equals(tv_thickness.getText().toString())) {
                                pvThicknessOptions.setSelectOptions(i);
                                break;
                            }
                        }
                        pvThicknessOptions.setPicker(thicknessItem);
                        pvThicknessOptions.show();
                    } else {
                        for (int i = 0; i < thicknessInItem.size(); i++) {
                            if (thicknessInItem.get(i).equals(tv_thickness.getText().toString())) {
                                pvThicknessOptions.setSelectOptions(i);
                                break;
                            }
                        }
                        pvThicknessOptions.setPicker(thicknessInItem);
                        pvThicknessOptions.show();
                    }
                } else {
                    initThicknessOptionPicker();
                }
            } else {
                ToastUtil.setToastView2(this, getString(R.string.PleaseConnectADevice));
            }
        }
    }

    /**
     * Fills both range lists, builds the picker and binds the list for the units field. Confirm
     * turns the index into level a to d and hands it to changeThickness.
     */
    private void initThicknessOptionPicker() {
        thicknessItem.clear();
        thicknessItem.add(0, "0-25" + getString(R.string.cm));
        thicknessItem.add(1, "26-30" + getString(R.string.cm));
        thicknessItem.add(2, "31-35" + getString(R.string.cm));
        thicknessItem.add(3, "35+" + getString(R.string.cm));
        thicknessInItem.clear();
        thicknessInItem.add(0, "0-9" + getString(R.string.in));
        thicknessInItem.add(1, "10-11" + getString(R.string.in));
        thicknessInItem.add(2, "12-13" + getString(R.string.in));
        thicknessInItem.add(3, "14+" + getString(R.string.in));
        pvThicknessOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (options1) {
                    // Index 0 to 3 maps to a to d; any other index falls back to a.
                    case 0:
                        level = "a";
                        break;
                    case 1:
                        level = "b";
                        break;
                    case 2:
                        level = "c";
                        break;
                    case 3:
                        level = "d";
                        break;
                    default:
                        level = "a";
                        break;
                }
                // Passes the units field, which decides which list's label is shown after success.
                changeThickness(options1, units);
            }
        }).setLayoutRes(R.layout.dialog_content_thickness, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvThicknessOptions.returnData();
                        pvThicknessOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvThicknessOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(22)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();
        // Preselects by label text; with no match the builder's default selection remains.
        if (units.equals("1")) {
            for (int i = 0; i < thicknessItem.size(); i++) {
                if (thicknessItem.get(i).equals(tv_thickness.getText().toString())) {
                    pvThicknessOptions.setSelectOptions(i);
                    break;
                }
            }

            pvThicknessOptions.setPicker(thicknessItem);
        } else {
            for (int i = 0; i < thicknessInItem.size(); i++) {
                if (thicknessInItem.get(i).equals(tv_thickness.getText().toString())) {
                    pvThicknessOptions.setSelectOptions(i);
                    break;
                }
            }

            pvThicknessOptions.setPicker(thicknessInItem);
        }
        pvThicknessOptions.show();
    }

    /**
     * Saves the level locally first, then asks calEnlagerFactorNew for a new factor with user_id,
     * units ("1" or "2"), weight in kg and the level. On a verified response the label shows the
     * chosen range, and a returned magnifyTimesQueen differing from the stored digit goes to the
     * first connected device through notifyDevice with the stored bed side.
     */
    private void changeThickness(int position, final String units) {
        // Saved before the request, so the level stays even when the request fails; the
        // units-change handlers read it to relabel the thickness row.
        SpUtil.getInstance().putString("sp_thickness_level", level);
        JsonObject object = new JsonObject();
        String myEmail = userInfoSec.getEmail();
        SharedPreferences userPres = getSharedPreferences(myEmail, MODE_PRIVATE);
        if (userPres != null) {
            String weight = "";
            // Re-queries the row; getWeight is an int, so weight becomes its decimal string, e.g.
            // 68 gives "68".
            userInfoSec = realm.where(UserInfoSec.class).findFirst();
            if (userInfoSec != null) {
                weight = String.valueOf(userInfoSec.getWeight());

            }
            // The units value sent comes from preferences, while the label chosen after success
            // depends on the units parameter.
            if (userPres.getString("units", "").equals("1")) {//1是公制
                object.addProperty("user_id", sp.sub().get());
                object.addProperty("units", "1");
                if (!weight.equals("")) {
                    // Strips every non-digit character, so a value like "-5" would be sent as "5".
                    weight = weight.replaceAll("[^\\d]+", "");
                    object.addProperty("weight", weight);
                }
                object.addProperty("mattress_thickness", level);
            } else {
                object.addProperty("user_id", sp.sub().get());
                object.addProperty("units", "2");
                if (!weight.equals("")) {
                    weight = weight.replaceAll("[^\\d]+", "");
                    object.addProperty("weight", weight);
                }
                object.addProperty("mattress_thickness", level);
            }
        }

        DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
        HttpUtil.getInstants().calEnlagerFactorNew(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the overlay is closed from the callback and nothing else changes; the
                // level was already saved.
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = new String(response.body().bytes());
                MyLogUtils.i("设置用户参数成功：" + responseBody);
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                    JsonObject result = new Gson().fromJson(responseBody, JsonObject.class);
                    MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (units.equals("1")) {
                                tv_thickness.setText(thicknessItem.get(position));
                            } else {
                                tv_thickness.setText(thicknessInItem.get(position));
                            }

                            DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                        }
                    });
                    // A response without a data object produces a failure toast even though the
                    // label was already updated above.
                    if (result.getAsJsonObject("data") != null) {
                        String bigDigit = result.getAsJsonObject("data").get("magnifyTimesQueen").getAsString();
                        if (sp.digit().get().equalsIgnoreCase(bigDigit)) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                }
                            });
                        } else {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                BleDevice bleDevice = BlueToothUtilSec.getAllConnectedDevice().get(0);
                                // notifyDevice enables notifications first and writes the factor
                                // about 100 ms after that succeeds.
                                notifyDevice(bleDevice, sp.bedSide().get(), bigDigit);
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            }
                        }
                    } else {
                        MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                            }
                        });
                    }
                }
            }
        });
    }

    @Click(resName = "rl_units")
    void forwardModifyUnits() {
        // Preselects by comparing each entry with the current units label before reshowing.
        if (pvUnitsOptions != null) {
            for (int i = 0; i < unitsItem.size(); i++) {
                if (unitsItem.get(i).equals(tv_units.getText().toString())) {
                    pvUnitsOptions.setSelectOptions(i);
                    break;
                }
            }
            pvUnitsOptions.show();
        } else {
            initUnitsOptionPicker();
        }
    }

    /**
     * Builds the two-entry units picker. Confirm sends units equal to index + 1 together with the
     * stored birthday; after a verified response it rewrites the units preference, relabels
     * height, weight and thickness in the new system, refreshes the units field and shows the
     * chosen entry.
     */
    private void initUnitsOptionPicker() {
        // Appended without clearing; this runs only while pvUnitsOptions is null, so the list is
        // filled once.
        unitsItem.add(0, getString(R.string.cmandkg));
        unitsItem.add(1, getString(R.string.ftandlbs));
        pvUnitsOptions = new OptionsPickerBuilder(MyInforMationActivitySec.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    // The stored birthday is sent along with units; Gson adds a null value as JSON
                    // null.
                    jsonObject.addProperty("birthday", userInfoSec.getBirthday());
                    jsonObject.addProperty("units", (options1 + 1));
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            // Here isTokenFail is wrapped: if it throws on the body, the overlay
                            // is closed and ShowErrorMessage displays the raw response body.
                            try {
                                if (HttpUtil.isTokenFail(responseBody)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                            } catch (Exception e) {
                                DialogManager.getInstance().dismissLoading();
                                ShowErrorMessage.getInstant().showDetailInfoError(MyInforMationActivitySec.this, responseBody);
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences.Editor editor = userPres.edit();
                                        // Index 1 is imperial and stores "2"; index 0 stores "1".
                                        if (options1 == 1) {//英制单位
                                            editor.putString("units", "2");
                                            if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
                                                // Height is shown as feet and inches from the stored
                                                // cm: 180 cm gives 71 in, shown as 5'11".
                                                int height = Integer.parseInt(changeToIn(userInfoSec.getHeight()));
                                                tv_height.setText(height / 12 + "\'" + height % 12 + "\"");
                                            }
                                            if (userInfoSec.getWeight() != 0) {
                                                // Shows the stored pound value rather than
                                                // converting, which relies on the weight picker
                                                // having stored both weights.
                                                tv_weight.setText(userInfoSec.getWeightLbs() + getString(R.string.lbs));
                                            }
                                            String myThickness = SpUtil.getInstance().getString("sp_thickness_level", "");
                                            // The level letter from sp_thickness_level picks the
                                            // matching inch range; an empty or unknown level
                                            // leaves the label unchanged.
                                            switch (myThickness) {
                                                case "a":
                                                    tv_thickness.setText("0-9" + getString(R.string.in));
                                                    break;
                                                case "b":
                                                    tv_thickness.setText("10-11" + getString(R.string.in));
                                                    break;
                                                case "c":
                                                    tv_thickness.setText("12-13" + getString(R.string.in));
                                                    break;
                                                case "d":
                                                    tv_thickness.setText("14+" + getString(R.string.in));
                                                    break;
                                            }
                                        } else {
                                            editor.putString("units", "1");
                                            if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
                                                tv_height.setText(userInfoSec.getHeight() + getString(R.string.cm));
                                            }
                                            if (userInfoSec.getWeight() != 0) {
                                                tv_weight.setText(userInfoSec.getWeight() + getString(R.string.kg));
                                            }
                                            String myThickness = SpUtil.getInstance().getString("sp_thickness_level", "");
                                            switch (myThickness) {
                                                case "a":
                                                    tv_thickness.setText("0-25" + getString(R.string.cm));
                                                    break;
                                                case "b":
                                                    tv_thickness.setText("26-30" + getString(R.string.cm));
                                                    break;
                                                case "c":
                                                    tv_thickness.setText("31-35" + getString(R.string.cm));
                                                    break;
                                                case "d":
                                                    tv_thickness.setText("35+" + getString(R.string.cm));
                                                    break;
                                            }
                                        }
                                        // apply writes to disk asynchronously but updates the
                                        // in-memory value at once, so the read into units on the
                                        // next line already sees the new value.
                                        editor.apply();
                                        units = userPres.getString("units", "");
                                        // The label takes the picker's entry, which
                                        // forwardModifyUnits later matches against to preselect.
                                        tv_units.setText(unitsItem.get(options1));
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    // As in the other pickers, the overlay is dismissed as soon as the request
                    // call returns.
                    DialogManager.getInstance().dismissLoading();
                }
            }
        }).setLayoutRes(R.layout.dialog_content_unit, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_timer_sure = (ImageView) v.findViewById(R.id.iv_sure);
                ImageView iv_timer_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_timer_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvUnitsOptions.returnData();
                        pvUnitsOptions.dismiss();
                    }
                });
                iv_timer_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvUnitsOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(20)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置没有被选中项文字的颜色
                .setItemVisibleCount(5)//设置Item显示的个数
                .setBgColor(Color.TRANSPARENT)
                .setLineSpacingMultiplier(3.0f)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)//设置分割线类型
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();
        for (int i = 0; i < unitsItem.size(); i++) {
            if (unitsItem.get(i).equals(tv_units.getText().toString())) {
                pvUnitsOptions.setSelectOptions(i);
                break;
            }
        }
        pvUnitsOptions.setNPicker(unitsItem, null, null);
        pvUnitsOptions.show();
    }


    /**
     * Bottom-sheet version of the units choice using NumberPickerView: value 0 is metric and 1
     * imperial, preset from the preference. The confirm icon sends the update and closes the sheet
     * at once; the rest mirrors initUnitsOptionPicker, with the choice read from the picker text
     * instead of an index.
     */
    private void showSelectUnitsDialog() {
        unitsBottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {

            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_unit, null);
        } else {

            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_unit_light, null);
        }
        NumberPickerView picker = contentView.findViewById(R.id.picker);
        picker.refreshByNewDisplayedValues(new String[]{getString(R.string.cmandkg), getString(R.string.ftandlbs)});
        SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
        if (userPres != null) {
            String units = userPres.getString("units", "");
            // Any stored value other than "1", including an empty one, presets imperial.
            if (units.equals("1")) {
                picker.setValue(0);
            } else {
                picker.setValue(1);
            }
        }
        if (mode.equals("dark")) {
            picker.setDividerColor(getResources().getColor(R.color.dividerColorNew));
            picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
            picker.setSelectedTextColor(getResources().getColor(R.color.white));
        } else {
            picker.setDividerColor(getResources().getColor(R.color.dividerColor));
            picker.setNormalTextColor(getResources().getColor(R.color.seriesColor));
            picker.setSelectedTextColor(getResources().getColor(R.color.deep_gray_s));
        }
        ImageView mIvClose = contentView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitsBottomDialog.dismiss();
            }
        });
        ImageView mIvNext = contentView.findViewById(R.id.iv_sure);
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    jsonObject.addProperty("birthday", userInfoSec.getBirthday());
                    // Chosen by comparing the displayed text with the imperial label, so both come
                    // from the same string resource.
                    if (picker.getContentByCurrValue().equals(getString(R.string.ftandlbs))) {
                        jsonObject.addProperty("units", 2);
                    } else {
                        jsonObject.addProperty("units", 1);
                    }
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            try {
                                if (HttpUtil.isTokenFail(responseBody)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                            } catch (Exception e) {
                                DialogManager.getInstance().dismissLoading();
                                ShowErrorMessage.getInstant().showDetailInfoError(MyInforMationActivitySec.this, responseBody);
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences.Editor editor = userPres.edit();
                                        if (picker.getContentByCurrValue().equals(getString(R.string.ftandlbs))) {//英制单位
                                            editor.putString("units", "2");
                                            if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
                                                int height = Integer.parseInt(changeToIn(userInfoSec.getHeight()));
                                                tv_height.setText(height / 12 + "\'" + height % 12 + "\"");
                                            }
                                            if (userInfoSec.getWeight() != 0) {
                                                tv_weight.setText(userInfoSec.getWeightLbs() + getString(R.string.lbs));
                                            }
                                            String myThickness = SpUtil.getInstance().getString("sp_thickness_level", "");
                                            switch (myThickness) {
                                                case "a":
                                                    tv_thickness.setText("0-9" + getString(R.string.in));
                                                    break;
                                                case "b":
                                                    tv_thickness.setText("10-11" + getString(R.string.in));
                                                    break;
                                                case "c":
                                                    tv_thickness.setText("12-13" + getString(R.string.in));
                                                    break;
                                                case "d":
                                                    tv_thickness.setText("14+" + getString(R.string.in));
                                                    break;
                                            }
                                        } else {
                                            editor.putString("units", "1");
                                            if (userInfoSec.getHeight() != null && !userInfoSec.getHeight().equals("")) {
                                                tv_height.setText(userInfoSec.getHeight() + getString(R.string.cm));
                                            }
                                            if (userInfoSec.getWeight() != 0) {
                                                tv_weight.setText(userInfoSec.getWeight() + getString(R.string.kg));
                                            }
                                            String myThickness = SpUtil.getInstance().getString("sp_thickness_level", "");
                                            switch (myThickness) {
                                                case "a":
                                                    tv_thickness.setText("0-25" + getString(R.string.cm));
                                                    break;
                                                case "b":
                                                    tv_thickness.setText("26-30" + getString(R.string.cm));
                                                    break;
                                                case "c":
                                                    tv_thickness.setText("31-35" + getString(R.string.cm));
                                                    break;
                                                case "d":
                                                    tv_thickness.setText("35+" + getString(R.string.cm));
                                                    break;
                                            }
                                        }
                                        editor.apply();
                                        units = userPres.getString("units", "");
                                        tv_units.setText(picker.getContentByCurrValue());
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                }

                // Closed right after the request is started; the result is reported by toast.
                unitsBottomDialog.dismiss();
            }
        });

        unitsBottomDialog.setContentView(contentView);
        // Full-width, content-high window pinned to the bottom with the sheet animation.
        unitsBottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unitsBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        unitsBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        unitsBottomDialog.show();
    }

    /**
     * NumberPickerView version of the gender choice, preset from the current label, where unknown
     * text presets Other. Confirm maps the text back to 1 Female, 0 Male or 2 Other, the codes
     * setGender reads, and updates the label and Realm after a verified response.
     */
    private void showSelectGenderDialogNew() {
        genderBottomDialog = new Dialog(this, R.style.BottomDialog);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_gender_new, null);
        NumberPickerView picker = contentView.findViewById(R.id.picker);
        picker.refreshByNewDisplayedValues(new String[]{getString(R.string.Male), getString(R.string.Female), getString(R.string.Other)});
        String genderStr = tv_gender.getText().toString().trim();

        if (genderStr.equals(getString(R.string.Male))) {
            picker.setValue(0);
        } else if (genderStr.equals(getString(R.string.Female))) {
            picker.setValue(1);
        } else {
            picker.setValue(2);
        }
        picker.setDividerColor(getResources().getColor(R.color.dividerColorNew));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));
        ImageView mIvClose = contentView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderBottomDialog.dismiss();
            }
        });
        ImageView mIvNext = contentView.findViewById(R.id.iv_sure);
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                SharedPreferences userPres = getSharedPreferences(userInfoSec.getEmail(), MODE_PRIVATE);
                if (userPres != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_id", sp.sub().get());
                    String gender;
                    // Anything that is neither the Female nor the Male label becomes code "2".
                    if (picker.getContentByCurrValue().equals(getString(R.string.Female))) {
                        gender = "1";
                    } else if (picker.getContentByCurrValue().equals(getString(R.string.Male))) {
                        gender = "0";
                    } else {
                        gender = "2";
                    }
                    jsonObject.addProperty("gender", gender);
                    DialogManager.getInstance().showLoading(MyInforMationActivitySec.this, getString(R.string.Loading));
                    HttpUtil.getInstants().updateUserInfo(jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (401 == response.code()) {
                                DialogManager.getInstance().dismissLoading();
                                response.close();
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            String responseBody = new String(response.body().bytes());
                            if (HttpUtil.isTokenFail(responseBody)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                            MyLogUtils.i("回调成功：" + responseBody);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), responseBody)) {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label takes the picker text and Realm the code
                                        // derived from it, captured before the request.
                                        tv_gender.setText(picker.getContentByCurrValue());
                                        realm.beginTransaction();
                                        userInfoSec.setGender(gender);
                                        realm.commitTransaction();
                                        DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
                                    }
                                });
                            } else {
                                MyInforMationActivitySec.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().showFailureToast(MyInforMationActivitySec.this, getString(R.string.failure));
                                    }
                                });
                            }
                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                }

                genderBottomDialog.dismiss();
            }
        });

        genderBottomDialog.setContentView(contentView);
        genderBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        genderBottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        genderBottomDialog.show();
    }


    /**
     * Shows the message with the app's deferred toast helper.
     */
    @Override
    public void showToast(String message) {
        ToastUtil.setToastViewDeffer(MyInforMationActivitySec.this, message);
    }

    /**
     * Shows the name from the presenter, replacing "- -" or "--" with the "— —" placeholder; a
     * null name leaves the label unchanged.
     */
    @Override
    public void setName(String name) {
        if (name != null) {
            if (name.equals("- -") || name.equals("--")) {
                tv_username.setText("— —");
            } else {
                tv_username.setText(name);
            }
        }
    }
    /**
     * Normalises a name for the edit dialog: null becomes "", the two ASCII dash placeholders and
     * the full-width "－－" become "— —", and anything else is returned unchanged.
     */
    public String setFormatName(String name) {
        if (name != null) {
            if (name.equals("- -") || name.equals("--") || name.equals("－－")) {
                return "— —";
            } else {
                return name;
            }
        } else {
            return "";
        }
    }

    @Override
    public void setEmail(String email) {
        tvMyEmail.setText(email);
    }

    @Override
    public void setPhone(String phone) {
        tvMyPhone.setText(phone);
    }

    @Override
    public void setFirstName(String firstName) {
        tv_firstname.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        tv_lastname.setText(lastName);
    }

    /**
     * Codes "0" and "1" map to Male and Female; any other value, including an empty string, shows
     * Other.
     */
    @Override
    public void setGender(String gender) {
        String genderStr = "";
        if (gender.equals("0")) {
            genderStr = getResources().getString(R.string.Male);
        } else if (gender.equals("1")) {
            genderStr = getResources().getString(R.string.Female);
        } else {
            genderStr = getResources().getString(R.string.Other);
        }
        tv_gender.setText(genderStr);
    }

    @Override
    public void setBirthday(String birthday) {
        tv_birthday.setText(birthday);
    }

    @Override
    public void setHeight(String height) {
        tv_height.setText(height);
    }

    @Override
    public void setWeight(String weight) {
        tv_weight.setText(weight);
    }

    @Override
    public void setThickness(String thickness) {
        tv_thickness.setText(thickness);
    }

    @Override
    public void setUnits(String units) {
        tv_units.setText(units);
    }

    /**
     * Main-thread EventBus handler. Code 1110, posted after a successful BLE write, sets
     * Constants.isAlreadyConfig, shows a success toast and the updating popup for 15 seconds; code
     * 17, posted on a 401 or token failure, closes the loading overlay; code 1211 shows a dialog
     * with a TrackModel's title and message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {

        if (httpEventMessageSec.getCode() == 1110) {
            Constants.isAlreadyConfig = true;
            DialogManager.getInstance().showSuccessToast(MyInforMationActivitySec.this, getString(R.string.Success));
            updating_popDialog.show();
            // Handler() binds to the current thread's Looper, the main thread under
            // ThreadMode.MAIN, so the dismiss runs there 15000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updating_popDialog.dismiss();
                }
            }, 15000L);
        } else if (httpEventMessageSec.getCode() == 17) {
            DialogManager.getInstance().dismissLoading();
        }
        // A separate if rather than else-if, so this test runs for every event; the codes differ,
        // so at most one branch acts.
        if (httpEventMessageSec.getCode() == 1211) {
            // For this code the message payload has to be a TrackModel, or the cast throws.
            TrackModel trackModel = (TrackModel) httpEventMessageSec.getMessage();
            CustomDialogManager.getInstance().createDialog5(MyInforMationActivitySec.this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });

        }
    }


    /**
     * Enables notifications on the device's notify characteristic; once enabled, waits 100 ms and
     * writes the factor command built from side and bigDigit, unless bigDigit is empty. Incoming
     * notifications are only logged.
     */
    private void notifyDevice(final BleDevice bleDevice, final String side, final String bigDigit) {
        // Service and characteristic UUIDs are passed as strings; writeDataToDevice uses the same
        // service with its own write characteristic.
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功");
                // The 100 ms sleep runs inside the BLE callback, spacing the write after
                // notification setup.
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // onResume passes an empty bigDigit, so that call only sets up notifications.
                if (!bigDigit.equals("")) {
                    writeDataToDevice(DataUtilSec.buildEnlaged(side, bigDigit), bleDevice);
                }
            }

            @Override
            public void onNotifyFailure(final BleException exception) {
                MyLogUtils.e("通知失败");
            }

            // Data sent back by the device is only logged here.
            @Override
            public void onCharacteristicChanged(byte[] data) {
                MyLogUtils.i("成功接收设备返回数据26");
                MyLogUtils.i_read(data);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomDialogManager2.getInstance().onDestroy();
    }

    /**
     * Writes the command to the write characteristic of the service used by notifyDevice; success
     * posts event 1110 with a SUCCESS result and no payload, failure is only logged.
     */
    private void writeDataToDevice(byte[] data, final BleDevice bleDevice) {

        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data, new BleWriteCallback() {

            @Override
            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                MyLogUtils.i("写数据成功");
                MyLogUtils.i_write(justWrite);
                EventBus.getDefault().post(new HttpEventMessageSec(1110, HttpResultSec.SUCCESS, null));

            }

            @Override
            public void onWriteFailure(final BleException exception) {
                MyLogUtils.e("写入失败");
            }
        });

    }

    /**
     * Converts whole pounds to whole kilograms: multiplies by 0.4535924, rounds with Math.round
     * and prints no decimals under Locale.US. Example: "150" gives 68.04, returned as "68".
     */
    public String changeToKg1(String lbs) {
        if (lbs.equals("") || lbs == null) {
            return "";
        }
        double result = Math.round(Integer.parseInt(lbs) * 0.4535924);//四舍五入
        return String.format(Locale.US, "%.0f", result);
    }

    /**
     * Total inches ft × 12 + in, times 2.54, rounded: "5" and "11" give 71 × 2.54 = 180.34,
     * returned as "180". Both strings have to be integers.
     */
    public String changeToCm(String ft, String in) {
        double result = Math.round((Integer.parseInt(ft) * 12 + Integer.parseInt(in)) * 2.54);//四舍五入
        return String.format(Locale.US, "%.0f", result);
    }

    /**
     * Decimal feet with two places: "180" gives 180 × 0.0328084 = 5.905512, returned as "5.91".
     * Null, empty or the text "null" give "".
     */
    public String changeToFt(String cm) {
        if (cm == null || cm.equals("") || cm.equals("null")) {
            return "";
        }
        float cmFloat = Float.parseFloat(cm);

        double result = (cmFloat * 0.0328084);
        return String.format(Locale.US, "%.2f", result);
    }

    /**
     * Whole inches, rounded half up by the %.0f format: "180" gives 70.866, returned as "71".
     * Null, empty or the text "null" give "".
     */
    public String changeToIn(String cm) {
        if (cm == null || cm.equals("") || cm.equals("null")) {
            return "";
        }
        float cmFloat = Float.parseFloat(cm);
        double result = (cmFloat * 0.3937008);
        return String.format(Locale.US, "%.0f", result);
    }

    /**
     * Rounds to the nearest whole number but prints two decimals: "172.6" gives 173, returned as
     * "173.00".
     */
    public String changeToRoundValue(String cm) {
        if (cm == null || cm.equals("")) {
            return "";
        }
        double result = Math.round(Float.parseFloat(cm));//四舍五入
        return String.format(Locale.US, "%.2f", result);
    }


    /**
     * Whole kilograms to whole pounds: 68 × 2.2046226 = 149.91, rounded to 150 and returned as
     * "150".
     */
    public String changeTolb(int kg) {
        double result = Math.round(kg * 2.2046226);//四舍五入
        return String.format("%.0f", result);
    }


}

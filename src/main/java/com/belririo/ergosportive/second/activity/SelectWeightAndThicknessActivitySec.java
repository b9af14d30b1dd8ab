/*
 * Collects a body profile (unit system, weight, height, birthday, gender and, unless authorized, a
 * thickness band) through wheel pickers, saves it to the server, then sends a value from the reply
 * to a connected Bluetooth device before opening the next screen. Weight and height stay in
 * kilograms and centimetres whatever units are shown; the helpers at the end convert for display
 * and for picker positions. Every confirmed selection calls checkConfirm to gate the confirm
 * button. Results travel as EventBus codes: confirm posts 1106, the device write posts 1107, and
 * disposeEvent chains them to forwordMainActivity, with Realm updated on the main thread.
 */
package com.belririo.ergosportive.second.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISelectWeightAndThicknessViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.SelectWeightAndThicknessPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.PopupWindowHelperSec;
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
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view interface through finishActivity, showToast, showLoading and
 * dismiss. dismiss is also how the event handler closes the loading dialog that confirm opens, so
 * every end of the save chain passes through it.
 */
public class SelectWeightAndThicknessActivitySec extends BaseActivitySec implements ISelectWeightAndThicknessViewSec {
    ImageView ivBack;
    ConstraintLayout clMain;
    TextView tvSelectUnits;
    TextView tvSelectWeight;
    RelativeLayout tvThicknessDisplay;
    TextView tvSelectThickness;
    TextView tvSelectGender;
    TextView tvSelectHeight;
    TextView tvSelectBirth;
    Button btnConfirm;
    /**
     * Each hint label is made visible when its value is first picked. At the same moment the value
     * text is given 20dp start and left margins and a 16dp top margin, which is why that block of
     * layout code repeats in every selection callback.
     */
    TextView tvThicknessHint;
    TextView tvDesc;
    TextView tvBirthHint;
    TextView tvHeightHint;
    TextView tvWeightHint;
    TextView tvUnitsHint;
    TextView tvGenderHint;
    SelectWeightAndThicknessPresenterSec selectWeightAndThicknessPresenterSec;

    private String danwei = "";
    /**
     * Thickness band letter, "a" to "d", taken from the thickness picker index. It is sent as
     * mattress_thickness, saved under sp_thickness_level, and used to relabel the thickness row
     * when the unit system changes. It stays empty until a band is picked.
     */
    private String level = "";
    /**
     * Set in onResume from the intent extra, falling back to the stored IS_AUTHORIZED flag. When
     * true, the thickness row is hidden, checkConfirm no longer requires a thickness, and confirm
     * leaves mattress_thickness out of the request.
     */
    private boolean isAuthorized = false;
    /**
     * Picker item lists are filled when their picker is first built. Weight entries run from 5 to
     * 304 kg and from 10 to 409 lbs, so a value's wheel index is its number minus 5 or minus 10.
     */
    private ArrayList<String> weightItem = new ArrayList<>();
    private ArrayList<String> weightLbsItem = new ArrayList<>();
    /**
     * Height entries run from 50 to 349 cm, so a centimetre value's index is the value minus 50.
     * The imperial picker pairs a feet wheel of 1 to 99 with an inches wheel of 0 to 12.
     */
    private ArrayList<String> heightItem = new ArrayList<>();
    private ArrayList<String> heightFtItem = new ArrayList<>();
    private ArrayList<String> heightInItem = new ArrayList<>();
    private ArrayList<String> thicknessItem = new ArrayList<>();
    private ArrayList<String> thicknessInItem = new ArrayList<>();
    private ArrayList<String> birthYearItem = new ArrayList<>();
    private ArrayList<String> birthMonthItem = new ArrayList<>();
    private ArrayList<String> genderItem = new ArrayList<>();
    private ArrayList<String> unitsItem = new ArrayList<>();
    /**
     * Each picker view stays null until its forward method first needs it. The forward methods
     * test for null to decide whether to build the picker or to reposition and reshow the existing
     * one.
     */
    private OptionsPickerView pvWeightOptions;
    private OptionsPickerView pvHeightOptions;
    private OptionsPickerView pvHeightInOptions;
    private OptionsPickerView pvThicknessOptions;
    private TimePickerView pvBirthdayPickerView;
    private OptionsPickerView pvBirthdayOptions;
    private OptionsPickerView pvGenderOptions;
    private OptionsPickerView pvUnitsOptions;
    /**
     * Preferences file named after the signed-in user's email. onCreate reads the saved unit
     * system from it, and the save callback writes the new unit system to it after the server
     * accepts the profile.
     */
    SharedPreferences sharedPreferences;
    private UserInfoSec userInfoSec;

    private String units = "1";//1 is kg and cm , 2 is lb and ft/in
    private String gender = "0";//0:male,1:female,2:other
    /**
     * Values as last chosen, each empty until picked. birth is yyyy-MM-dd from the date picker
     * (yyyy-MM from the month picker). height is whole centimetres and weight whole kilograms in
     * either unit system. thickness holds the full label text of the chosen band.
     */
    private String birth = "";
    private String height = "";
    private String weight = "";
    private String thickness = "";
    /**
     * Opened in onCreate and closed in onDestroy. The save callback checks isClosed because the
     * server reply can arrive after the activity is gone.
     */
    private Realm realm;

    /**
     * Non-cancelable dialog shown for 1.5 seconds when the device's stored value differs from the
     * new one. It is rebuilt in onResume with the layout that matches the current theme.
     */
    private View popView_updating;
    private AlertDialog updating_popDialog;
    private Dialog unitsBottomDialog;
    SPUtil_ sp;
    private Dialog genderBottomDialog;

    /**
     * Theme name read from SpUtil, "dark" unless set. It chooses between the dark and light
     * layouts for the updating dialog and the units bottom sheet.
     */
    private String mode;
    private PopupWindowHelperSec popupWindowHelperSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_weight_thicness_sec);
        setImmersiveBar();
        // On API 35 and above, the main layout is padded by the navigation bar insets so content
        // is not drawn under the bar. The listener returns the insets unconsumed.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // Reads the first stored user. Its email names the per-user preferences file, so that
        // record must exist before this screen opens.
        realm = Realm.getDefaultInstance();
        userInfoSec = realm.where(UserInfoSec.class).findFirst();
        sharedPreferences = getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Saved unit system, defaulting to metric "1". Any value other than "1" or "2" leaves
            // the units label with its layout text.
            units = sharedPreferences.getString("units", "1");
        }
        // The units text gets the same 20dp start and 16dp top position that picked values
        // receive, because the unit system always starts with a value.
        RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectUnits.getLayoutParams());
        tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
        tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
        tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
        tvSelectUnits.setLayoutParams(tvSelectUnitsLayout);
        switch (units) {
            case "1"://kg cm
                tvSelectUnits.setText(getString(R.string.cmandkg));
                break;
            case "2"://ft in lb
                tvSelectUnits.setText(getString(R.string.ftandlbs));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a theme change made elsewhere applies to the dialogs built
        // here.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // This registration pairs with unregistering in onPause. Events arrive only while this
        // screen is in front, and EventBus never sees the same subscriber registered twice.
        EventBus.getDefault().register(this);
        // Clears any configuring flag left from an earlier visit before a new save can set it
        // again.
        Constants.isConfigureSetting = false;
        getWindow();
        if (mode.equals("dark")) {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting, null);
        } else {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting_light, null);
        }
        // Rebuilt on each resume. Neither touch nor back can dismiss it; only the delayed runnable
        // or event 120 in disposeEvent closes it.
        updating_popDialog = new AlertDialog.Builder(this).create();
        updating_popDialog.setView(popView_updating);
        updating_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updating_popDialog.setCanceledOnTouchOutside(false);
        updating_popDialog.setCancelable(false);
        // The intent extra wins when it is true. Otherwise a stored IS_AUTHORIZED of exactly 1
        // also counts; -1 (absent) or any other number leaves the flag false.
        isAuthorized = getIntent().getBooleanExtra("isAuthorized", false);
        if (!isAuthorized) {
            Integer is_authRaw = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            if (Integer.valueOf(1).equals(is_authRaw)) {
                isAuthorized = true;
            }
        }

        // INVISIBLE rather than GONE keeps the thickness row's space, so the rows below it do not
        // shift.
        if (isAuthorized) {
            tvThicknessDisplay.setVisibility(View.INVISIBLE);
            tvSelectThickness.setVisibility(View.INVISIBLE);
        } else {
            tvThicknessDisplay.setVisibility(View.VISIBLE);
            tvSelectThickness.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Sets the layout direction from the app language. For "iw" the whole layout becomes
     * right-to-left, the back arrow is turned 180 degrees and the value texts are right-aligned.
     * Every other language is forced to left-to-right.
     */
    void init() {
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180.0f);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            tvSelectUnits.setGravity(Gravity.RIGHT);
            tvSelectWeight.setGravity(Gravity.RIGHT);
            tvSelectThickness.setGravity(Gravity.RIGHT);
            tvSelectGender.setGravity(Gravity.RIGHT);
            tvSelectHeight.setGravity(Gravity.RIGHT);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        popupWindowHelperSec = new PopupWindowHelperSec(this);
    }


    /**
     * Opens the thickness picker only while at least one Bluetooth device is connected; otherwise
     * it shows a toast. The first call builds and shows the picker. With no thickness chosen, the
     * existing picker is reshown as it is. Otherwise the chosen label is looked up in the list for
     * the current units, its index is preselected, and that list is loaded, so the picker shows
     * the current unit system.
     */
    void forwardModifyThickness() {
        List<BleDevice> list = BlueToothUtilSec.getAllConnectedDevice();
        if (list.size() > 0) {
            if (pvThicknessOptions == null || thickness.equals("")) {
                if (pvThicknessOptions != null) {
                    pvThicknessOptions.show();
                } else {
                    initThicknessOptionPicker();
                }
            } else {
                if (units.equals("1")) {
                    for (int i = 0; i < thicknessItem.size(); i++) {
                        if (thicknessItem.get(i).equals(thickness)) {
                            pvThicknessOptions.setSelectOptions(i);
                            break;
                        }
                    }
                    // The selection is stored before the list is loaded, so the reloaded wheel
                    // opens on the chosen band.
                    pvThicknessOptions.setPicker(thicknessItem);
                } else {
                    for (int i = 0; i < thicknessInItem.size(); i++) {
                        if (thicknessInItem.get(i).equals(thickness)) {
                            pvThicknessOptions.setSelectOptions(i);
                            break;
                        }
                    }
                    pvThicknessOptions.setPicker(thicknessInItem);
                }

                pvThicknessOptions.show();
            }
        } else {
            ToastUtil.setToastView2(this, getString(R.string.PleaseConnectADevice));
        }
    }


    /**
     * Builds both label lists, four bands each in centimetres and in inches, and then the picker.
     * The index maps to a level: 0 to "a", 1 to "b", 2 to "c", 3 to "d". For example, index 2
     * under units "2" gives level "c" and thickness "12-13" plus the inch suffix. The picker opens
     * at once with the list for the current units.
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

        pvThicknessOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (options1) {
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

                tvThicknessHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectThickness.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectThickness.setLayoutParams(tvSelectUnitsLayout);

                // thickness keeps the shown label, which forwardModifyThickness later matches to
                // restore the wheel position.
                if(units.equals("1")){
                    thickness = thicknessItem.get(options1);
                }else {
                    thickness = thicknessInItem.get(options1);
                }
                tvSelectThickness.setText(thickness);
                checkConfirm();
            }
        }).setLayoutRes(R.layout.dialog_content_thickness, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);
                // Sure calls returnData, which reports the current wheel position through
                // onOptionsSelect before the picker closes. Close only dismisses, so nothing is
                // stored. Every picker below follows the same pattern.
                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvThicknessOptions.returnData();
                        pvThicknessOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvThicknessOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setLineSpacingMultiplier(3)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(false)
                .setDividerColor(0xfff1f0f0)
                .build();
        if (units.equals("1")){
            pvThicknessOptions.setPicker(thicknessItem);
        }else {
            pvThicknessOptions.setPicker(thicknessInItem);
        }
        pvThicknessOptions.show();
    }


    //modify weight
    void forwardModifyWeight() {
        // Restores the selection from the stored kilograms. The metric index is weight minus 5, so
        // 70 kg gives index 65. Imperial converts first: 70 kg becomes 154 lbs through changeTolb,
        // giving index 144. The unit text inside the picker is switched too, because the picker
        // may have been built under the other unit system.
        if (pvWeightOptions != null) {
            TextView tv_unit = (TextView) pvWeightOptions.findViewById(R.id.tv_unit);
            if (units.equals("1")) {
                if (!weight.equals("")) {
                    pvWeightOptions.setSelectOptions(Integer.parseInt(weight) - 5);
                }
                tv_unit.setText(getString(R.string.kg));
                pvWeightOptions.setPicker(weightItem);
            } else {
                if (!weight.equals("")) {
                    pvWeightOptions.setSelectOptions(Integer.parseInt(changeTolb(Integer.parseInt(weight))) - 10);
                }
                tv_unit.setText(getString(R.string.lbs));
                pvWeightOptions.setPicker(weightLbsItem);
            }
            pvWeightOptions.show();
        } else {
            initWeightOptionPicker();
        }
    }

    /**
     * Builds 300 kg entries (5 to 304), 400 lbs entries (10 to 409) and the picker. A confirmed
     * pick shows the number with its unit and stores kilograms through changeWeight. The default
     * positions are 75 (80 kg) and 166 (176 lbs). No stored weight needs restoring on the first
     * build, because only this picker's callback sets weight.
     */
    private void initWeightOptionPicker() {
        weightItem.clear();
        for (int i = 0; i < 300; i++) {
            weightItem.add(i, String.valueOf(i + 5));
        }
        weightLbsItem.clear();
        for (int i = 0; i < 400; i++) {
            weightLbsItem.add(i, String.valueOf(i + 10));
        }
        pvWeightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (units.equals("1")) {
                    tvSelectWeight.setText(weightItem.get(options1) + getString(R.string.kg));
                } else {
                    tvSelectWeight.setText(weightLbsItem.get(options1) + getString(R.string.lbs));
                }
                changeWeight(options1);

                tvWeightHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectWeight.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectWeight.setLayoutParams(tvSelectUnitsLayout);
                checkConfirm();
            }
        }).setLayoutRes(R.layout.dialog_content_weight, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);
                // The unit text is set once, when the layout is inflated; forwardModifyWeight
                // updates it on later opens.
                TextView textView = v.findViewById(R.id.tv_unit);
                if (units.equals("1")) {
                    textView.setText(getString(R.string.kg));
                } else {
                    textView.setText(getString(R.string.lbs));
                }

                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvWeightOptions.returnData();
                        pvWeightOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvWeightOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setLineSpacingMultiplier(3)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(true)
                .setDividerColor(0xfff1f0f0)
                .build();


        if (units.equals("1")) {
            pvWeightOptions.setSelectOptions(75);
            pvWeightOptions.setPicker(weightItem);
        } else {
            pvWeightOptions.setSelectOptions(166);
            pvWeightOptions.setPicker(weightLbsItem);
        }
        pvWeightOptions.show();
    }


    /**
     * Keeps weight in kilograms. Metric stores the entry as it is; imperial converts, so 176 lbs
     * times 0.4535924 is 79.83, stored as "80".
     */
    private void changeWeight(int position) {
        if (units.equals("1")) {
            weight = weightItem.get(position);
        } else {
            weight = changeToKg1(weightLbsItem.get(position));
        }
    }

    //modify height
    void forwardModifyHeight() {
        // Metric and imperial use separate pickers. Metric finds the stored centimetre string
        // among the 300 entries. Imperial converts centimetres to whole inches and splits them:
        // 175 cm is 69 in, giving feet index 69/12 − 1 = 4 (the "5" entry, since feet start at 1)
        // and inches index 69 % 12 = 9, which is 5'9".
        if (units.equals("1")) {
            if (pvHeightOptions != null) {
                if (!height.equals("")) {
                    for (int i = 0; i < 300; i++) {
                        if (heightItem.get(i).equals(height)) {
                            pvHeightOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                pvHeightOptions.setPicker(heightItem);
                pvHeightOptions.show();
            } else {
                initHeightOptionPicker();
            }
        } else {
            if (pvHeightInOptions != null) {
                if (!height.equals("")) {
                    int heightTemp = Integer.parseInt(changeToIn(height));
                    pvHeightInOptions.setSelectOptions(heightTemp / 12 - 1, heightTemp % 12);
                }
                // setNPicker loads feet and inches as two independent wheels, so any inch value
                // can pair with any foot value.
                pvHeightInOptions.setNPicker(heightFtItem, heightInItem, null);
                pvHeightInOptions.show();
            } else {
                initHeightInOptionPicker();
            }
        }
    }

    /**
     * Builds entries from 50 to 349 cm. The default position is 130 (180 cm); when a height exists
     * it is replaced by height minus 50, so 175 gives index 125.
     */
    private void initHeightOptionPicker() {
        heightItem.clear();
        for (int i = 0; i < 300; i++) {
            heightItem.add(i, String.valueOf(i + 50));
        }
        pvHeightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                SharedPreferences temSp = getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
                if (temSp != null) {
                    tvSelectHeight.setText(heightItem.get(options1) + getString(R.string.cm));
                    // Height is stored as the plain centimetre number; the unit suffix appears
                    // only in the displayed text.
                    height = heightItem.get(options1);

                    tvHeightHint.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectHeight.getLayoutParams());
                    tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                    tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                    tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                    tvSelectHeight.setLayoutParams(tvSelectUnitsLayout);
                    checkConfirm();
                }


            }
        }).setLayoutRes(R.layout.dialog_content_height, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);


                TextView unit = v.findViewById(R.id.tv_unit);
                unit.setVisibility(View.VISIBLE);
                unit.setText(getString(R.string.cm));
                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvHeightOptions.returnData();
                        pvHeightOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvHeightOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setSelectOptions(130)
                .setLineSpacingMultiplier(3)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(true)
                .setDividerColor(0xfff1f0f0)
                .build();
        if (!height.equals("")) {
            pvHeightOptions.setSelectOptions(Integer.parseInt(height) - 50);
        }
        pvHeightOptions.setPicker(heightItem);
        pvHeightOptions.show();
    }

    /**
     * Feet entries are 1 to 99 and inch entries 0 to 12, shown with ft and in wheel labels, so the
     * picker's own unit text is hidden. The default (5, 11) is 6 ft 11 in. A pick is stored in
     * centimetres through changeToCm: 5 ft 9 in is 69 × 2.54 = 175.26, stored as "175".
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
        pvHeightInOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                SharedPreferences temSp = getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
                if (temSp != null) {
                    tvSelectHeight.setText(heightFtItem.get(options1) + "'" + heightInItem.get(option2) + "\"");
                    height = changeToCm(heightFtItem.get(options1), heightInItem.get(option2));

                    tvHeightHint.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectHeight.getLayoutParams());
                    tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                    tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                    tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                    tvSelectHeight.setLayoutParams(tvSelectUnitsLayout);
                    checkConfirm();
                }

            }
        }).setLayoutRes(R.layout.dialog_content_height, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);

                TextView unit = v.findViewById(R.id.tv_unit);
                unit.setVisibility(View.GONE);
                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvHeightInOptions.returnData();
                        pvHeightInOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvHeightInOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setLabels("ft", "in", "")
                .setBgColor(0x00000000)
                .setSelectOptions(5, 11)
                .setLineSpacingMultiplier(3)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(false)
                .setDividerColor(0xfff1f0f0)
                .build();

        if (!height.equals("")) {
            int heightTemp = Integer.parseInt(changeToIn(height));
            pvHeightInOptions.setSelectOptions(heightTemp / 12 - 1, heightTemp % 12);
        }
        pvHeightInOptions.setNPicker(heightFtItem, heightInItem, null);
        pvHeightInOptions.show();
    }


    /**
     * Builds, but does not show, a year-month-day picker limited to 1 January 1900 through today.
     * The start date comes from the saved birthday split on "-". For example, "1985-07-14" gives
     * year 1985, month index 6 (Calendar months start at 0) and day 14. Missing parts fall back to
     * 1990, January and day 1.
     */
    private void initStartTimePicker() {
        String birthday = "";
        SharedPreferences temSp = getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
        if (temSp != null) {
            if (userInfoSec.getBirthday() != null && !userInfoSec.getBirthday().equals("")) {
                birthday = userInfoSec.getBirthday();
            }
        }
        Calendar selectDate = Calendar.getInstance();
        selectDate.set(1990, 0, 1);
        String year = "";
        String month = "";
        String day = "";
        if (!birthday.equals("")) {
            MyLogUtils.i("用户生日是：" + birthday);
            try {
                String[] split = birthday.split("-");
                if (split.length > 0) {
                    year = split[0];
                }
                if (split.length > 1) {
                    month = split[1];
                }
                if (split.length > 2) {
                    day = split[2];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        selectDate.set(year.equals("") ? 1990 : Integer.parseInt(year),
                month.equals("") ? 0 : Integer.parseInt(month) - 1,
                day.equals("") ? 1 : Integer.parseInt(day));
        Calendar startDate = Calendar.getInstance();
        // endDate keeps the current moment, so dates in the future cannot be picked.
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 定义日期格式
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                // The stored value uses yyyy-MM-dd in the US locale for the server. The displayed
                // text is MM/dd/yyyy in the device's default locale.
                String formattedDate2 = new SimpleDateFormat("MM/dd/yyyy").format(date);
                MyLogUtils.i("格式化后的日期：" + formattedDate);
                tvSelectBirth.setText(formattedDate2);
                DecimalFormat df = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
                birth = formattedDate;

                tvBirthHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectBirth.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectBirth.setLayoutParams(tvSelectUnitsLayout);
                checkConfirm();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isDialog(false) // 是否显示为对话框样式
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setDividerType(WheelView.DividerType.WRAP)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLayoutRes(R.layout.dialog_content_birthday_new, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivSure = v.findViewById(R.id.iv_sure);
                        ImageView ivCancel = v.findViewById(R.id.iv_close);
                        ivSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvBirthdayPickerView.returnData();
                                pvBirthdayPickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvBirthdayPickerView.dismiss();
                            }
                        });
                    }
                });

        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            timePickerBuilder.setLabel("", "", "", "", "", "");
        }
        // Both paths end with empty labels, so the wheels show no unit labels in any language.
        timePickerBuilder.setLabel("", "", "", "", "", "");
        pvBirthdayPickerView = timePickerBuilder.build();
    }
    /**
     * Unlike the other init methods, the date picker builder does not show itself. This method
     * therefore calls show after the first build as well as on later opens.
     */
    void forwardModifyBirthday() {
        if (pvBirthdayPickerView == null) {
            initStartTimePicker();
        }
        pvBirthdayPickerView.show();
    }

    /**
     * Month-and-year picker with twelve localized month names and years from 1900 through the
     * current year. The default (4, 100) is May 2000. A pick stores birth as the year and a
     * zero-padded month only, so January 1985 gives "1985-01". The displayed text is the month
     * name, a comma and the year.
     */
    private void initBirthdayOptionPicker() {
        String[] month = {
                getString(R.string.January), getString(R.string.February), getString(R.string.March), getString(R.string.April), getString(R.string.May), getString(R.string.June),
                getString(R.string.July), getString(R.string.August), getString(R.string.September), getString(R.string.October), getString(R.string.November), getString(R.string.December)};
        for (int i = 0; i < month.length; i++) {
            birthMonthItem.add(i, month[i]);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy"); // 此处为自己需要返回的时间字符串格式
        Date date = new Date(System.currentTimeMillis());
        int startYear = 1900;
        // The loop runs while the year is below the current year plus 1, so the current year is
        // included.
        for (int i = 0; (i + startYear) < (Integer.parseInt(sdf.format(date)) + 1); i++) {
            birthYearItem.add(i, String.valueOf(i + startYear));
        }
        pvBirthdayOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSelectBirth.setText(birthMonthItem.get(options1) + "," + birthYearItem.get(option2));
                DecimalFormat df = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
                birth = birthYearItem.get(option2) + "-" + df.format(options1 + 1);


                tvBirthHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectBirth.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectBirth.setLayoutParams(tvSelectUnitsLayout);
                checkConfirm();

            }
        }).setLayoutRes(R.layout.dialog_content_birthday, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);

                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvBirthdayOptions.returnData();
                        pvBirthdayOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvBirthdayOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setLineSpacingMultiplier(3)
                .setSelectOptions(4, 100)
                .setDividerType(WheelView.DividerType.WRAP)
                .isCenterLabel(false)
                .setDividerColor(0xfff1f0f0)
                .build();
        pvBirthdayOptions.setNPicker(birthMonthItem, birthYearItem, null);
        pvBirthdayOptions.show();
    }


    //modify gender
    void forwardModifyGender() {
        // Reopens at the entry whose text equals the shown gender. If no entry matches, the
        // previous wheel position stays.
        if (pvGenderOptions != null) {
            for (int i = 0; i < genderItem.size(); i++) {
                if (genderItem.get(i).equals(tvSelectGender.getText().toString())) {
                    pvGenderOptions.setSelectOptions(i);
                    break;
                }
            }
            pvGenderOptions.show();
        }else {
            initGenderOptionPicker();
        }
    }

    /**
     * The entry index becomes the gender code directly: 0 male, 1 female, 2 other, matching the
     * gender field's encoding. The first build preselects from the shown text in the same way as
     * forwardModifyGender.
     */
    private void initGenderOptionPicker() {
        genderItem.add(0, getString(R.string.Male));
        genderItem.add(1, getString(R.string.Female));
        genderItem.add(2, getString(R.string.Other));
        pvGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                gender = String.valueOf(options1);
                tvSelectGender.setText(genderItem.get(options1));

                tvGenderHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectGender.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectGender.setLayoutParams(tvSelectUnitsLayout);
                checkConfirm();

            }
        }).setLayoutRes(R.layout.dialog_content_gender_new, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);

                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvGenderOptions.returnData();
                        pvGenderOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvGenderOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setLineSpacingMultiplier(3)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(false)
                .setDividerColor(0xfff1f0f0)
                .build();

        for (int i = 0; i < genderItem.size(); i++) {
            if (genderItem.get(i).equals(tvSelectGender.getText().toString())) {
                pvGenderOptions.setSelectOptions(i);
                break;
            }
        }
        pvGenderOptions.setNPicker(genderItem, null, null);
        pvGenderOptions.show();
    }
    /**
     * Bottom-sheet version of the gender picker using NumberPickerView. The wheel starts from the
     * gender code, and any code other than "0" or "1" lands on Other. On confirm, the code is
     * recovered by comparing the selected text with the localized names.
     */
    private void showSelectGenderDialogNew() {
        // 处理选择性别逻辑
        genderBottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_gender_new, null);
        NumberPickerView picker = contentView.findViewById(R.id.picker);
        String[] genderArray = {
                getString(R.string.Male),
                getString(R.string.Female),
                getString(R.string.Other),
        };


        picker.refreshByNewDisplayedValues(genderArray);
        if (gender.equals("0")) {
            picker.setValue(0);
        } else if (gender.equals("1")) {
            picker.setValue(1);
        } else {
            picker.setValue(2);
        }


        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        ImageView ivCancel = contentView.findViewById(R.id.iv_close);
        ImageView ivSure = contentView.findViewById(R.id.iv_sure);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderBottomDialog.dismiss();
            }
        });

        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picker.getContentByCurrValue().equals(getString(R.string.Female))) {
                    gender = "1";
                } else if (picker.getContentByCurrValue().equals(getString(R.string.Male))) {
                    gender = "0";
                } else {
                    gender = "2";
                }
                tvSelectGender.setText(picker.getContentByCurrValue());

                tvGenderHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvSelectUnitsLayout = new RelativeLayout.LayoutParams(tvSelectGender.getLayoutParams());
                tvSelectUnitsLayout.leftMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20);
                tvSelectUnitsLayout.topMargin = DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 16);
                tvSelectUnitsLayout.setMarginStart(DensityUtil.dp2px(SelectWeightAndThicknessActivitySec.this, 20));
                tvSelectGender.setLayoutParams(tvSelectUnitsLayout);

                genderBottomDialog.dismiss();
                checkConfirm();
            }
        });


        genderBottomDialog.setContentView(contentView);
        genderBottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        genderBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        genderBottomDialog.show();
    }

    //modify units
    void forwardModifyUnits() {
        // Reopens at the entry whose text equals the shown units label, the same approach used for
        // gender.
        if (pvUnitsOptions != null) {
            for (int i = 0; i < unitsItem.size(); i++) {
                if (unitsItem.get(i).equals(tvSelectUnits.getText().toString())) {
                    pvUnitsOptions.setSelectOptions(i);
                    break;
                }
            }
            pvUnitsOptions.show();
        }else {
            initUnitsOptionPicker();
        }
    }

    /**
     * Index 1 switches units to "2" (ft and lbs); index 0 switches to "1". Only the displayed
     * texts are converted, while height and weight stay metric. For example, 180 cm becomes 71 in
     * through changeToIn, shown as 5'11", and 80 kg becomes 176 lbs. The thickness row is
     * relabelled from level, so a band picked in centimetres is shown in inches under the same
     * letter.
     */
    private void initUnitsOptionPicker() {
        unitsItem.add(0, getString(R.string.cmandkg));
        unitsItem.add(1, getString(R.string.ftandlbs));
        pvUnitsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSelectUnits.setText(unitsItem.get(options1));
                if (options1 == 1) {
                    if (!height.equals("")) {
                        int heightTemp = Integer.parseInt(changeToIn(height));
                        // Feet are shown directly as inches divided by 12, with no minus 1,
                        // because this is display text and not a wheel index.
                        tvSelectHeight.setText((heightTemp / 12) + "'" + heightTemp % 12 + "\"");
                    }
                    if (!weight.equals("")) {
                        tvSelectWeight.setText(changeTolb(Integer.parseInt(weight)) + getString(R.string.lbs));
                    }

                    units = "2";
                    // With no band picked, level is empty and no case matches, so the thickness
                    // text stays unchanged.
                    switch (level) {
                        case "a":
                            tvSelectThickness.setText("0-9" + getString(R.string.in));
                            break;
                        case "b":
                            tvSelectThickness.setText("10-11" + getString(R.string.in));
                            break;
                        case "c":
                            tvSelectThickness.setText("12-13" + getString(R.string.in));
                            break;
                        case "d":
                            tvSelectThickness.setText("14+" + getString(R.string.in));
                            break;
                    }
                } else {
                    if (!height.equals("")) {
                        tvSelectHeight.setText(height + getString(R.string.cm));
                    }
                    if (!weight.equals("")) {
                        tvSelectWeight.setText(weight + getString(R.string.kg));
                    }
                    units = "1";
                    switch (level) {
                        case "a":
                            tvSelectThickness.setText("0-25" + getString(R.string.cm));
                            break;
                        case "b":
                            tvSelectThickness.setText("26-30" + getString(R.string.cm));
                            break;
                        case "c":
                            tvSelectThickness.setText("31-35" + getString(R.string.cm));
                            break;
                        case "d":
                            tvSelectThickness.setText("35+" + getString(R.string.cm));
                            break;
                    }
                }
                checkConfirm();
            }
        }).setLayoutRes(R.layout.dialog_content_unit, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivSure = v.findViewById(R.id.iv_sure);
                ImageView ivCancel = v.findViewById(R.id.iv_close);
                ivSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvUnitsOptions.returnData();
                        pvUnitsOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvUnitsOptions.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(20)
                .setTextColorCenter(0xffffffff)
                .setTextColorOut(0xffd4d2d2)
                .setItemVisibleCount(5)
                .setBgColor(0x00000000)
                .setLineSpacingMultiplier(3)
                .setSelectOptions(0)
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(false)
                .setDividerColor(0xfff1f0f0)
                .build();

        for (int i = 0; i < unitsItem.size(); i++) {
            if (unitsItem.get(i).equals(tvSelectUnits.getText().toString())) {
                pvUnitsOptions.setSelectOptions(i);
                break;
            }
        }
        pvUnitsOptions.setNPicker(unitsItem, null, null);
        pvUnitsOptions.show();
    }
    /**
     * Bottom-sheet version of the unit picker with a dark or light layout. Confirming applies the
     * same conversions as the wheel picker and chooses imperial only when the selected text equals
     * the ft and lbs label.
     */
    private void showSelectUnitsDialog() {
        // 处理选择单位逻辑
        unitsBottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_unit, null);
        } else {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_unit_light, null);
        }
        NumberPickerView picker = contentView.findViewById(R.id.picker);
        String[] unitsArray = {
                getString(R.string.cmandkg),
                getString(R.string.ftandlbs)
        };
        picker.refreshByNewDisplayedValues(unitsArray);
        if (units.equals("2")) {
            picker.setValue(1);
        } else {
            picker.setValue(0);
        }


        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        ImageView ivCancel = contentView.findViewById(R.id.iv_close);
        ImageView ivSure = contentView.findViewById(R.id.iv_sure);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unitsBottomDialog.dismiss();
            }
        });

        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSelectUnits.setText(picker.getContentByCurrValue());
                if (picker.getContentByCurrValue().equals(getString(R.string.ftandlbs))) {
                    if (!height.equals("")) {
                        int heightTemp = Integer.parseInt(changeToIn(height));
                        tvSelectHeight.setText((heightTemp / 12) + "'" + heightTemp % 12 + "\"");
                    }
                    if (!weight.equals("")) {
                        tvSelectWeight.setText(changeTolb(Integer.parseInt(weight)) + getString(R.string.lbs));
                    }

                    units = "2";
                    switch (level) {
                        case "a":
                            tvSelectThickness.setText("0-9" + getString(R.string.in));
                            break;
                        case "b":
                            tvSelectThickness.setText("10-11" + getString(R.string.in));
                            break;
                        case "c":
                            tvSelectThickness.setText("12-13" + getString(R.string.in));
                            break;
                        case "d":
                            tvSelectThickness.setText("14+" + getString(R.string.in));
                            break;
                    }
                } else {
                    if (!height.equals("")) {
                        tvSelectHeight.setText(height + getString(R.string.cm));
                    }
                    if (!weight.equals("")) {
                        tvSelectWeight.setText(weight + getString(R.string.kg));
                    }
                    units = "1";
                    switch (level) {
                        case "a":
                            tvSelectThickness.setText("0-25" + getString(R.string.cm));
                            break;
                        case "b":
                            tvSelectThickness.setText("26-30" + getString(R.string.cm));
                            break;
                        case "c":
                            tvSelectThickness.setText("31-35" + getString(R.string.cm));
                            break;
                        case "d":
                            tvSelectThickness.setText("35+" + getString(R.string.cm));
                            break;
                    }
                }
                unitsBottomDialog.dismiss();
                checkConfirm();
            }
        });


        unitsBottomDialog.setContentView(contentView);
        unitsBottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unitsBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        unitsBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        unitsBottomDialog.show();
    }


    void back() {
        finish();
    }

    /**
     * Enables confirm at full opacity only when weight, height, gender, units and birth are set
     * and the preferences file exists, plus a thickness when the user is not authorized. Otherwise
     * the button is greyed to half opacity and disabled. gender starts as "0", so it never blocks
     * on its own.
     */
    private void checkConfirm() {
        if (weight.equals("") || height.equals("") || gender.equals("") || units.equals("") || birth.equals("") || sharedPreferences == null) {
            btnConfirm.setAlpha(0.5f);
            btnConfirm.setEnabled(false);
        } else {
            if (thickness.equals("") && !isAuthorized) {
                btnConfirm.setAlpha(0.5f);
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setAlpha(1.0f);
                btnConfirm.setEnabled(true);
            }
        }
    }

    /**
     * Sends the profile as JSON. Height and weight are integers in cm and kg, the unit and gender
     * codes are integers, and the birthday is a string. mattress_thickness carries the level
     * letter only for unauthorized users. confirm relies on checkConfirm having enabled the
     * button, since parsing an empty height or weight would throw.
     */
    void confirm() {
        JsonObject jsonObject = new JsonObject();
        sharedPreferences.getString("units", "");//1 is cm kg,2 is ft lbs
        // user_id is the stored sub value parsed as a long.
        jsonObject.addProperty("user_id", Long.parseLong(sp.sub().get()));
        jsonObject.addProperty("height", Integer.parseInt(height));
        jsonObject.addProperty("weight", Integer.parseInt(weight));
        jsonObject.addProperty("gender", Integer.parseInt(gender));
        jsonObject.addProperty("units", Integer.parseInt(this.units));
        if (!isAuthorized) {
            jsonObject.addProperty("mattress_thickness", level);
        }
        jsonObject.addProperty("birthday", birth);
        DialogManager.getInstance().showLoading(SelectWeightAndThicknessActivitySec.this, getString(R.string.Loading));
        MyLogUtils.i("设置用户参数!!!");
        // Callbacks may arrive off the main thread, so Realm and UI work goes through
        // runOnUiThread and the outcome goes out as EventBus messages handled on the main thread.
        HttpUtil.getInstants().calEnlagerFactorNew(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.i("设置用户参数失败：" + e.getMessage());
                // A 1106 failure makes disposeEvent close the loading dialog, leaving the user on
                // this screen to try again.
                EventBus.getDefault().post(new HttpEventMessageSec(1106, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a 401 the loading dialog is closed here and the response is released before
                // code 17 is posted.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                ResponseBody body = response.body();
                // The body can be read only once, so it is copied into a string that the token
                // check, the log line and the JSON parse all reuse.
                String responseData = new String(body.bytes());
                if (HttpUtil.isTokenFail(responseData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("设置用户参数成功：" + responseData);
                // A rejected reply posts a 1106 failure. Both this path and the success path also
                // post code 899.
                if (!HttpUtil.getInstants().verifyResponse(response.code(), responseData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1106, HttpResultSec.FAILURE, null));
                    EventBus.getDefault().post(new HttpEventMessageSec(899, null));
                } else {
                    // A Realm instance may only be used on the thread that opened it. The user
                    // record is therefore updated on the main thread, where onCreate opened realm.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returns early when onDestroy has already closed realm, for example
                            // if the user left while the request was running. The events below are
                            // still posted.
                            if (realm.isClosed()) {
                                return;
                            }
                            userInfoSec = realm.where(UserInfoSec.class).findFirst();
                            // Commits any transaction still open, so beginTransaction below does
                            // not fail on a nested transaction.
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            realm.beginTransaction();
                            // weightLbs is derived from the kilograms, so 80 kg is saved with 176
                            // lbs.
                            userInfoSec.setWeight(Integer.parseInt(weight));
                            userInfoSec.setWeightLbs(Integer.parseInt(changeTolb(Integer.parseInt(weight))));
                            userInfoSec.setBirthday(birth);
                            userInfoSec.setGender(gender);
                            userInfoSec.setHeight(height);
                            realm.copyToRealmOrUpdate(userInfoSec);
                            realm.commitTransaction();
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The unit system goes to the per-user file, while the thickness
                                // level goes to the shared SpUtil store.
                                editor.putString("units", units);
                                SpUtil.getInstance().putString("sp_thickness_level",level);
                                editor.apply();
                            }
                            DialogManager.getInstance().showSuccessToast(SelectWeightAndThicknessActivitySec.this, getString(R.string.Success));
                        }
                    });
                    // This JSON object is parsed on the callback thread, and its data object is
                    // what disposeEvent reads magnifyTimesQueen from.
                    JsonObject result = new Gson().fromJson(responseData, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(1106, HttpResultSec.SUCCESS, result.getAsJsonObject("data")));
                    EventBus.getDefault().post(new HttpEventMessageSec(899, null));
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.setToastViewDeffer(this, message);
    }

    @Override
    public void showLoading(String content) {
        DialogManager.getInstance().showLoading(this, content);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Value last received as magnifyTimesQueen. After the device write it is compared with the
     * device's stored value to decide whether the updating dialog appears.
     */
    private String digit;
    /**
     * Runs the delayed 1500 ms step to the main screen; event 120 removes that step.
     */
    private final Handler configureHandler = new Handler();

    /**
     * Main-thread handler for the save-and-configure chain. 1106 is the server result, 1107 the
     * Bluetooth write result, 1211 a message dialog, and 120 an early end to the updating wait. No
     * other code is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        if (httpEventMessage.getCode() == 1106) {
            HttpResultSec result = httpEventMessage.getResult();
            if (result == HttpResultSec.SUCCESS) {
                JsonObject returnData = (JsonObject) httpEventMessage.getMessage();
                // Without this key the loading dialog is closed and nothing is sent to the bed.
                if (returnData.has("magnifyTimesQueen")) {
                    MyLogUtils.i("!!!!成功");
                    if (returnData.get("magnifyTimesQueen") != null && returnData.get("magnifyTimesQueen") != JsonNull.INSTANCE) {
                        // The value is kept both in the field and in sp.digit for the comparison
                        // made when 1107 arrives.
                        digit = returnData.get("magnifyTimesQueen").getAsString();
                        sp.digit().put(digit);
                    }
                    // Only the first connected device receives the value. With no device, an
                    // authorized user goes straight on to the next screen; for an unauthorized
                    // user it only closes the loading dialog.
                    List<BleDevice> list = BlueToothUtilSec.getAllConnectedDevice();
                    if (list.size() > 0) {
                        if (returnData.get("magnifyTimesQueen") != null && returnData.get("magnifyTimesQueen") != JsonNull.INSTANCE) {
                            // The stored bed side is passed through to the payload builder
                            // together with the value.
                            notifyDevice(list.get(0), sp.bedSide().get(), returnData.get("magnifyTimesQueen").getAsString());
                        }
                    } else {//没有设备连接跳转主页面
                        if (isAuthorized) {
                            dismiss();
                            //跳转主页面
                            forwordMainActivity();
                        } else {
                            dismiss();
                        }
                    }
                } else {
                    dismiss();
                }
            } else {
                MyLogUtils.i("失败");
                dismiss();
            }
        }
        // After a successful write, the bed side chooses which stored value to compare: "0" uses
        // queueDigit, any other side uses kingDigit. An empty stored value or a case-insensitive
        // match goes straight to the main screen. A different value shows the updating dialog and
        // moves on after 1500 ms.
        if (httpEventMessage.getCode() == 1107) {
            HttpResultSec result = httpEventMessage.getResult();
            if (result == HttpResultSec.SUCCESS) {
                if (sp.bedSide().get().equals("0")) {
                    if (sp.queueDigit().get().equals("")) {
                        dismiss();
                        //跳转主页面
                        forwordMainActivity();
                    } else {
                        if (!sp.queueDigit().get().equalsIgnoreCase(digit)) {
                            // isConfigureSetting is raised while the updating dialog is showing
                            // and lowered again when it closes.
                            Constants.isConfigureSetting = true;
                            dismiss();
                            updating_popDialog.show();
                            // The handler is created with the activity on the main thread, so it
                            // binds to the main looper.
                            configureHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Constants.isConfigureSetting = false;
                                    updating_popDialog.dismiss();
                                    //跳转主页面
                                    forwordMainActivity();
                                }
                            }, 1500);
                        } else {
                            dismiss();
                            //跳转主页面
                            forwordMainActivity();
                        }
                    }
                } else {
                    if (sp.kingDigit().get().equals("")) {
                        dismiss();
                        //跳转主页面
                        forwordMainActivity();
                    } else {
                        if (!sp.kingDigit().get().equalsIgnoreCase(digit)) {
                            Constants.isConfigureSetting = true;
                            dismiss();
                            updating_popDialog.show();
                            configureHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Constants.isConfigureSetting = false;
                                    updating_popDialog.dismiss();
                                    //跳转主页面
                                    forwordMainActivity();
                                }
                            }, 1500);
                        } else {
                            dismiss();
                            //跳转主页面
                            forwordMainActivity();
                        }
                    }
                }
            } else {
                // A failed notify or write only closes the loading dialog, leaving the user on
                // this screen.
                dismiss();
            }
        }
        // 1211 shows the title and message carried by a TrackModel, and both buttons just close
        // the dialog.
        if (httpEventMessage.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) httpEventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
        // 120 ends the updating wait early. Removing the pending runnable stops
        // forwordMainActivity from running a second time when the 1500 ms timer would have fired.
        if (httpEventMessage.getCode() == 120) {
            configureHandler.removeCallbacksAndMessages(null);
            Constants.isConfigureSetting = false;
            updating_popDialog.dismiss();
            forwordMainActivity();
        }
    }

    /**
     * Marks calibration as done in both preference stores, opens the next settings screen with
     * isRegi set and CLEAR_TOP, then finishes this screen. The 100 ms sleep blocks the calling
     * thread, which is the main thread for every caller here.
     */
    private void forwordMainActivity() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        sp.isCalibrateOver().put(true);
        SpUtil.getInstance().putBoolean("isCalibratedBed", true);

        Intent intent = new Intent(this, GarminSettingsActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isRegi", true);
        startActivity(intent);
        finish();
    }

    /**
     * Enables notifications on the device's notify characteristic first and writes only after that
     * succeeds, so any reply from the device can be received. The payload comes from
     * DataUtilSec.buildEnlaged using the bed side and the value. Incoming notifications are only
     * logged. A notify failure posts a 1107 failure.
     */
    private void notifyDevice(BleDevice bleDevice, String bedSide, String digit) {
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        try {
                            // Pauses 100 ms on the callback thread between enabling notifications
                            // and writing.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //写入硬度值
                        byte[] sendHardness = DataUtilSec.buildEnlaged(bedSide, digit);
                        writeDataToDevice(sendHardness, bleDevice);
                        // 1107 SUCCESS is posted from onWriteSuccess once the last packet is
                        // written; a write failure posts 1107 FAILURE.
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                        EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i("成功接收设备返回数据26");
                        MyLogUtils.i_read(data);

                    }
                });
    }

    /**
     * Writes to the write characteristic of the same service. onWriteSuccess fires once per packet
     * with current and total counts, so success is posted only when current equals total. A
     * payload sent as 3 packets posts once, at 3 of 3.
     */
    private void writeDataToDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data, new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                MyLogUtils.i("写数据成功");
                                MyLogUtils.i_write(justWrite);
                                if (current == total) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.SUCCESS, null));
                                }
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                MyLogUtils.e("写入失败");
                                EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.FAILURE, null));
                            }
                        }
        );
    }

    /**
     * Converts pounds to whole kilograms: 176 × 0.4535924 = 79.83, rounded to "80". Empty input
     * returns an empty string.
     */
    public String changeToKg1(String lbs) {
        if (lbs.equals("") || lbs == null) {
            return "";
        }
        double val = Math.round(Integer.parseInt(lbs) * 0.4535924);
        return String.format(Locale.US, "%.0f", val);
    }

    /**
     * Converts feet and inches to whole centimetres: 6 ft 0 in is 72 × 2.54 = 182.88, rounded to
     * "183".
     */
    public String changeToCm(String ft, String in) {
        double val = Math.round((Integer.parseInt(ft) * 12 + Integer.parseInt(in)) * 2.54);
        return String.format(Locale.US, "%.0f", val);
    }

    /**
     * Converts centimetres to decimal feet with two places: "180" gives 5.905512, printed as
     * "5.91". Null, empty or the text "null" returns an empty string.
     */
    public String changeToFt(String cm) {
        if (cm == null || cm.equals("") || cm.equals("null")) {
            return "";
        }
        float temp = Float.parseFloat(cm);
        double val = temp * 0.0328084;
        return String.format(Locale.US, "%.2f", val);
    }
    /**
     * Converts centimetres to whole inches: "180" gives 70.87, printed as "71". It returns an
     * empty string for null, empty or "null", which is why callers check that height is set before
     * parsing the result.
     */
    public String changeToIn(String cm) {
        if (cm == null || cm.equals("") || cm.equals("null")) {
            return "";
        }
        float temp = Float.parseFloat(cm);
        double val = temp * 0.3937008;
        return String.format(Locale.US, "%.0f", val);
    }

    /**
     * Rounds to the nearest whole number, then prints two decimals: "172.6" becomes 173, printed
     * as "173.00".
     */
    public String changeToRoundValue(String cm) {
        if (cm == null || cm.equals("")) {
            return "";
        }
        float temp = Float.parseFloat(cm);
        double val = Math.round(temp);
        return String.format(Locale.US, "%.2f", val);
    }

    /**
     * Converts kilograms to whole pounds: 80 × 2.2046226 = 176.37, printed as "176"; 70 gives
     * 154.32, printed as "154".
     */
    public String changeTolb(int kg) {
        double val = Math.round(kg * 2.2046226);
        return String.format(Locale.US, "%.0f", val);
    }
}

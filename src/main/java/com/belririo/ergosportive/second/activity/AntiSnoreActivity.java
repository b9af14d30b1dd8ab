/*
 * Lets the user switch a bed's snore intervention on or off, choose one of three levels and a lift
 * angle (10°, 20°, 30° or a custom 5°–30° from a picker), and push the result to the server and
 * then to the first connected BLE device. The level and angle fields are the shared state: row
 * clicks, the switch, the picker and device replies change them, setAntiUI and setAngleUI redraw
 * from them, and writeDeviceAntiInfo reads them. On confirm, the level's parameters come from
 * Realm and the angle becomes a lift time through tables indexed per bed mode.
 * changeAntiSnoreLevel posts them to the server and, only after a verified response, writes level
 * and bed-type packets to the device. On open the device is queried, and its replies update the
 * angle, the saved level and a trigger string in preferences.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.AntiSnoreParameterSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.suke.widget.SwitchButton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so one onClick switch handles the back and confirm icons, the
 * angle rows and the level rows; the dialog buttons and the switch use their own listeners.
 */
public class AntiSnoreActivity extends BaseActivitySec implements View.OnClickListener {

    private ImageView ivBack, ivConfirm;
    private Dialog selectAngleDialog;
    private int level = 0;//0:OFF 1:HIGH 2:MID 3:LOW
    /**
     * Selected lift angle in degrees, seeded from the shared Constants value so the screen opens
     * on the last angle the app knows. It is changed by the angle rows, the picker dialog,
     * enabling the switch from OFF, or a device reply.
     */
    private int angle = Constants.antiSnoreAngle;
    private RelativeLayout rl1, rl2, rl3, rl4;
    private RelativeLayout rll1, rll2, rll3;
    private TextView tvTips;
    private TextView AngleCustom, Angle10, Angle20, Angle30, highText, middleText, lowText;

    private ImageView Angle10Image, Angle20Image, Angle30Image, AngleCustomImage;
    private ImageView lowImage, middleImage, highImage;
    private TextView tvAntiDisplay, tvManualSelectionDisplay;
    /**
     * Default Realm instance opened in onCreate and closed in onDestroy; writeDeviceAntiInfo
     * queries it on the main thread, so it must not be used after the activity is destroyed.
     */
    private Realm realm;
    /**
     * Theme name read from preferences with "dark" as fallback; only consulted when building the
     * help page intent.
     */
    private String mode;
    private TextView tvTitle;
    /**
     * When true, leaving by the back icon or the back key relaunches MainActivitySec_ instead of
     * just finishing; it starts false.
     */
    private boolean flag = false;
    private ConstraintLayout antiSnoreMainView;
    private SwitchButton antiSwitchButton;
    private View view1, view2;
    private ConstraintLayout clMain;

    /**
     * Three parallel tables indexed together: angelArray[i] degrees maps to the lift time at the
     * same index for a single bed (bedMode "0") or a double bed (bedMode "1"). For example 15° is
     * index 10, giving 54 for a single bed and 55 for a double bed. The device-reply path uses the
     * same index link backwards, so all three arrays must keep 26 entries in this order, matching
     * the picker's 5°–30° range.
     */
    int[] angelArray = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30};
    float[] singleBedTimeArray = {22, 25, 28, 30, 33, 37, 40, 43, 47, 50, 54, 57, 61, 65, 69, 73, 77, 80, 84, 88, 92, 96, 100, 104, 108, 112};
    /**
     * Double-bed times differ from single-bed ones, e.g. 5° gives 20 here versus 22. All values
     * are whole numbers, so the int casts in onCharacteristicChanged compare exactly.
     */
    float[] doubleBedTimeArray = {20, 23, 26, 29, 33, 36, 39, 43, 47, 51, 55, 59, 63, 67, 71, 75, 79, 83, 87, 91, 95, 99, 103, 107, 111, 115};

    /**
     * Generated preference accessor holding the level, angle, region, bed mode and device ID;
     * created in onCreate before initView, which reads it.
     */
    SPUtil_ sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_snore);
        setImmersiveBar();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");

        // Realm and sp must exist before initView runs, because initView reads the saved level
        // from sp and the confirm path queries realm.
        realm = Realm.getDefaultInstance();
        sp = new SPUtil_(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes only while in the foreground; events posted between onPause and the next
        // onResume, including the HTTP results posted by changeAntiSnoreLevel, do not reach
        // disposeEvent.
        EventBus.getDefault().register(this);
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
     * Binds views and wires listeners, then restores state in a fixed order. The picker dialog is
     * built first, and the switch listener is attached before setAntiLevel sets the switch state.
     * Then the saved level and angle are drawn, the device is queried and the help link is
     * appended.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivConfirm = findViewById(R.id.iv_confirm);
        antiSnoreMainView = findViewById(R.id.anti_snore_main);
        antiSwitchButton = findViewById(R.id.switch_anti_button);

        rl1 = findViewById(R.id.rl_1);
        rl2 = findViewById(R.id.rl_2);
        rl3 = findViewById(R.id.rl_3);
        rl4 = findViewById(R.id.rl_4);
        AngleCustom = findViewById(R.id.AngleCustom);
        Angle10 = findViewById(R.id.Angle10);
        Angle20 = findViewById(R.id.Angle20);
        Angle30 = findViewById(R.id.Angle30);
        highText = findViewById(R.id.highText);
        middleText = findViewById(R.id.middleText);
        lowText = findViewById(R.id.lowText);

        rll1 = findViewById(R.id.rll_1);
        rll2 = findViewById(R.id.rll_2);
        rll3 = findViewById(R.id.rll_3);
        highImage = findViewById(R.id.highImage);
        middleImage = findViewById(R.id.middleImage);
        lowImage = findViewById(R.id.lowImage);
        Angle10Image = findViewById(R.id.Angle10Image);
        Angle20Image = findViewById(R.id.Angle20Image);
        Angle30Image = findViewById(R.id.Angle30Image);
        AngleCustomImage = findViewById(R.id.AngleCustomImage);
        tvManualSelectionDisplay = findViewById(R.id.tv_manual_selection_display);
        clMain = findViewById(R.id.cl_main);
        tvTitle = findViewById(R.id.tv_title);
        tvAntiDisplay = findViewById(R.id.tv_anti_display);
        tvTips = findViewById(R.id.tv_tips);
        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);
        // Hebrew ("iw") mirrors the main container right-to-left; every other language forces
        // left-to-right.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ivConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rll1.setOnClickListener(this);
        rll2.setOnClickListener(this);
        rll3.setOnClickListener(this);

        initDialog();

        // Turning the switch on reveals the options and, only if the level was OFF, defaults to
        // HIGH at 10°; a level already set, for example one restored from preferences, keeps its
        // angle. Turning it off hides them and sets level to 0, which the confirm button then
        // sends as OFF.
        antiSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    antiSnoreMainView.setVisibility(View.VISIBLE);
                    tvTips.setTextColor(getResources().getColor(R.color.alarm_text_color));
                    if (level == 0) {
                        level = 1;
                        angle = 10;
                        setAntiUI(level);
                        setAngleUI();
                    }
                } else {
                    antiSnoreMainView.setVisibility(View.GONE);
                    tvTips.setTextColor(getResources().getColor(R.color.seriesColor));
                    level = 0;
                }
            }
        });

        // The saved level string must parse as an integer; any value other than 1, 2 or 3, such as
        // 0, is treated as OFF, and a non-numeric string throws NumberFormatException. The
        // preference is read up to three times.
        if (Integer.parseInt(sp.antiSnoreLevel().get()) == 1) {
            level = 1;
        } else if (Integer.parseInt(sp.antiSnoreLevel().get()) == 2) {
            level = 2;
        } else if (Integer.parseInt(sp.antiSnoreLevel().get()) == 3) {
            level = 3;
        } else {
            level = 0;
        }
        MyLogUtils.i("设置默认，默认值是：" + level);
        // setAntiLevel syncs the switch and level rows; readDeviceAntiInfo may later overwrite the
        // angle when the device answers.
        setAntiLevel(level);
        setAngleUI();
        readDeviceAntiInfo();
        setSpecialText();
    }

    /**
     * Opens EulaActivitySec_ with a help page chosen by the saved region code ("CN", "KR", "SG",
     * "US", with anything else falling to the last branch) and the localized title as extras.
     */
    private void gotoLearnMore() {
        Intent intent1 = new Intent(this, EulaActivitySec_.class);
        if (sp.userRegion().get().equals("CN")) {
            if (mode.equals("dark")) {
                intent1.putExtra("url", "https://docs-cn.example/h5/antisnore_info.html");
            } else {
                intent1.putExtra("url", "https://docs-cn.example/h5/antisnore_info.html");
            }
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")) {
                intent1.putExtra("url", "https://docs-kr.example/h5/antisnore_info.html");
            } else {
                intent1.putExtra("url", "https://docs-kr.example/h5/antisnore_info.html");
            }

        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")) {
                intent1.putExtra("url", "https://docs-kr.example/h5/antisnore_info.html");
            } else {
                intent1.putExtra("url", "https://docs-kr.example/h5/antisnore_info.html");
            }
        } else if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark")) {
                intent1.putExtra("url", "https://docs-us.example/h5/antisnore_info.html");
            } else {
                intent1.putExtra("url", "https://docs-us.example/h5/antisnore_info.html");
            }
        } else {
            if (mode.equals("dark")) {
                intent1.putExtra("url", "https://docs-eu.example/h5/antisnore_info.html");
            } else {
                intent1.putExtra("url", "https://docs-eu.example/h5/antisnore_info.html");
            }
        }
        intent1.putExtra("title", getString(R.string.AboutAntiSnore));
        startActivity(intent1);
    }

    /**
     * Builds the tip text as the description, two spaces, then a "Learn more" span that is
     * clickable over its whole length and drawn in tipBlue. LinkMovementMethod is required for the
     * span to receive clicks, and the transparent highlight color removes the press background.
     */
    private void setSpecialText() {
        MyLogUtils.i("setSpecialText");

        tvTips.setText(getString(R.string.AntiSnorePageDesc) + "  ");
        String spUrl = getString(R.string.LearnMore);
        SpannableString spannableString = new SpannableString(spUrl);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoLearnMore();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tipBlue));
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.append(spannableString);
        tvTips.setHighlightColor(Color.TRANSPARENT);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the bottom-sheet angle picker once. Its 26 entries run from "5°" at index 0 to "30°"
     * at index 25, so the picked index plus 5 is the angle in degrees (index 10 gives 15°). Close
     * discards the choice; confirm updates only the angle field and the UI, not the device.
     */
    private void initDialog() {
        selectAngleDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_angle, null);
        selectAngleDialog.setContentView(contentView);

        NumberPickerView picker = contentView.findViewById(R.id.picker);
        String[] displayedValues = new String[26];
        for (int i = 0; i < 26; i++) {
            displayedValues[i] = 5 + i + "°";
        }
        picker.refreshByNewDisplayedValues(displayedValues);
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAngleDialog.dismiss();
            }
        });
        ImageView iv_sure = contentView.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int choice = picker.getValue() + 5;
                angle = choice;
                setAngleUI();
                selectAngleDialog.dismiss();
            }
        });
        // Window settings are applied after setContentView so the dialog spans the full width,
        // sits at the bottom and uses the bottom-sheet animation.
        selectAngleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectAngleDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectAngleDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画

    }

    private void showDialog() {
        selectAngleDialog.show();
    }

    private void setSpAntiLevel(int level) {
        setAntiLevel(level);
    }

    /**
     * Queries the first connected device twice: the data query is sent at once, and the anti-snore
     * query after 4 seconds, rechecking the connection first because the device may drop in
     * between. Each call goes through notifyDevice, which enables notifications before writing so
     * the reply is caught in onCharacteristicChanged.
     */
    private void readDeviceAntiInfo() {
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLogUtils.i("111111============DataUtilSec.buildAntiSnoreQuery");
                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildAntiSnoreQuery(), BlueToothUtilSec.getAllConnectedDevice().get(0));
                    }
                }
            }, 4000);
            notifyDevice(DataUtilSec.buildAntiSnoreDataQuery(), BlueToothUtilSec.getAllConnectedDevice().get(0));
        }
    }

    /**
     * Confirm path: needs Bluetooth on and at least one connected device, otherwise a toast is
     * shown and nothing is sent. It gathers the Realm parameters for the current level, converts
     * the angle to a lift time and hands everything to changeAntiSnoreLevel, which talks to the
     * server before the device.
     */
    private void writeDeviceAntiInfo() {
        if (BleManager.getInstance().isBlueEnable()) {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                DialogManager.getInstance().showToast(this, getString(R.string.PleaseConnectADevice));
                return;
            }
            // Set before the request is sent, so it stays true even if the request later fails.
            Constants.isUpdateAntiSnore = true;
            int antiSnorePackage = 0;
            int period = 0;
            RealmResults<AntiSnoreParameterSec> lists = realm.where(AntiSnoreParameterSec.class).findAll();
            int antiSnoreIntensity = 0;
            int antiSnoreMovement = 0;
            // Scans every stored parameter row without breaking, so if several rows share the
            // level the last one wins, and if none matches (for example level 0) all four values
            // stay 0.
            for (int i = 0; i < lists.size(); i++) {
                if (Integer.valueOf(lists.get(i).getLevel()) == level) {
                    antiSnoreIntensity = lists.get(i).getAntiSnoreIntensity();
                    antiSnorePackage = lists.get(i).getAntiSnorePackage();
                    period = lists.get(i).getPeriod();
                    antiSnoreMovement = lists.get(i).getAntiSnoreMovement();
                    MyLogUtils.i("1111111111111打鼾干预参数,level:" + level + ",intensity:" + antiSnoreIntensity + ",snorePackage:" + antiSnorePackage + ",period:" + period + ",movement:" + antiSnoreMovement);
                }
            }
            MyLogUtils.i("进入打鼾干预设置 level :" + level);
            MyLogUtils.i("进入打鼾干预设置 angle :" + angle);
            MyLogUtils.i("angelArray:" + angelArray.length);
            MyLogUtils.i("singleBedTimeArray" + singleBedTimeArray.length);
            MyLogUtils.i("doubleBedTimeArray" + doubleBedTimeArray.length);
            // Finds the angle's index in angelArray; it stays -1 for an angle outside 5–30.
            int checkArr = -1;
            for (int i = 0; i < angelArray.length; i++) {
                if (angelArray[i] == this.angle) {
                    checkArr = i;
                }
            }
            // The lift time defaults to 30 when the angle is not in the table or bedMode is
            // neither "0" nor "1". Example: angle 10 is index 5, so a single bed sends 37 and a
            // double bed 36; Math.round leaves these whole values unchanged.
            int targetTime = 30;
            if (checkArr != -1) {
                if (sp.bedMode().get().equals("0")) {
                    targetTime = Math.round(singleBedTimeArray[checkArr]);
                } else if (sp.bedMode().get().equals("1")) {
                    targetTime = Math.round(doubleBedTimeArray[checkArr]);
                }
                MyLogUtils.i("打鼾干预目标时间:" + targetTime);
            }
            changeAntiSnoreLevel(level, antiSnoreIntensity, antiSnoreMovement, antiSnorePackage, period, angle, targetTime);
        } else {
            DialogManager.getInstance().showToast(this, getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
        }
    }

    /**
     * Drives the UI from a level: 0 hides the options and unchecks the switch; 1–3 shows them,
     * checks the switch and highlights the matching row.
     */
    private void setAntiLevel(int finalLevel) {
        if (finalLevel == 0) {
            antiSnoreMainView.setVisibility(View.GONE);
            antiSwitchButton.setChecked(false);
        } else {
            antiSnoreMainView.setVisibility(View.VISIBLE);
            antiSwitchButton.setChecked(true);
            setAntiUI(finalLevel);
        }
    }

    /**
     * Highlights exactly one level row by showing its check image and coloring its text tipBlue,
     * with the others white; any other value, including 0, leaves the rows untouched.
     */
    private void setAntiUI(int finalLevel) {
        MyLogUtils.i("setAntiUI");
        MyLogUtils.i("finalLevel:" + finalLevel);
        switch (finalLevel) {
            case 3:
                highImage.setVisibility(View.INVISIBLE);
                middleImage.setVisibility(View.INVISIBLE);
                lowImage.setVisibility(View.VISIBLE);
                highText.setTextColor(getResources().getColor(R.color.white));
                middleText.setTextColor(getResources().getColor(R.color.white));
                lowText.setTextColor(getResources().getColor(R.color.tipBlue));
                break;
            case 2:
                highImage.setVisibility(View.INVISIBLE);
                middleImage.setVisibility(View.VISIBLE);
                lowImage.setVisibility(View.INVISIBLE);
                highText.setTextColor(getResources().getColor(R.color.white));
                middleText.setTextColor(getResources().getColor(R.color.tipBlue));
                lowText.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                highImage.setVisibility(View.VISIBLE);
                middleImage.setVisibility(View.INVISIBLE);
                lowImage.setVisibility(View.INVISIBLE);
                highText.setTextColor(getResources().getColor(R.color.tipBlue));
                middleText.setTextColor(getResources().getColor(R.color.white));
                lowText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Highlights the preset row for 10°, 20° or 30°; any other angle selects the custom row, whose
     * label then shows it, e.g. 15 becomes the Custom string, a space and "15°". Preset angles
     * reset the custom label to its plain text.
     */
    private void setAngleUI() {
        MyLogUtils.i("setAngleUI:" + angle);
        switch (angle) {
            case 30:
                Angle10Image.setVisibility(View.INVISIBLE);
                Angle20Image.setVisibility(View.INVISIBLE);
                Angle30Image.setVisibility(View.VISIBLE);
                AngleCustomImage.setVisibility(View.INVISIBLE);
                AngleCustom.setText(getString(R.string.CustomAngle));
                Angle10.setTextColor(getResources().getColor(R.color.white));
                Angle20.setTextColor(getResources().getColor(R.color.white));
                Angle30.setTextColor(getResources().getColor(R.color.tipBlue));
                AngleCustom.setTextColor(getResources().getColor(R.color.white));
                break;
            case 20:
                Angle10Image.setVisibility(View.INVISIBLE);
                Angle20Image.setVisibility(View.VISIBLE);
                Angle30Image.setVisibility(View.INVISIBLE);
                AngleCustomImage.setVisibility(View.INVISIBLE);
                AngleCustom.setText(getString(R.string.CustomAngle));
                Angle10.setTextColor(getResources().getColor(R.color.white));
                Angle20.setTextColor(getResources().getColor(R.color.tipBlue));
                Angle30.setTextColor(getResources().getColor(R.color.white));
                AngleCustom.setTextColor(getResources().getColor(R.color.white));
                break;
            case 10:
                Angle10Image.setVisibility(View.VISIBLE);
                Angle20Image.setVisibility(View.INVISIBLE);
                Angle30Image.setVisibility(View.INVISIBLE);
                AngleCustomImage.setVisibility(View.INVISIBLE);
                AngleCustom.setText(getString(R.string.CustomAngle));
                Angle10.setTextColor(getResources().getColor(R.color.tipBlue));
                Angle20.setTextColor(getResources().getColor(R.color.white));
                Angle30.setTextColor(getResources().getColor(R.color.white));
                AngleCustom.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                Angle10Image.setVisibility(View.INVISIBLE);
                Angle20Image.setVisibility(View.INVISIBLE);
                Angle30Image.setVisibility(View.INVISIBLE);
                AngleCustomImage.setVisibility(View.VISIBLE);
                AngleCustom.setText(getString(R.string.Custom) + " " + angle + "°");
                Angle10.setTextColor(getResources().getColor(R.color.white));
                Angle20.setTextColor(getResources().getColor(R.color.white));
                Angle30.setTextColor(getResources().getColor(R.color.white));
                AngleCustom.setTextColor(getResources().getColor(R.color.tipBlue));
                break;
        }
    }

    /**
     * Row clicks only change the level or angle fields and the highlight; nothing reaches the
     * server or the device until the confirm icon runs writeDeviceAntiInfo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same return path as onKeyDown: with flag set, the main screen is brought up
                // single-top with isFromLanguageActivity and hideSync set, then this screen
                // finishes.
                if (flag) {
                    Intent intent = new Intent(this, MainActivitySec_.class);
                    intent.putExtra("isFromLanguageActivity", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    Constants.hideSync = true;
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_confirm:
                writeDeviceAntiInfo();
                break;
            case R.id.rl_1:
                angle = 10;
                setAngleUI();
                break;
            case R.id.rl_2:
                angle = 20;
                setAngleUI();
                break;
            case R.id.rl_3:
                angle = 30;
                setAngleUI();
                break;
            case R.id.rl_4:
                showDialog();
                break;
            case R.id.rll_1:
                level = 1;
                setAntiUI(level);
                break;
            case R.id.rll_2:
                level = 2;
                setAntiUI(level);
                break;
            case R.id.rll_3:
                level = 3;
                setAntiUI(level);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only intercepts back when flag is true; otherwise default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && flag) {
            Intent intent = new Intent(this, MainActivitySec_.class);
            intent.putExtra("isFromLanguageActivity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Constants.hideSync = true;
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread; code 10030 closes this screen and every other code is ignored here,
     * including 1005 and 17 posted by changeAntiSnoreLevel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        if (message.getCode() == 10030) {
            finish();
        }
    }


    /**
     * Enables notifications on the notify characteristic of the given service, and only once that
     * succeeds writes data to the write characteristic, so the listener exists before the reply
     * arrives. Each call registers a new callback; on notify failure nothing is written.
     */
    public void notifyDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("anti snore page 通知成功");
                        writeDataToDevice(data, bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Every incoming packet is logged as two-digit hex and then checked
                        // against two formats below; one packet could match both checks.
                        StringBuffer dataStr = new StringBuffer();
                        for (int i = 0; i < data.length; i++) {
                            dataStr.append(toHexString1(data[i]) + "  ");
                        }
                        MyLogUtils.i("设备数据反馈:" + dataStr + "长度：" + data.length);
                        // Lift-time reply: bytes 2 and 3 are 06 87, and the time is the sum of the
                        // unsigned values of bytes 4 and 5. It is looked up in the table for the
                        // current bed mode, and on a hit the angle at the same index becomes both
                        // the screen's and the shared angle; e.g. 54 on a single bed gives 15°. A
                        // time not in the table leaves the angle unchanged.
                        if (toHexString1(data[2]).equals("06") && toHexString1(data[3]).equals("87")) {
                            int temp = byteToInteger(data[4]) + byteToInteger(data[5]);
                            MyLogUtils.i("目标抬起时间是：" + temp);
                            boolean isFind = false;
                            if (sp.bedMode().get().equals("0")) {
                                for (int i = 0; i < singleBedTimeArray.length; i++) {
                                    if ((int) singleBedTimeArray[i] == temp) {
                                        isFind = true;
                                        angle = angelArray[i];
                                        break;
                                    }
                                }
                            } else if (sp.bedMode().get().equals("1")) {
                                for (int i = 0; i < doubleBedTimeArray.length; i++) {
                                    if ((int) doubleBedTimeArray[i] == temp) {
                                        isFind = true;
                                        angle = angelArray[i];
                                        break;
                                    }
                                }
                            }
                            if (isFind) {
                                MyLogUtils.i("找到目标，角度是:" + angle);
                                Constants.antiSnoreAngle = angle;
                                setAngleUI();
                            }
                            MyLogUtils.i("22222============DataUtilSec.buildAntiSnoreQuery");
                            // After each such reply the anti-snore query goes to the first
                            // connected device, again enabling notifications before the write.
                            notifyDevice(DataUtilSec.buildAntiSnoreQuery(), BlueToothUtilSec.getAllConnectedDevice().get(0));
                        }
                        // Level-settings reply: first byte is -124 as a signed byte (0x84
                        // unsigned) and the packet is exactly 18 bytes. Byte 2 selects level 1–3,
                        // and sensitivity and upper limit come from bytes 6–8 and 9–11 at that
                        // level's offset; any other byte-2 value stores OFF and level 0 with both
                        // values 0.
                        if (Byte.toString(data[0]).equals("-124") && data.length == 18) {
                            MyLogUtils.i("进入了84 0f");
                            int sensitivity = 0;
                            int strength = 0;
                            int targetLever = 0;
                            int max_sum = 0;
                            switch (toHexString1(data[2])) {
                                case "01":
                                    sensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[6]));
                                    max_sum = CommunicationUtilSec.HexStringToInt(toHexString1(data[9]));
                                    targetLever = 1;
                                    strength = 1;
                                    break;
                                case "02":
                                    sensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[7]));
                                    max_sum = CommunicationUtilSec.HexStringToInt(toHexString1(data[10]));
                                    targetLever = 2;
                                    strength = 2;
                                    break;
                                case "03":
                                    sensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[8]));
                                    max_sum = CommunicationUtilSec.HexStringToInt(toHexString1(data[11]));
                                    targetLever = 3;
                                    strength = 3;
                                    break;
                                default:
                                    break;
                            }
                            // The label follows the level mapping on the level field (1 HIGH, 2
                            // MID, 3 LOW) and defaults to OFF.
                            String finalLever = "OFF";
                            switch (targetLever) {
                                case 2:
                                    finalLever = "MID";
                                    break;
                                case 3:
                                    finalLever = "LOW";
                                    break;
                                case 1:
                                    finalLever = "HIGH";
                                    break;
                            }
                            // Both the label and the numeric level are saved, so the next visit's
                            // initView restores this level from sp.
                            SpUtil.getInstance().putString("sp_level", finalLever);
                            sp.antiSnoreLevel().put(String.valueOf(strength));
                            MyLogUtils.i("targetLevel:" + targetLever);
                            MyLogUtils.i("showLevel:" + finalLever);
                            MyLogUtils.i("antiSnorePackage:" + targetLever);
                            MyLogUtils.i("antiSnoreUpper:" + max_sum);
                            int step = CommunicationUtilSec.HexStringToInt(toHexString1(data[15]));
                            // The trigger string joins step, sensitivity, upper limit and byte 2
                            // with hyphens; for byte 2 = 02 it draws on bytes 15, 7, 10 and 2.
                            String str = step + "-" + sensitivity + "-" + max_sum + "-" + CommunicationUtilSec.HexStringToInt(toHexString1(data[2]));
                            SpUtil.getInstance().putString("sp_trigger", str);
                            MyLogUtils.i("antiSnoreTrigger:" + str);

                        }
                    }
                });
    }

    /**
     * Writes the whole array to the write characteristic of the same service; success and failure
     * are only logged, so callers get no result.
     */
    private void writeDataToDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    /**
     * Formats a byte as two lowercase hex digits of its unsigned value: -124 gives "84" and 6
     * gives "06"; the & 0xFF keeps sign extension from yielding "ffffff84".
     */
    private String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    /**
     * Reads the connected list straight from BleManager, while other paths use
     * BlueToothUtilSec.getAllConnectedDevice; the success path below uses both.
     */
    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    /**
     * Sends the settings to the server first and only touches the device after a verified
     * response. With level 0, every intensity field and the angle are sent as 0 whatever was
     * passed. A loading dialog is shown before the request, and because the OkHttp callback may
     * run off the main thread, view work is posted with runOnUiThread.
     */
    public void changeAntiSnoreLevel(int finalLevel, int antiSnoreIntensity, int antiSnoreMovement, int antiSnorePackage, int period, int angle, int targetTime) {
        JsonObject object = new JsonObject();
        object.addProperty("device_id", sp.deviceID().get());
        object.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        object.addProperty("anti_snore_level", finalLevel);
        if (finalLevel != 0) {
            object.addProperty("anti_snore_intensity", antiSnoreIntensity);
            object.addProperty("anti_snore_movement", antiSnoreMovement);
            object.addProperty("anti_snore_package", antiSnorePackage);
            object.addProperty("anti_snore_period", period);
            object.addProperty("anti_snore_angle", angle);
        } else {
            object.addProperty("anti_snore_intensity", 0);
            object.addProperty("anti_snore_movement", 0);
            object.addProperty("anti_snore_package", 0);
            object.addProperty("anti_snore_period", 0);
            object.addProperty("anti_snore_angle", 0);
        }
        DialogManager.getInstance().showLoading(AntiSnoreActivity.this, getResources().getString(R.string.Loading));
        HttpUtil.getInstants().setAntiSnoreInformation(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only posts event 1005; this path does not dismiss the loading
                // dialog itself.
                EventBus.getDefault().post(new HttpEventMessageSec(1005, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A 401 closes the response and posts event 17; any other status reads the body
                // once into string, which is reused below.
                if (401 == (response.code())) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    final String string = new String(response.body().bytes());
                    // Token failure posts event 17 and stops; if isTokenFail throws on the body,
                    // the loading dialog is dismissed and the raw body is shown as an error.
                    try{
                        if (HttpUtil.isTokenFail(string)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                    }catch (Exception e){
                        DialogManager.getInstance().dismissLoading();
                        ShowErrorMessage.getInstant().showDetailInfoError(AntiSnoreActivity.this, string);
                        return;
                    }

                    MyLogUtils.i("anti 更新设备信息成功2：" + string);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (HttpUtil.getInstants().verifyResponse(response.code(), string)) {
                                // With the switch on, the level packet goes out immediately and
                                // the bed-type packet with the lift time 2500 ms later, rechecking
                                // the connection and taking the speed and down values from
                                // Constants.bedTypeModel. The saved angle is updated only when a
                                // device was connected.
                                if (antiSwitchButton.isChecked()) {
                                    MyLogUtils.i("进入打鼾干预设置 open :");
                                    if (getAllConnectedDevice().size() > 0) {
                                        MyLogUtils.i("写入打鼾干预强度指令");
                                        notifyDevice(DataUtilSec.buildAntiSnoreData(finalLevel, antiSnoreIntensity, antiSnorePackage, period, antiSnoreMovement), getAllConnectedDevice().get(0));
                                        int targetTimeT = targetTime;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyLogUtils.i("写入打鼾干预角度指令");
                                                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                                    notifyDevice(DataUtilSec.buildBedTypeData(targetTimeT, Constants.bedTypeModel.getLiftSpeed(), Constants.bedTypeModel.getDownTime(), Constants.bedTypeModel.getDownSpeed()), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                                }
                                            }
                                        }, 2500);

                                        // Uses the field, not the angle parameter, so a row tapped
                                        // while the request was in flight is the angle that gets
                                        // stored.
                                        sp.antiSnoreAngle().put(AntiSnoreActivity.this.angle);
                                        Constants.antiSnoreAngle = AntiSnoreActivity.this.angle;
                                    }
                                } else {
                                    // With the switch off only the level packet is sent, carrying
                                    // level 0 and zeroed values when it comes from
                                    // writeDeviceAntiInfo.
                                    MyLogUtils.i("进入打鼾干预设置 close :");
                                    if (getAllConnectedDevice().size() > 0) {
                                        MyLogUtils.i("进入打鼾干预设置");
                                        notifyDevice(DataUtilSec.buildAntiSnoreData(finalLevel, antiSnoreIntensity, antiSnorePackage, period, antiSnoreMovement), getAllConnectedDevice().get(0));
                                    }
                                }
                                // The level is saved and the success toast shown 1500 ms later
                                // even if no device was connected; the toast can appear before the
                                // 2500 ms bed-type write.
                                sp.antiSnoreLevel().put(String.valueOf(finalLevel));
                                Constants.isUpdateAntiSnore = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().dismissLoading();
                                        DialogManager.getInstance().showSuccessToast(AntiSnoreActivity.this, getString(R.string.Success));
                                    }
                                }, 1500);

                            } else {
                                // Unverified response: the body is parsed as JSON and its integer
                                // "code" field is passed to the error display, so the body must
                                // contain that field.
                                JsonObject object = new Gson().fromJson(string, JsonObject.class);
                                DialogManager.getInstance().dismissLoading();
                                ShowErrorMessage.getInstant().showDetailError(AntiSnoreActivity.this, object.get("code").getAsInt());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Unsigned value of a byte: -1 becomes 255 and 0x84 becomes 132; byte arguments are boxed to
     * Byte automatically.
     */
    public static Integer byteToInteger(Byte b) {
        return b & 0xFF; // 将byte转为无符号数值
    }


}

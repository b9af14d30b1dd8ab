/*
 * Runs the bed settings screen from three sources: preferences read at create and resume time,
 * presenter callbacks through the IMyBedFragmentViewSec methods, and EventBus codes that HTTP
 * callbacks post from background threads. Once the layout is set, init wires the data-storage
 * switch and the alarm dialog. Each onResume registers for events again, rebuilds the version
 * dialog and schedules dealDataStorage. Changing the base series is a chain: getBedType fetches
 * the parameters and posts 1113, disposeEvent calls updateDevice, which posts 1003, and
 * disposeEvent then stores and shows the name. Device commands go through notifyDevice, whose one
 * reply handler parses several frame types into fields, preferences and Constants that
 * showVersionDetails, showAlarmDialog and the version icon read later.
 */
package com.belririo.ergosportive.second.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyBedFragmentViewSec;
import com.belririo.ergosportive.second.adapter.BedNameAdapter;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.present.MyBedFragmentPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.LocationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的床设置
 * Settings hub for the bound bed, opened from the account tab and from the data-storage
 * notification: remote style, bed side, base series, anti-snore level, alarms, authorizing
 * another user, mattress thickness, firmware, the data-storage switch and unbinding. It does the
 * job of MyBedFragmentSec as an activity: HTTP callbacks report through EventBus codes that
 * disposeEvent handles on the main thread, and the bed is reached through notify-then-write
 * exchanges with the first connected BLE device.
 * The "isAuthorized" extra (an int, -1 when unknown) is the IS_AUTHORIZED value of the account
 * tab; 2 hides the entries an authorized user may not change.
 */
@EActivity
public class MyBedActivitySec extends BaseActivitySec implements IMyBedFragmentViewSec {
    @Pref
    SPUtil_ sp;
    /**
     * Initialized with this activity on every onResume and handed each EventBus event before
     * disposeEvent checks its own codes. The remote style, anti-snore level and unbind actions are
     * delegated to it.
     */
    @Bean
    MyBedFragmentPresenterSec myBedFragmentPresenterSec;

    @ViewById(R.id.iv_back)
    ImageView iv_back;
    /**
     * Root layout whose direction init sets to RTL for Hebrew and to LTR for every other language.
     * The bottom sheets set their own root the same way.
     */
    @ViewById(R.id.ll_main)
    LinearLayout llMain;
    @ViewById(R.id.bed_sec_view)
    View sleepSettingView;
    @ViewById(R.id.my_bed_all_setting_view)
    LinearLayout myBedAllSettingView;
    @ViewById(R.id.tv_mybedId)
    TextView tvMybedId;
    /**
     * 型号
     */
    @ViewById(R.id.tv_mybed_bedsize)
    TextView tvBedSize;
    /**
     * Clickable base series row handled by gotoUpdateBaseSeries. setAuthorizedView makes it
     * unclickable for authorized users.
     */
    @ViewById(R.id.tv_mybed_update_base_series)
    RelativeLayout rlMybedBedSeries;
    /**
     * Bed side row. It is shown only through showDoubleView and made unclickable for authorized
     * users.
     */
    @ViewById(R.id.rl_mybed_bedside)
    RelativeLayout rlMybedBedside;
    /**
     * Bed side label. The bed side sheet reads this text back to decide which button to highlight,
     * so the text doubles as the current selection.
     */
    @ViewById(R.id.tv_mybed_bedside)
    TextView tvBedSide;
    @ViewById(R.id.bed_side_bed_line)
    View bedSideBedLine;
    @ViewById(R.id.rl_remote_style)
    RelativeLayout rlRelativeRemote;
    /**
     * Remote style label holding L, M or H. The remote style sheet reads it back to pick the
     * highlighted button.
     */
    @ViewById(R.id.tv_remote_style_real)
    TextView tvRemoteStyleReal;
    @ViewById(R.id.rl_anti_snore)
    RelativeLayout rlAntiSnore;
    /**
     * Anti-snore label. Its localized text is read back by the anti-snore sheet, and -124 device
     * frames overwrite it directly.
     */
    @ViewById(R.id.tv_anti_snore_real)
    TextView tvAntiSnoreReal;
    @ViewById(R.id.rl_anti_snore_line)
    View antiSnoreLine;
    @ViewById(R.id.rl_mybed_alarm)
    RelativeLayout getRlMybedHelpCenter;
    RelativeLayout rl_mybed_alarm;
    /**
     * Authorize row, hidden for authorized users together with its divider.
     */
    @ViewById(R.id.rl_mybed_authorize)
    RelativeLayout rlMybedAuthorize;
    @ViewById(R.id.bed_side_bed_line2)
    View authorizeBedLine;
    @ViewById(R.id.rl_profile_thickness)
    RelativeLayout rlProfileThickness;
    /**
     * Thickness value text, filled only through setThickness.
     */
    @ViewById(R.id.tv_profile_thickness)
    TextView tv_thickness;
    @ViewById(R.id.thickness_line)
    View thickness_line;
    /**
     * Bed setup row. Its click runs bedSetup's camera, Bluetooth and location checks before
     * opening the QR scanner.
     */
    @ViewById(R.id.rl_mybed_bed_setup)
    RelativeLayout rlMybedBedSetup;
    /**
     * Data-storage switch. Its state comes from the storage mark in init and on event 55000. A
     * user change goes to the device first and reaches the server only after the device replies.
     */
    @ViewById(R.id.s_profile_data_storage)
    Switch sDataStorage;
    /**
     * 硬件版本号
     */
    @ViewById(R.id.tv_my_hardware_version)
    TextView tvHardwareVersion;
    /**
     * New-version icon. offerHardwareUpdate checks its visibility before offering an update, so it
     * also acts as the update flag.
     */
    @ViewById(R.id.iv_new_hardware)
    ImageView ivNewHardware;
    /**
     * Unbind row, shown only through showUnbind for users whose level is not 2.
     */
    @ViewById(R.id.rl_mybed_unbindBed)
    RelativeLayout rlUnbindBed;
    /**
     * Divider under the unbind row, hidden and shown together with it.
     */
    @ViewById(R.id.viewLast)
    View viewLast;
    /**
     * Row arrows. init turns all nine by 180 degrees for Hebrew, and setAuthorizedView hides iv1,
     * iv3 and iv6 for authorized users.
     */
    @ViewById(R.id.iv_1)
    ImageView iv1;
    @ViewById(R.id.iv_2)
    ImageView iv2;
    @ViewById(R.id.iv_3)
    ImageView iv3;
    @ViewById(R.id.iv_3_1)
    ImageView iv_3_1;
    @ViewById(R.id.iv_4)
    ImageView iv4;
    @ViewById(R.id.iv_5)
    ImageView iv5;
    @ViewById(R.id.iv_6)
    ImageView iv6;
    @ViewById(R.id.iv_7)
    ImageView iv7;
    @ViewById(R.id.iv_7_2)
    ImageView iv_7_2;
    /**
     * Bound from the screen's own layout when it holds them; the detail dialog, built in onResume,
     * replaces the version fields with its own views.
     */
    @ViewById
    TextView updating_progress, updating_type, tv_mcu_flash, bt_value, mcu_value, dsp_value;
    /**
     * Bound like the fields above, then rebound in onResume to the version dialog's own view.
     */
    @ViewById(R.id.tv_magnification_value)
    TextView magnification_value;
    @ViewById
    TextView out_bed_king_value, out_bed_queen_value;
    /**
     * Not bound from the screen layout. These exist only in the version dialog and are assigned in
     * onResume, so they are null until the first resume.
     */
    TextView tvDebug, tvAntiSnoreLevel, tvAntiSnoreTrigger, tvSensorReal;

    /**
     * Set to this activity in onCreate and used wherever a Context or Activity is needed,
     * including inside HTTP callbacks.
     */
    private Context context;
    /**
     * Inflated again on every onResume in the theme given by mode. It holds the version,
     * out-of-bed, magnification and anti-snore views.
     */
    private View popView_version_detail;
    private View popView_alarm;
    /**
     * Created again on every onResume and shown only by showVersionDetails.
     */
    private AlertDialog version_detail_popDialog;
    /**
     * Created once in init. showAlarmDialog fills its six rows and shows it.
     */
    private AlertDialog alarm_popDialog;
    /**
     * Bed-type parameters taken from the matching getBedType entry. updateDevice sends these same
     * values to the server, so they hold whatever the last matching getBedType stored.
     */
    private int downTime, downSpeed, liftTime, liftSpeed;
    /**
     * Remote type code of the matching entry. getBedType sets it to null before each search, so
     * null means no entry matched.
     */
    private String remoteStr;
    private boolean isClickCancel = false;
    /**
     * Re-entry guards for the bottom sheets: firstIn is for remote style, firstIn2 for anti-snore,
     * firstIn3 for base series and firstIn4 for bed side. Each is 1 while its sheet is open.
     */
    private int firstIn = 0, firstIn2 = 0, firstIn3 = 0, firstIn4 = 0;
    /**
     * Theme name from the sp_theme preference. Only the value "dark" picks the dark layouts, and
     * any other value picks the light ones.
     */
    private String mode;
    /**
     * From the "isAuthorized" extra, reloaded from IS_AUTHORIZED by event 10026. A value of 2
     * hides the editing entries.
     */
    private int isAuthorized = -1;
    private DialogHelperSec dialogHelperSec;
    /**
     * Codes of components whose device version is below the configured one: "3" for BT, "1" for
     * DSP, "2" for MCU, as filled by the -117 reply. The set is published to Constants.mSet2.
     */
    Set<String> mSet2 = new HashSet<>();
    /**
     * Filled from the -115 reply. While they are still empty, the detail dialog falls back to the
     * stored preferences.
     */
    String DeviceLeftBedKing = "", DeviceLeftBedQueue = "", deviceMagnification = "";

    /**
     * Alarm slots from the device's -125 replies, in arrival order. Index 0 is the first reply,
     * and showAlarmDialog uses it to decide whether any alarm exists.
     */
    private List<AlarmDetail> alarmDetailList = new ArrayList<>();
    /**
     * Per-slot views of the alarm dialog, assigned in init. Slots 1 to 6 show list indices 0 to 5,
     * and the mac fields show the weekday text.
     */
    private TextView tv_item_myalarm_name1, tv_item_myalarm_name2, tv_item_myalarm_name3, tv_item_myalarm_name4, tv_item_myalarm_name5, tv_item_myalarm_name6;
    private TextView tv_item_myalarm_position1, tv_item_myalarm_position2, tv_item_myalarm_position3, tv_item_myalarm_position4, tv_item_myalarm_position5, tv_item_myalarm_position6;
    private TextView s_myalarm_vibration1, s_myalarm_vibration2, s_myalarm_vibration3, s_myalarm_vibration4, s_myalarm_vibration5, s_myalarm_vibration6;
    private TextView tv_item_myalarm_mac1, tv_item_myalarm_mac2, tv_item_myalarm_mac3, tv_item_myalarm_mac4, tv_item_myalarm_mac5, tv_item_myalarm_mac6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The theme decides the dark or light dialogs below. A missing preference means dark.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The extra is used when present. Otherwise the stored IS_AUTHORIZED value applies, and -1
        // when neither exists. This runs before the layout is set because init, which runs once
        // the views are bound, reads both isAuthorized and mode.
        isAuthorized = getIntent().getIntExtra("isAuthorized", SpUtil.getInstance().getInt("IS_AUTHORIZED", -1));
        // Setting the layout is what lets the @ViewById fields bind and the @AfterViews init run,
        // so the fields read above are ready by then.
        setContentView(R.layout.activity_mybed_sec);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        // Initialized again on every resume, after this activity has registered for events.
        myBedFragmentPresenterSec.init(this);
        // The version dialog is rebuilt on every resume from the current theme.
        if (mode.equals("dark")) {
            popView_version_detail = LayoutInflater.from(context).inflate(R.layout.pop_hardware_version_sec_dark, null);
        } else {
            popView_version_detail = LayoutInflater.from(context).inflate(R.layout.pop_hardware_version_sec, null);
        }
        bt_value = popView_version_detail.findViewById(R.id.bt_value);
        mcu_value = popView_version_detail.findViewById(R.id.mcu_value);
        dsp_value = popView_version_detail.findViewById(R.id.dsp_value);
        tv_mcu_flash = popView_version_detail.findViewById(R.id.tv_mcu_flash);
        // tvDebug, the anti-snore fields and the sensor field exist only in this dialog, so
        // showVersionDetails depends on this block having run.
        tvDebug = popView_version_detail.findViewById(R.id.tv_debug);
        magnification_value = popView_version_detail.findViewById(R.id.tv_magnification_value);
        out_bed_king_value = popView_version_detail.findViewById(R.id.out_bed_king_value);
        out_bed_queen_value = popView_version_detail.findViewById(R.id.out_bed_queen_value);
        tvAntiSnoreLevel = popView_version_detail.findViewById(R.id.tv_anti_snore_level);
        tvAntiSnoreTrigger = popView_version_detail.findViewById(R.id.tv_anti_snore_trigger);
        tvSensorReal = popView_version_detail.findViewById(R.id.tv_sensor_real);
        version_detail_popDialog = new AlertDialog.Builder(context).create();
        version_detail_popDialog.setView(popView_version_detail);
        // Color 0 is fully transparent, so only the inflated layout's own background shows around
        // the content.
        version_detail_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Tapping outside or pressing back closes the dialog. It is filled with fresh values on
        // each long press.
        version_detail_popDialog.setCanceledOnTouchOutside(true);
        version_detail_popDialog.setCancelable(true);

        // Sends any pending data-storage choice to the device two seconds later.
        dealDataStorage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, events are not delivered to this screen, so an HTTP reply that arrives
        // after the user left is not handled here.
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Authorized users (2) lose the bed side, model, anti-snore, unbind, alarm, authorize and
     * thickness entries and the data-storage switch. Any other value restores them, except the
     * unbind row, which follows showUnbind and hideUnbind.
     */
    private void setAuthorizedView() {
        // Only 2 takes this branch. -1, 0 and every other value take the else branch.
        if (isAuthorized == 2) {
            iv1.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            rlUnbindBed.setVisibility(View.GONE);
            rl_mybed_alarm.setVisibility(View.GONE);
            viewLast.setVisibility(View.GONE);
            rlMybedAuthorize.setVisibility(View.GONE);
            authorizeBedLine.setVisibility(View.GONE);
            rlProfileThickness.setVisibility(View.GONE);
            thickness_line.setVisibility(View.GONE);

            // With the arrows hidden, the bed side, model and anti-snore labels get an 8dp end
            // margin.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvBedSide.getLayoutParams();
            layoutParams1.setMarginEnd(DensityUtil.dp2px(context, 8));
            tvBedSide.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvBedSize.getLayoutParams();
            layoutParams2.setMarginEnd(DensityUtil.dp2px(context, 8));
            tvBedSize.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvAntiSnoreReal.getLayoutParams();
            layoutParams4.setMarginEnd(DensityUtil.dp2px(context, 8));
            tvAntiSnoreReal.setLayoutParams(layoutParams4);

            // The row click handlers do not check isAuthorized themselves. Turning off
            // clickability here is what blocks them.
            rlMybedBedside.setClickable(false);
            rlMybedBedSeries.setClickable(false);
            rlAntiSnore.setClickable(false);
            // Besides being disabled, the switch is dimmed to half opacity.
            sDataStorage.setEnabled(false);
            sDataStorage.setClickable(false);
            sDataStorage.setAlpha(0.5f);
        } else {
            // The end margins set in the branch above are not changed back here.
            iv1.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            rl_mybed_alarm.setVisibility(View.VISIBLE);
            rlMybedAuthorize.setVisibility(View.VISIBLE);
            authorizeBedLine.setVisibility(View.VISIBLE);
            rlProfileThickness.setVisibility(View.VISIBLE);
            thickness_line.setVisibility(View.VISIBLE);
            rlMybedBedside.setClickable(true);
            rlMybedBedSeries.setClickable(true);
            rlAntiSnore.setClickable(true);
            sDataStorage.setEnabled(true);
            sDataStorage.setClickable(true);
            sDataStorage.setAlpha(1.0f);
        }
    }

    /**
     * 授权床位
     * As the drawer's authorize entry: a bed shared by both sides (bedSide 2) must first give one
     * half away, otherwise the owner's code is requested and shown as a QR image (event 10019).
     * Without a bed the scanner opens to join someone else's bed.
     */
    @Click(R.id.rl_mybed_authorize)
    void goAuthorize() {
        // Here a device ID of 8 or more characters counts as bound. The other checks in this class
        // need more than 8.
        if (sp.deviceID().get().length() >= 8) {
            // Bed side "2" is the alone choice of the bed side sheet. The extra names the left
            // side as the side to give away.
            if (sp.bedSide().get().equals("2")) {
                Intent intent = new Intent(this, AuthorizedNotAllowedActivity_.class);
                intent.putExtra("now_side", getString(R.string.LeftSide));
                startActivity(intent);
            } else {
                requestAuthorizeCode();
            }
        } else {
            // The scanner gets isScan false and the user's sub. goScan passes only isScan true.
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("isScan", false);
            intent.putExtra("sub", sp.sub().get());
            startActivity(intent);
        }
    }

    /**
     * Both outcomes post 10019 from the HTTP callback thread; success carries the "data" object.
     */
    private void requestAuthorizeCode() {
        // Body keys are user_id and device_id. disposeEvent dismisses the loading dialog shown
        // next on either 10019 outcome.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("device_id", sp.deviceID().get());
        DialogManager.getInstance().showLoading(context, getString(R.string.Loading));
        HttpUtil.getInstants().getAuthorizedInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, which is then both logged and parsed.
                String responseResult = new String(response.body().bytes());
                MyLogUtils.i("获取授权码成功：" + responseResult);
                // Parsed before verification so that the error branch can read the server's code
                // field.
                JsonObject result = new Gson().fromJson(responseResult, JsonObject.class);
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseResult)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.SUCCESS, result.getAsJsonObject("data")));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
                    // A null parse result, as Gson gives for an empty body, skips the error
                    // message. The FAILURE event is posted in any case.
                    if (result != null && result.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(MyBedActivitySec.this, result.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * 修改床垫厚度
     * The body and mattress profile holds the thickness; it calibrates the bed again.
     */
    @Click(R.id.rl_profile_thickness)
    void forwardModifyThickness() {
        startActivity(new Intent(this, SelectWeightAndThicknessActivitySec_.class));
    }

    /**
     * 控制盒版本
     * Shows the control box's name and version.
     */
    @LongClick(R.id.rl_hardware_update2)
    void showControlBoxVersion() {
        // A stored control box version of 0 is treated as no device. The toast replaces the
        // dialog.
        if (sp.controlBoxVersion().get() == 0) {
            ToastUtil.setToastView(context, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            return;
        }
        // The title is the stored control box name, and the text is the version with a V prefix:
        // 12 shows as "V12".
        CustomDialogManager.getInstance().createDialog5(context).showToastButtonDialog(sp.controlBoxName().get(),
                "V" + sp.controlBoxVersion().get(), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * 控制盒升级
     * Offered when the server has a newer control box version and the user is not authorized.
     * Confirm posts 1303, on which the main screen downloads and flashes the control box.
     */
    @Click(R.id.rl_hardware_update2)
    void offerControlBoxUpdate() {
        // All three must hold: the server version is higher than the device version, the device
        // version is above 0, and the stored IS_AUTHORIZED is not 2. Otherwise the tap does
        // nothing.
        if (sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get() && sp.controlBoxVersion().get() > 0
                && SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) != 2) {
            CustomDialogManager.getInstance().createDialog3(context).show2ButtonDialog(getString(R.string.UpdateBed), getString(R.string.BedUpdateDesc),
                    getString(R.string.Cancel), getString(R.string.Confirm),
                    new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                            EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
        }
    }

    @AfterViews
    void init() {
        dialogHelperSec = DialogHelperSec.getIntant();
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // Rotating each arrow icon by 180 degrees turns it around, so it points along the RTL
            // direction.
            iv1.setRotation(180f);
            iv2.setRotation(180f);
            iv3.setRotation(180f);
            iv4.setRotation(180f);
            iv5.setRotation(180f);
            iv6.setRotation(180f);
            iv7.setRotation(180f);
            iv_7_2.setRotation(180f);
            iv_3_1.setRotation(180f);
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        //存储数据开关设置状态
        String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
        // Mark "0", the default, leaves the switch as the layout defines it. Only "1" and "2"
        // change it, and dealDataStorage later sends the same mark to the device.
        if (mark.equals("1")) {
            sDataStorage.setChecked(true);
        } else if (mark.equals("2")) {
            sDataStorage.setChecked(false);
        }


        // The initial state above is set before this listener is attached, so it never reaches the
        // listener.
        sDataStorage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calls to setChecked from code also reach this listener. Only changes made by the
                // user's own touch are handled.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Turning storage on sends the command at once, with no confirmation, unlike
                // turning it off.
                if (isChecked) {
                    // A set isClickCancel only clears the flag and sends nothing to the device.
                    if (!isClickCancel) {
                        if (BleManager.getInstance().isBlueEnable()) {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                // The command always goes to the first connected device. With no
                                // device, or with Bluetooth off, the switch is reverted and a
                                // toast explains why.
                                notifyDevice(DataUtilSec.buildStorageDataSet(1), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            } else {
                                DialogManager.getInstance().showToast(context, getString(R.string.PleaseConnectADevice));
                                setStorageSwitchChecked(0);
                            }
                        } else {
                            DialogManager.getInstance().showToast(context, getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
                            setStorageSwitchChecked(0);
                        }
                    } else {
                        isClickCancel = false;
                    }
                } else {
                    // Turning off checks the same two conditions as turning on, in the same order:
                    // Bluetooth first, then a connected device.
                    if (BleManager.getInstance().isBlueEnable()) {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                            // Turning storage off needs a confirmation first. Cancel puts the
                            // switch back on.
                            CustomDialogManager.getInstance().createDialog2(context).show2ButtonDialog(getString(R.string.DataStorage), getString(R.string.DataStorageTip), getString(R.string.Cancel), getString(R.string.Confirm),
                                    new CustomDialogManager.DialogClickListener() {
                                        @Override
                                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                            // The new state is saved on the server only after the
                                            // device answers with a 7-byte -112 frame, see
                                            // onCharacteristicChanged.
                                            notifyDevice(DataUtilSec.buildStorageDataSet(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                        }

                                        @Override
                                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                                            // The switch goes back on from code, which the
                                            // pressed check above ignores.
                                            setStorageSwitchChecked(1);
                                            alertDialog.dismiss();
                                        }
                                    });
                        } else {
                            DialogManager.getInstance().showToast(context, getString(R.string.PleaseConnectADevice));
                            setStorageSwitchChecked(1);
                        }
                    } else {
                        DialogManager.getInstance().showToast(context, getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
                        setStorageSwitchChecked(1);
                    }
                }
            }
        });
        // Read-only dialog listing the six alarm slots reported by the device.
        if (mode.equals("dark")) {
            popView_alarm = LayoutInflater.from(context).inflate(R.layout.pop_alarm_dark, null);
        } else {
            popView_alarm = LayoutInflater.from(context).inflate(R.layout.pop_alarm, null);
        }
        // The OK button only closes the dialog. The six rows are read-only text.
        Button btn_ok = popView_alarm.findViewById(R.id.btn_ok);
        tv_item_myalarm_name1 = popView_alarm.findViewById(R.id.tv_item_myalarm_name1);
        tv_item_myalarm_name2 = popView_alarm.findViewById(R.id.tv_item_myalarm_name2);
        tv_item_myalarm_name3 = popView_alarm.findViewById(R.id.tv_item_myalarm_name3);
        tv_item_myalarm_name4 = popView_alarm.findViewById(R.id.tv_item_myalarm_name4);
        tv_item_myalarm_name5 = popView_alarm.findViewById(R.id.tv_item_myalarm_name5);
        tv_item_myalarm_name6 = popView_alarm.findViewById(R.id.tv_item_myalarm_name6);
        tv_item_myalarm_position1 = popView_alarm.findViewById(R.id.tv_item_myalarm_position1);
        tv_item_myalarm_position2 = popView_alarm.findViewById(R.id.tv_item_myalarm_position2);
        tv_item_myalarm_position3 = popView_alarm.findViewById(R.id.tv_item_myalarm_position3);
        tv_item_myalarm_position4 = popView_alarm.findViewById(R.id.tv_item_myalarm_position4);
        tv_item_myalarm_position5 = popView_alarm.findViewById(R.id.tv_item_myalarm_position5);
        tv_item_myalarm_position6 = popView_alarm.findViewById(R.id.tv_item_myalarm_position6);

        s_myalarm_vibration1 = popView_alarm.findViewById(R.id.s_myalarm_vibration1);
        s_myalarm_vibration2 = popView_alarm.findViewById(R.id.s_myalarm_vibration2);
        s_myalarm_vibration3 = popView_alarm.findViewById(R.id.s_myalarm_vibration3);
        s_myalarm_vibration4 = popView_alarm.findViewById(R.id.s_myalarm_vibration4);
        s_myalarm_vibration5 = popView_alarm.findViewById(R.id.s_myalarm_vibration5);
        s_myalarm_vibration6 = popView_alarm.findViewById(R.id.s_myalarm_vibration6);

        tv_item_myalarm_mac1 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac1);
        tv_item_myalarm_mac2 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac2);
        tv_item_myalarm_mac3 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac3);
        tv_item_myalarm_mac4 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac4);
        tv_item_myalarm_mac5 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac5);
        tv_item_myalarm_mac6 = popView_alarm.findViewById(R.id.tv_item_myalarm_mac6);
        // Built once here, unlike the version dialog, which is rebuilt on every resume. A theme
        // change after init does not reach this dialog.
        alarm_popDialog = new AlertDialog.Builder(context).create();
        alarm_popDialog.setView(popView_alarm);
        alarm_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alarm_popDialog.setCanceledOnTouchOutside(true);
        alarm_popDialog.setCancelable(true);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarm_popDialog.dismiss();
            }
        });
        // A long press queries the device's alarms. The list is cleared first because the dialog
        // opens when exactly six replies have been collected.
        rl_mybed_alarm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                alarmDetailList.clear();
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    // Without a connected device the list is still cleared, but no query is sent
                    // and no dialog appears.
                    notifyDevice(DataUtilSec.buildQueryAlarm(), BlueToothUtilSec.getAllConnectedDevice().get(0));
                }
                // Returning true consumes the long press, so the row's click handler, which opens
                // the alarm list, does not also fire.
                return true;
            }
        });
        // Runs last, after every view it touches has been bound. Event 10026 runs it again.
        setAuthorizedView();
    }

    /**
     * Used within this class to put the switch back after a refused or cancelled change.
     */
    @Override
    public void setStorageSwitchChecked(int i) {
        // 0 unchecks the switch; any other value checks it.
        if (i == 0) {
            sDataStorage.setChecked(false);
        } else {
            sDataStorage.setChecked(true);
        }
    }

    /**
     * Also makes the label visible again after hideTextNewVersion.
     */
    @Override
    public void setHardwareVersion(String s) {
        tvHardwareVersion.setVisibility(View.VISIBLE);
        tvHardwareVersion.setText(s);
    }

    /**
     * offerHardwareUpdate tests this icon's visibility, so showing it also enables the update
     * dialog on the next tap.
     */
    @Override
    public void showNewVersion() {
        ivNewHardware.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHardwareVersion.getLayoutParams();
        // The wider end margin leaves room for the new-version icon. hideNewVersion restores
        // 8dp.
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, 38));
        tvHardwareVersion.setLayoutParams(layoutParams);
    }

    /**
     * Once the icon is hidden, taps on the version row do nothing, because offerHardwareUpdate
     * checks the icon first.
     */
    @Override
    public void hideNewVersion() {
        ivNewHardware.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHardwareVersion.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, 8));
        tvHardwareVersion.setLayoutParams(layoutParams);
    }

    @Override
    public void hideTextNewVersion() {
        tvHardwareVersion.setVisibility(View.GONE);
    }

    @Override
    public void showTextNewVersion() {
        tvHardwareVersion.setVisibility(View.VISIBLE);
    }

    @Click(R.id.tv_mybed_update_base_series)
    void gotoUpdateBaseSeries() {
        // A device ID longer than 8 characters counts as a bound bed, here as in unbindBed and
        // setAntiSnoreValue. A connected device is also required.
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            // The guard stays at 1 until the sheet's dismiss listener resets it, so repeated taps
            // open only one sheet.
            if (firstIn3 == 0) {
                firstIn3 = firstIn3 + 1;
                showSelectBaseSeriesDialog();
            }
        } else {
            // With no bound bed but a connected device and Bluetooth on, neither toast fires and
            // nothing is shown.
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Click(R.id.rl_mybed_bed_setup)
    void bedSetup() {
        // Camera permission is checked first. It is requested with code 1, which
        // onRequestPermissionsResult matches to open the scanner once granted.
        int cameraPermission = ContextCompat.checkSelfPermission(MyBedActivitySec.this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyBedActivitySec.this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            boolean isOpen = BleManager.getInstance().isBlueEnable();
            if (isOpen) {
                // Bluetooth must be on first, then location services. The scanner opens only when
                // both hold and the user sub is non-empty.
                if (LocationUtilSec.isLocationEnabled(MyBedActivitySec.this)) {
                    // An empty user sub is reported as a network problem and blocks scanning.
                    if (!sp.sub().get().equals("")) {
                        //扫描二维码
                        goScan();
                    } else {
                        ToastUtil.setToastView(MyBedActivitySec.this, MyBedActivitySec.this.getString(R.string.BadNetWork), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                } else {
                    toOpenGPS(MyBedActivitySec.this);
                }
            } else {
                boolean hasBluetoothPermission = true;
                // From API 31 the Bluetooth runtime permissions must already be held before
                // enableBluetooth. Without them nothing happens and no permission request is made.
                if (Build.VERSION.SDK_INT >= 31) {
                    hasBluetoothPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasBluetoothPermission) {
                    // Only Bluetooth is switched on here. The scanner does not open, so the row
                    // must be tapped again once Bluetooth is on.
                    BleManager.getInstance().enableBluetooth();
                }
            }
        }
    }

    /**
     * The parameter hides the static context field. The dialog offers to open the system location
     * settings; cancel just closes it.
     */
    private void toOpenGPS(Activity context) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.Reminder))
                .setMessage(getResources().getString(R.string.tips))

                .setNegativeButton(getResources().getString(R.string.Cancel), null)
                //设置确定按钮
                .setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    //设置确定按钮被点击后，向手机设置GPS的界面跳转
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings without waiting for a result. The
                        // user comes back and taps the row again.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the QR scanner with isScan set to true.
     */
    private void goScan() {
        // bedSetup calls this only after the camera, Bluetooth, location and sub checks pass. The
        // permission-result path calls it directly.
        Intent intent = new Intent(MyBedActivitySec.this, CaptureActivity.class);
        intent.putExtra("isScan", true);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 is the camera request from bedSetup. Other codes are ignored.
            case 1:
                // An empty grantResults counts as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.setToastViewDeffer(MyBedActivitySec.this, "You rejected the permission application, you may not be able to connect the bed！");
                } else {
                    // Opens the scanner straight away and skips the Bluetooth, location and sub
                    // checks that bedSetup makes on a normal tap.
                    goScan();
                }
                break;
            default:
                break;
        }

    }


    @Click(R.id.rl_mybed_alarm)
    void alarmSetup() {
        // A plain tap opens the alarm list. The long press on the same row, set in init, queries
        // the device instead.
        startActivity(new Intent(MyBedActivitySec.this, MyAlarmActivitySec_.class));
    }

    @Click(R.id.rl_remote_style)
    void setRemoteStyle() {
        // The guard stays at 1 until the sheet is dismissed, so a second tap while it is open does
        // nothing.
        if (firstIn == 0) {
            firstIn = firstIn + 1;
            showSelectRemoteStyleDialog();
        }

    }

    @Click(R.id.rl_mybed_bedside)
    void setBedSide() {
        // Same guard pattern as the remote style row, using firstIn4.
        if (firstIn4 == 0) {
            firstIn4 = firstIn4 + 1;
            showSelectBedSideDialog();
        }
    }

    @Click(R.id.rl_anti_snore)
    void setAntiSnore() {
        // Same guard pattern, using firstIn2 for the anti-snore sheet.
        if (firstIn2 == 0) {
            firstIn2 = firstIn2 + 1;
            showSelectAntiSnoreDialog();
        }

    }

    /**
     * Lists the base series names cached in Realm, and picking one starts the getBedType chain. It
     * is opened only through gotoUpdateBaseSeries, which sets firstIn3.
     */
    private void showSelectBaseSeriesDialog() {
        final Dialog bottomDialog = new Dialog(MyBedActivitySec.this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_base_series, null);
        } else {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_base_series_light, null);
        }
        // This local hides the screen's llMain field and applies only to the sheet.
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Bed names come from the cached BaseSeriesListSec rows in Realm, in query order, and the
        // list positions follow the same order.
        ArrayList<String> bedNameList = new ArrayList<>();
        // The names are copied into a plain list before the Realm instance is closed, because
        // results from a closed instance can no longer be read.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<BaseSeriesListSec> baseSeriesInfoList = mRealm.where(BaseSeriesListSec.class).findAll();
        for (int i = 0; i < baseSeriesInfoList.size(); i++) {
            bedNameList.add(baseSeriesInfoList.get(i).getBed_name());
        }
        mRealm.close();
        // The row layout follows the theme, like the sheet itself.
        BedNameAdapter adapter;
        if (mode.equals("dark")) {
            adapter = new BedNameAdapter(context, R.layout.item_bed_name, bedNameList);
        } else {
            adapter = new BedNameAdapter(context, R.layout.item_bed_name_light, bedNameList);
        }
        ListView listView_bedName = (ListView) contentView.findViewById(R.id.listView);
        listView_bedName.setAdapter(adapter);
        listView_bedName.setVerticalScrollBarEnabled(true);
        listView_bedName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a name starts the bed-type request. Dismissing the sheet also resets
                // firstIn3.
                getBedType(bedNameList.get(position));
                bottomDialog.dismiss();
            }
        });
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Runs however the sheet closes, whether by a pick, the close icon, back or an outside
        // tap, so the guard always clears.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn3 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        // Layout params exist only after setContentView has attached the view, which is why this
        // step follows it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full screen width. The 150dp top margin keeps the sheet clear of the top of the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        layoutParams.topMargin = DensityUtil.dp2px(MyBedActivitySec.this, 150f);
        contentView.setLayoutParams(layoutParams);
        // Anchors the window to the bottom of the screen and plays the sheet animation.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Fetches the bed-type parameters for bedName, writes them to the connected bed and stores the
     * matching remote style. Both outcomes post code 1113: success carries the name, which
     * disposeEvent passes on to updateDevice; failure carries FAILURE.
     */
    private void getBedType(String bedName) {
        // Base_Series is saved only for a non-empty name, but the request is sent either way.
        if (bedName.length() != 0) {
            SpUtil.getInstance().putString("Base_Series", bedName);
            // Event 55001 announces the new Base_Series value. It is posted before the request, so
            // it fires even if the request then fails.
            EventBus.getDefault().post(new HttpEventMessageSec(55001, null));
        }
        // Within this method only the 401 branch below dismisses this loading dialog.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().bedTypeAntiSnoreSec(bedName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException message goes along as the event message. disposeEvent looks only
                // at the FAILURE result.
                EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 status and a token failure both post code 17. Only the 401 branch
                // dismisses the loading dialog here.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    // The body is read only in this branch. The 401 branch closes the response
                    // without reading it.
                    String result = new String(response.body().bytes());
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        MyLogUtils.i("获取床型信息成功" + result);
                        if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                            // A successful body must hold a "data" array whose entries carry
                            // bed_name, remote_type and the four lift and down integers.
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            JsonArray data = jsonObject.getAsJsonArray("data");
                            // Every entry whose bed_name matches overwrites the fields, so the
                            // last match wins. With no match, nothing is written and the type
                            // is reported as failed.
                            remoteStr = null;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getAsJsonObject().get("bed_name").getAsString().equals(bedName)) {
                                    remoteStr = data.get(i).getAsJsonObject().get("remote_type").getAsString();
                                    liftTime = data.get(i).getAsJsonObject().get("lift_time").getAsInt();
                                    liftSpeed = data.get(i).getAsJsonObject().get("lift_speed").getAsInt();
                                    downTime = data.get(i).getAsJsonObject().get("down_time").getAsInt();
                                    downSpeed = data.get(i).getAsJsonObject().get("down_speed").getAsInt();
                                }
                            }
                            if (remoteStr == null) {
                                EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.FAILURE, result));
                                return;
                            }
                            if (BleManager.getInstance().isBlueEnable()) {
                                // Bed-type data is written only while Bluetooth is on and the
                                // saved MAC is connected.
                                if (BleManager.getInstance().isConnected(sp.MAC().get())) {
                                    // This is written directly, with no notify step first. The
                                    // connection check uses the saved MAC, while the bytes go to
                                    // the first device in the connected list.
                                    writeDataToDevice(DataUtilSec.buildBedTypeData(liftTime, liftSpeed, downTime, downSpeed), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                }
                            }
                            // Remote type "1" maps to REMOTE_TYPES[0] with event argument 0. "2"
                            // and "3" map to REMOTE_TYPES[1] and [2], both with argument 1.
                            // Anything else falls back to REMOTE_TYPES[0] with argument 0.
                            if ("1".equals(remoteStr)) {
                                sp.remoteStyle().put(Constants.REMOTE_TYPES[0]);
                                EventBus.getDefault().post(new HttpEventMessageSec(15, 0));
                            } else if ("2".equals(remoteStr)) {
                                sp.remoteStyle().put(Constants.REMOTE_TYPES[1]);
                                EventBus.getDefault().post(new HttpEventMessageSec(15, 1));
                            } else if ("3".equals(remoteStr)) {
                                sp.remoteStyle().put(Constants.REMOTE_TYPES[2]);
                                EventBus.getDefault().post(new HttpEventMessageSec(15, 1));
                            } else {
                                sp.remoteStyle().put(Constants.REMOTE_TYPES[0]);
                                EventBus.getDefault().post(new HttpEventMessageSec(15, 0));
                            }
                            // Posted last, after the remote style is stored, so that disposeEvent
                            // goes on to updateDevice on the main thread.
                            EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.SUCCESS, bedName));
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.FAILURE, result));
                            // The body is parsed a second time here only to read its error code.
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            if (jsonObject.has("code")) {
                                ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                            }
                        }
                    }
                }
            }

        });
    }


    /**
     * Highlights the current side from its label and writes a new choice through changeBedSide. It
     * is opened only through setBedSide, which sets firstIn4.
     */
    private void showSelectBedSideDialog() {
        final Dialog bottomDialog = new Dialog(MyBedActivitySec.this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_bed_side, null);
        } else {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_bed_side_light, null);
        }
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The variable names differ from the buttons: btnHigh is the left button, btnMid the alone
        // button and btnLow the right button.
        final Button btnHigh = (Button) contentView.findViewById(R.id.btn_left);
        final Button btnMid = (Button) contentView.findViewById(R.id.btn_both);
        final Button btnLow = (Button) contentView.findViewById(R.id.btn_right);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // The current choice is read back from the label text. Anything other than Left or
        // AloneShort highlights the right-side button.
        String bedSide = tvBedSide.getText().toString().trim();
        if (mode.equals("dark")) {
            if (bedSide.equals(getString(R.string.Left))) {
                btnHigh.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else if (bedSide.equals(getString(R.string.AloneShort))) {
                btnMid.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else {
                btnLow.setBackgroundResource(R.drawable.button_bg_circle_selected);
            }
        } else {
            if (bedSide.equals(getString(R.string.Left))) {
                btnHigh.setTextColor(getResources().getColor(R.color.white));
                btnHigh.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else if (bedSide.equals(getString(R.string.AloneShort))) {
                btnMid.setTextColor(getResources().getColor(R.color.white));
                btnMid.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else {
                btnLow.setTextColor(getResources().getColor(R.color.white));
                btnLow.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            }
        }

        // Left, code 0. The label changes at once, while the server's answer arrives later as
        // event 10023.
        btnHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLow.setBackgroundResource(R.drawable.button_bg_circle);
                btnMid.setBackgroundResource(R.drawable.button_bg_circle);
                tvBedSide.setText(getString(R.string.Left));
                // Bed side codes are 0 for left, 1 for right and 2 for alone. The server is called
                // only when the stored code actually changes.
                if (!sp.bedSide().get().equals("0")) {
                    changeBedSide(0);
                }
                bottomDialog.dismiss();
            }
        });
        // Right, code 1, with the same steps as the left button.
        btnLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHigh.setBackgroundResource(R.drawable.button_bg_circle);
                btnMid.setBackgroundResource(R.drawable.button_bg_circle);
                tvBedSide.setText(getString(R.string.Right));
                if (!sp.bedSide().get().equals("1")) {
                    changeBedSide(1);
                }
                bottomDialog.dismiss();
            }
        });
        btnMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Alone" is allowed only when IS_AUTHORIZED is 0. Otherwise the sheet closes and
                // an explanatory dialog opens instead.
                if (SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) == 0) {
                    btnHigh.setBackgroundResource(R.drawable.button_bg_circle);
                    btnLow.setBackgroundResource(R.drawable.button_bg_circle);
                    tvBedSide.setText(getString(R.string.AloneShort));
                    if (!sp.bedSide().get().equals("2")) {
                        changeBedSide(2);
                    }
                    bottomDialog.dismiss();
                } else {
                    // The sheet closes first, so the explanatory dialog is the only one on screen.
                    // Neither the label nor the stored side changes.
                    bottomDialog.dismiss();
                    CustomDialogManager.getInstance().createDialog5(context).showToastButtonDialog(getString(R.string.BedSide), getString(R.string.DidAuthorizedTips),
                            new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            });
                }
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Clears firstIn4 for the next tap, however the sheet was closed.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn4 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        // Same sizing as the base series sheet, except that a 0dp bottom margin is set instead of
        // a top margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * The side is stored locally before the request goes out, so the preference holds the new code
     * whatever the server answers. The outcome comes back as event 10023.
     */
    private void changeBedSide(int bed_side) {
        String user_sub = sp.sub().get();
        sp.bedSide().put(String.valueOf(bed_side));
        JsonObject params = new JsonObject();
        params.addProperty("user_sub", user_sub);
        params.addProperty("device_id", sp.deviceID().get());
        params.addProperty("bed_side", bed_side);
        params.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        // The loading dialog is closed by the 401 branch here, and by disposeEvent when 10023
        // fails.
        DialogManager.getInstance().showLoading(context, getString(R.string.Loading));
        HttpUtil.getInstants().selectBed(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(10023, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    String result = new String(response.body().bytes());
                    // A token failure posts code 17 and leaves the loading dialog to whoever
                    // handles that code.
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        MyLogUtils.i("选择床位成功：" + result);
                        if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            // Success carries the whole parsed body, but disposeEvent only shows
                            // the success toast.
                            EventBus.getDefault().post(new HttpEventMessageSec(10023, HttpResultSec.SUCCESS, jsonObject));
                        } else {
                            // Failure carries the HTTP reason phrase, not the body.
                            EventBus.getDefault().post(new HttpEventMessageSec(10023, HttpResultSec.FAILURE, response.message()));
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            if (jsonObject.has("code")) {
                                ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Highlights the current style from its label and saves a choice through the presenter. It is
     * opened only through setRemoteStyle, which sets firstIn.
     */
    private void showSelectRemoteStyleDialog() {
        final Dialog bottomDialog = new Dialog(MyBedActivitySec.this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle, null);
        } else {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_light, null);
        }
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        final Button btnL = (Button) contentView.findViewById(R.id.btn_L);
        final Button btnM = (Button) contentView.findViewById(R.id.btn_M);
        final Button btnH = (Button) contentView.findViewById(R.id.btn_H);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // An unrecognized label highlights M.
        String remoteStyle = tvRemoteStyleReal.getText().toString().trim();
        if (mode.equals("dark")) {
            if (remoteStyle.equals("H")) {
                btnH.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else if (remoteStyle.equals("L")) {
                btnL.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else {
                btnM.setBackgroundResource(R.drawable.button_bg_circle_selected);
            }
        } else {
            if (remoteStyle.equals("H")) {
                btnH.setTextColor(getResources().getColor(R.color.white));
                btnH.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else if (remoteStyle.equals("L")) {
                btnL.setTextColor(getResources().getColor(R.color.white));
                btnL.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else {
                btnM.setTextColor(getResources().getColor(R.color.white));
                btnM.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            }
        }

        btnL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnM.setBackgroundResource(R.drawable.button_bg_circle);
                btnH.setBackgroundResource(R.drawable.button_bg_circle);
                tvRemoteStyleReal.setText("L");
                // Codes 0, 1 and 2 stand for L, M and H, the same mapping setRemoteStyle uses when
                // the presenter reports back.
                myBedFragmentPresenterSec.saveRemoteSyle(0);
                bottomDialog.dismiss();
            }
        });
        btnM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnL.setBackgroundResource(R.drawable.button_bg_circle);
                btnH.setBackgroundResource(R.drawable.button_bg_circle);
                tvRemoteStyleReal.setText("M");
                myBedFragmentPresenterSec.saveRemoteSyle(1);
                bottomDialog.dismiss();
            }
        });
        btnH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnL.setBackgroundResource(R.drawable.button_bg_circle);
                btnM.setBackgroundResource(R.drawable.button_bg_circle);
                tvRemoteStyleReal.setText("H");
                myBedFragmentPresenterSec.saveRemoteSyle(2);
                bottomDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Clears firstIn once the sheet is gone, whichever control closed it.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Highlights the current level from its label and passes a choice to setAntiSnoreValue. It is
     * opened only through setAntiSnore, which sets firstIn2.
     */
    private void showSelectAntiSnoreDialog() {
        final Dialog bottomDialog = new Dialog(MyBedActivitySec.this, R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_anti_snore, null);
        } else {
            contentView = LayoutInflater.from(MyBedActivitySec.this).inflate(R.layout.dialog_content_circle_anti_snore_light, null);
        }
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        final Button btnHigh = (Button) contentView.findViewById(R.id.btn_high);
        final Button btnMid = (Button) contentView.findViewById(R.id.btn_mid);
        final Button btnLow = (Button) contentView.findViewById(R.id.btn_low);
        final Button btnOff = (Button) contentView.findViewById(R.id.btn_off);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // An unrecognized label highlights Off.
        String antiSnoreLevel = tvAntiSnoreReal.getText().toString().trim();
        if (mode.equals("dark")) {
            if (antiSnoreLevel.equals(getString(R.string.High))) {
                btnHigh.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else if (antiSnoreLevel.equals(getString(R.string.Mid))) {
                btnMid.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else if (antiSnoreLevel.equals(getString(R.string.Low))) {
                btnLow.setBackgroundResource(R.drawable.button_bg_circle_selected);
            } else {
                btnOff.setBackgroundResource(R.drawable.button_bg_circle_selected);
            }
        } else {
            if (antiSnoreLevel.equals(getString(R.string.High))) {
                btnHigh.setTextColor(getResources().getColor(R.color.white));
                btnHigh.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else if (antiSnoreLevel.equals(getString(R.string.Mid))) {
                btnMid.setTextColor(getResources().getColor(R.color.white));
                btnMid.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else if (antiSnoreLevel.equals(getString(R.string.Low))) {
                btnLow.setTextColor(getResources().getColor(R.color.white));
                btnLow.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            } else {
                btnOff.setTextColor(getResources().getColor(R.color.white));
                btnOff.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            }
        }

        btnHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once. If setAntiSnoreValue cannot send the level, it resets
                // the label to Off.
                tvAntiSnoreReal.setText(getString(R.string.High));
                // Level codes are "1" High, "2" Mid, "3" Low and "0" Off. These match setAntiSnore
                // and byte 2 of the device's 18-byte -124 frame. The presenter stores the level
                // once the server has taken it (event 1005).
                setAntiSnoreValue(1);
                bottomDialog.dismiss();
            }
        });
        btnMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAntiSnoreReal.setText(getString(R.string.Mid));
                setAntiSnoreValue(2);
                bottomDialog.dismiss();
            }
        });
        btnLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAntiSnoreReal.setText(getString(R.string.Low));
                setAntiSnoreValue(3);
                bottomDialog.dismiss();
            }
        });
        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAntiSnoreReal.setText(getString(R.string.Off));
                // Off sends level 0 through the same checks, so even turning it off needs a bound
                // and connected bed.
                setAntiSnoreValue(0);
                bottomDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Clears firstIn2 however the sheet was closed.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn2 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(MyBedActivitySec.this, 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    @Click(R.id.rl_mybed_unbindBed)
    void unbindBed() {
        // The stored device ID is logged before the bound check, so taps without a bed are logged
        // too.
        MyLogUtils.e("unbindBed：" + sp.deviceID().get());
        // Unbinding is offered only with a bound device ID. Otherwise the tap does nothing.
        if (sp.deviceID().get().length() > 8) {
            CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog(getString(R.string.UnbindBed), getString(R.string.UnbindDesc),
                    getString(R.string.Cancel), getString(R.string.Confirm),
                    new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            // The presenter carries out the unbind. This class only asks for the
                            // confirmation.
                            myBedFragmentPresenterSec.unbindBed();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
        }

    }

    /**
     * Turns the presenter's code back into a label, using the reverse of the codes the remote
     * style sheet saves.
     */
    @Override
    public void setRemoteStyle(int i) {
        String style = "";
        // 0 gives L, 1 gives M, and any other value gives H.
        switch (i) {
            case 0:
                style = "L";
                break;
            case 1:
                style = "M";
                break;
            default:
                style = "H";
                break;
        }
        tvRemoteStyleReal.setText(style);
    }

    @Override
    public void setBedSide(final String bedSide) {
        tvBedSide.setText(bedSide);
        // Base_Series is filled from this value only while it is still empty and the value is
        // non-empty. Event 55003 announces the fill.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("Base_Series", "")) && !TextUtils.isEmpty(bedSide)) {
            SpUtil.getInstance().putString("Base_Series", bedSide);
            EventBus.getDefault().post(new HttpEventMessageSec(55003, null, null));
        }
    }

    /**
     * Same Base_Series rule as setBedSide. When event 1003 passes a chosen name here, Base_Series
     * is already non-empty because getBedType stored that name.
     */
    @Override
    public void setBedSize(String bedSize) {
        tvBedSize.setText(bedSize);
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("Base_Series", "")) && !TextUtils.isEmpty(bedSize)) {
            SpUtil.getInstance().putString("Base_Series", bedSize);
            EventBus.getDefault().post(new HttpEventMessageSec(55003, null, null));
        }
    }

    /**
     * Left empty, so this screen shows no authorized account.
     */
    @Override
    public void setAuthorizedAccount(String authorized_account) {
    }
    @Override
    public void setThickness(String str) {
        tv_thickness.setText(str);
    }
    /**
     * Also called by setAntiSnoreValue to show Off when a level cannot be sent.
     */
    @Override
    public void setAntiSnore(int i) {
        if (tvAntiSnoreReal != null) {
            // Values outside 0 to 3 leave the label unchanged, as does a label that is not bound
            // yet.
            switch (i) {
                case 0:
                    tvAntiSnoreReal.setText(getString(R.string.Off));
                    break;
                case 1:
                    tvAntiSnoreReal.setText(getString(R.string.High));
                    break;
                case 2:
                    tvAntiSnoreReal.setText(getString(R.string.Mid));
                    break;
                case 3:
                    tvAntiSnoreReal.setText(getString(R.string.Low));
                    break;
            }
        }
    }

    /**
     * Sends the level only with a bound device ID, a connected device and Bluetooth on. Otherwise
     * the label shows Off and a toast names the missing condition.
     */
    private void setAntiSnoreValue(int level) {
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0
                && BleManager.getInstance().isBlueEnable()) {
            // The presenter sends the level. The label already shows the new choice.
            myBedFragmentPresenterSec.changeAntiSnoreLevel(level);
        } else {
            setAntiSnore(0);
            // The toast names Bluetooth when it is off. Every other failure, including an unbound
            // bed, asks for a connected device.
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView2(context, getResources().getString(R.string.BTDidDisConnected));
            } else {
                ToastUtil.setToastView2(context, getResources().getString(R.string.PleaseConnectADevice));
            }
        }
    }

    @Override
    public void forwardSelectActivity(String str) {
        // Opens the bed side selection screen for the given device ID.
        Intent intent = new Intent(this, SelectBedSideActivity_.class);
        intent.putExtra("deviceId", str);
        startActivity(intent);
    }

    /**
     * Hides the row and its divider whatever isAuthorized holds.
     */
    @Override
    public void hideUnbind() {
        rlUnbindBed.setVisibility(View.GONE);
        viewLast.setVisibility(View.GONE);
    }

    @Override
    public void showUnbind() {
        // An authorized user (2) cannot unbind the owner's bed.
        if (isAuthorized != 2) {
            rlUnbindBed.setVisibility(View.VISIBLE);
            viewLast.setVisibility(View.VISIBLE);
        } else {
            rlUnbindBed.setVisibility(View.GONE);
            viewLast.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String str) {
        // Shown for the presenter with the text it passes.
        DialogManager.getInstance().showLoading(MyBedActivitySec.this, str);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void setBedID(String str) {
        tvMybedId.setText(str);
    }

    /**
     * Only dismisses the loading dialog. No failure message is shown from here.
     */
    @Override
    public void showFailure() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(context, context.getString(R.string.Success));
    }

    @Override
    public void showToast(String str) {
        // A long system toast, not the styled toast helpers used elsewhere in this class.
        Toast.makeText(MyBedActivitySec.this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideDoubleView() {
        // The bed side row exists only for a double bed.
        rlMybedBedside.setVisibility(View.GONE);
        bedSideBedLine.setVisibility(View.GONE);
    }

    @Override
    public void showDoubleView() {
        rlMybedBedside.setVisibility(View.VISIBLE);
        bedSideBedLine.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the chosen bed and the parameters fetched in getBedType to the server. It must run
     * after getBedType has filled liftTime, downTime, the speeds and remoteStr. Success posts 1003
     * with bedName.
     */
    private void updateDevice(final String bedName) {
        JsonObject params = new JsonObject();
        params.addProperty("device_id", sp.deviceID().get());
        params.addProperty("bed_name", bedName);
        params.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        params.addProperty("lift_time", liftTime);
        params.addProperty("down_time", downTime);
        params.addProperty("lift_speed", liftSpeed);
        params.addProperty("down_speed", downSpeed);
        // remote_type is the string code from the matching getBedType entry.
        params.addProperty("remote_type", remoteStr);
        HttpUtil.getInstants().updateDevice(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 answer posts code 17 and no 1003 event, so disposeEvent shows no toast for
                // this step.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    String result = new String(response.body().bytes());
                    // If the token check throws on the body, the raw body is shown as an error and
                    // processing stops.
                    try {
                        if (HttpUtil.isTokenFail(result)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec
                                    .FAILURE));
                            return;
                        }
                    } catch (Exception e) {
                        // showDetailInfoError gets the raw body as its text.
                        ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                        return;
                    }
                    // Reached only when the token check passed. Verification then decides between
                    // a 1003 SUCCESS and a 1003 FAILURE.
                    if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                        MyLogUtils.i("更新设备成功" + result);
                        // bedName goes along in the event so that disposeEvent can store and show
                        // it.
                        EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.SUCCESS, bedName));
                    } else {
                        EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, null));
                        JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                        if (jsonObject.has("code")) {
                            ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves the data-storage switch, 0 or 1, on the server after the device has confirmed it.
     * isStorageSwitchOn changes only when the server accepts the value.
     */
    private void changeSwitch(int i) {
        JsonObject params = new JsonObject();
        params.addProperty("user_sub", sp.sub().get());
        // data_storage is 0 or 1, as decoded from the device's -112 reply.
        params.addProperty("data_storage", i);
        DialogManager.getInstance().showLoading(context, getString(R.string.Loading));
        HttpUtil.getInstants().updateDataStorageSwitch(params, new Callback() {
            // On a network failure the loading dialog closes, but the switch keeps the position
            // the user gave it.
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("更新存储数据开关失败：" + e.getMessage());
                DialogManager.getInstance().dismissLoading();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    MyLogUtils.i("更新存储数据开关成功：" + result);
                    // Stored only on success. No failure path changes isStorageSwitchOn.
                    sp.isStorageSwitchOn().put(i);
                    DialogManager.getInstance().dismissLoading();
                    DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
                } else {
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                    // The HTTP callback does not run on the main thread, so the switch is changed
                    // through the main Looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Whichever value was requested, the switch ends up off on this path.
                            sDataStorage.setChecked(false);
                            MyLogUtils.e("更新存储数据开关失败");
                            DialogManager.getInstance().dismissLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 激活通知
     */
    public void notifyDevice(final byte[] bytes, final BleDevice bleDevice) {
        // Enables notifications on the ...0003 characteristic of the 6E400001 service, and writes
        // bytes to ...0002 only after notification is active. Every reply frame arrives in
        // onCharacteristicChanged and is dispatched on its first byte and its length.
        // Byte.toString gives the signed value, so header 0x90 is compared as "-112".
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        // The command is written only from this callback, so if notify setup fails
                        // the bytes are never sent.
                        writeDataToDevice(bytes, bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 7-byte -112 frame: storage state in byte 5, where 0 means off and any
                        // other value means on.
                        if (data.length == 7) {
                            if (Byte.toString(data[0]).equals("-112")) {
                                // Byte 5 is read only after the length check, so a -112 frame of
                                // any other length is ignored here.
                                byte storageState = data[5];
                                if (Byte.toString(storageState).equals("0")) {
                                    // changeSwitch then saves the state on the server.
                                    changeSwitch(0);
                                } else {
                                    changeSwitch(1);
                                }
                            }
                        }
                        // 10-byte -125 frame: one alarm slot. Hour and minute are in bytes 3 and
                        // 4, padded to two digits, so 7 and 5 give "07:05". Byte 6 is 0x10 for
                        // Zero G, 0x00 for an empty slot, and anything else for massage. Byte 8
                        // equal to 0x01 means on. Byte 7 is the weekday mask.
                        if (Byte.toString(data[0]).equals("-125") && data.length == 10) {
                            // Every -125 frame adds exactly one entry, whether the slot is empty
                            // or not.
                            AlarmDetail alarmDetail = new AlarmDetail();
                            String alarmHour = String.valueOf(CommunicationUtilSec.HexStringToInt(toHexString1(data[3])));
                            String alarmMinute = String.valueOf(CommunicationUtilSec.HexStringToInt(toHexString1(data[4])));
                            // Padding works on the decimal text, so values 0 to 9 get one leading
                            // zero.
                            if (alarmHour.length() == 1) {
                                alarmHour = "0" + alarmHour;
                            }
                            if (alarmMinute.length() == 1) {
                                alarmMinute = "0" + alarmMinute;
                            }
                            String position = "";
                            // position is computed before the empty check. For an empty slot it is
                            // replaced with blank text below.
                            if (toHexString1(data[6]).equals("10")) {
                                position = "Zero G";
                            } else {
                                position = getString(R.string.Massage);
                            }
                            // Open is only the starting value. Byte 8 decides the state.
                            String state = getString(R.string.Open);
                            if (toHexString1(data[8]).equals("01")) {
                                state = getString(R.string.Open);
                            } else {
                                state = getString(R.string.Close);
                            }
                            // Empty slots are kept with blank fields so they still count toward
                            // the six.
                            if (toHexString1(data[6]).equals("00")) {
                                alarmDetail.setTime("");
                                alarmDetail.setPosition("");
                                alarmDetail.setState("");
                                alarmDetail.setWeek("");
                            } else {
                                // Byte 7, the weekday mask, is turned into binary text for
                                // buildWeek.
                                String hexString = toHexString1(data[7]);
                                // A mask of 0x00 shows "Alarm" instead of weekdays.
                                String week = "Alarm";
                                if (!hexString.equals("00")) {
                                    String bin = CommunicationUtilSec.hex2Bin(hexString);
                                    // Left-padded to seven digits so buildWeek can index positions
                                    // 0 to 6.
                                    while (bin.length() < 7) {
                                        bin = "0" + bin;
                                    }
                                    week = buildWeek(bin);
                                }
                                alarmDetail.setTime(alarmHour + ":" + alarmMinute);
                                alarmDetail.setPosition(position);
                                alarmDetail.setState(state);
                                alarmDetail.setWeek(week);
                            }
                            alarmDetailList.add(alarmDetail);
                            // The dialog opens on the sixth reply only. Further replies do not
                            // reopen it until a long press clears the list.
                            if (alarmDetailList.size() == 6) {
                                showAlarmDialog(alarmDetailList);
                            }
                        }
                        // 18-byte -124 frame: the anti-snore level is in byte 2 (00 Off, 01 High,
                        // 02 Mid, 03 Low), and each such frame is answered with the time data. The
                        // same frame is parsed again further down for the sensor values.
                        if ((Byte.toString(data[0]).equals("-124")) && data.length == 18) {
                            // Any other byte 2 value leaves the label as it is, but the time reply
                            // is still written.
                            switch (toHexString1(data[2])) {
                                case "00":
                                    if (tvAntiSnoreReal != null) {
                                        tvAntiSnoreReal.setText(getString(R.string.Off));
                                    }
                                    break;

                                case "01":
                                    if (tvAntiSnoreReal != null) {
                                        tvAntiSnoreReal.setText(getString(R.string.High));
                                    }
                                    break;

                                case "02":
                                    if (tvAntiSnoreReal != null) {
                                        tvAntiSnoreReal.setText(getString(R.string.Mid));
                                    }
                                    break;

                                case "03":
                                    if (tvAntiSnoreReal != null) {
                                        tvAntiSnoreReal.setText(getString(R.string.Low));
                                    }
                                    break;
                            }
                            // Replies to the device that sent the frame, with no new notify.
                            writeDataToDevice(DataUtilSec.buildTimeData(), bleDevice);
                        }
                        // -117 frame shorter than 25 bytes: BT, DSP and MCU versions. A component
                        // whose presence byte (3, 7 or 9) is non-zero is compared with its
                        // configured version, and a lower value adds its code to mSet2. OTATypes
                        // takes the first code found while it is still "-1".
                        if ((Byte.toString(data[0]).equals("-117")) && data.length < 25) {
                            MyLogUtils.i_read(data);
                            // ("" + data[3]) is the signed decimal text, so any non-zero byte
                            // counts as present.
                            if (!("" + data[3]).equals("0")) {
                                // Index 1 builds the BT version, 3 the DSP version and 2 the MCU
                                // version, as the three blocks use them.
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                                // Versions are parsed as floats only when containsStr is false for
                                // both strings.
                                if (!CommonsUtilSec.containsStr(sp.btVersion().get()) && !CommonsUtilSec.containsStr(sp.configBTVersion().get())) {
                                    // The whole strings are compared as floats, so "1.10" parses
                                    // as 1.1 and counts as lower than "1.9".
                                    if (Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())) {
                                        mSet2.add("3");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            // Checks run BT, DSP, MCU in that order. When all
                                            // three are behind and OTATypes is "-1", it becomes
                                            // "3".
                                            sp.OTATypes().put("3");
                                        }
                                    } else {
                                        // An equal or higher version removes the code, so a later
                                        // reply can clear a pending update.
                                        mSet2.remove("3");
                                    }
                                }
                            } else {
                                // A zero presence byte stores the version without any comparison.
                                // A code already in mSet2 for that component stays there.
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                            }
                            if (!("" + data[7]).equals("0")) {
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                                if (!CommonsUtilSec.containsStr(sp.dspVersion().get()) && !CommonsUtilSec.containsStr(sp.configDSPVersion().get())) {
                                    if (Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion().get())) {
                                        mSet2.add("1");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("1");
                                        }
                                    } else {
                                        mSet2.remove("1");
                                    }
                                }
                            } else {
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                            }
                            if (!("" + data[9]).equals("0")) {
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                                if (!CommonsUtilSec.containsStr(sp.mcuVersion().get()) && !CommonsUtilSec.containsStr(sp.configMCUVersion().get())) {
                                    if (Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion().get())) {
                                        mSet2.add("2");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("2");
                                        }
                                    } else {
                                        mSet2.remove("2");
                                    }
                                }
                            } else {
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                            }
                            // The field now refers to this same set object, so later changes to
                            // mSet2 are visible through Constants.mSet2 too.
                            Constants.mSet2 = mSet2;
                            // Any pending update shows the UI version together with the
                            // new-version icon. With none pending, the configured hardware version
                            // is shown without the icon.
                            if (Constants.mSet2.size() > 0) {
                                // While any update is pending, aboutUIVersion is shown in place of
                                // a hardware version.
                                setHardwareVersion(sp.aboutUIVersion().get());
                                showNewVersion();
                            } else {
                                String currentVersion = sp.newConfigHardwareVersion().get();
                                setHardwareVersion(currentVersion);
                                hideNewVersion();
                            }
                        }
                        // 22-byte -115 frame: out-of-bed values stored low byte first. Bytes 8..5
                        // then 12..9 build the queen value, and bytes 16..13 then 20..17 build the
                        // king value. For example, bytes 5..8 = 01 02 03 04 give "04030201". Bytes
                        // 4 and 3 hold the King and Queen magnification.
                        if ((Byte.toString(data[0]).equals("-115")) && data.length == 22) {
                            StringBuffer receiveDataSBmcu = new StringBuffer();
                            for (int o = 8; o >= 5; o--) {
                                receiveDataSBmcu.append(toHexString1(data[o]));
                            }
                            for (int o = 12; o >= 9; o--) {
                                receiveDataSBmcu.append(toHexString1(data[o]));
                            }
                            // Holds only the latest frame's value. showVersionDetails prefers it
                            // to the stored one.
                            DeviceLeftBedQueue=receiveDataSBmcu.toString();
                            MyLogUtils.i("设备读取："+receiveDataSBmcu.toString());

                            StringBuffer receiveDataSBDSP = new StringBuffer();
                            for (int o = 16; o >= 13; o--) {
                                receiveDataSBDSP.append(toHexString1(data[o]));
                            }
                            for (int o = 20; o >= 17; o--) {
                                receiveDataSBDSP.append(toHexString1(data[o]));
                            }
                            DeviceLeftBedKing=receiveDataSBDSP.toString();
                            // Byte 4 = 0x0a and byte 3 = 0x05 give "King:(0a)  Queen:(05)", with
                            // two spaces between the parts.
                            String deviceMag="King:("+toHexString1(data[4]) + ") " + " Queen:("+toHexString1(data[3])+")";
                            deviceMagnification=deviceMag;
                            MyLogUtils.i("设备读取："+deviceMag);
                        }
                        // Sensitivities depend on the level: High uses bytes 6 and 9, Mid uses 7
                        // and 10, Low uses 8 and 11, body movement first and voice second. Off
                        // stores zeros.
                        if (Byte.toString(data[0]).equals("-124") && data.length == 18) {
                            String sensorHexString = toHexString1(data[2]);
                            int voiceSensitivity = 0;
                            int bodyMoveSensitivity = 0;
                            // A byte 2 value outside 00 to 03 keeps OFF and zero sensitivities,
                            // while the trigger text still carries the raw level.
                            String antiSnoreLevel = "OFF";
                            switch (sensorHexString) {
                                case "00":
                                    antiSnoreLevel = "OFF";
                                    bodyMoveSensitivity = 0;
                                    voiceSensitivity = 0;
                                    break;
                                case "01":
                                    antiSnoreLevel = "HIGH";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[6]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[9]));
                                    break;
                                case "02":
                                    antiSnoreLevel = "MID";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[7]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[10]));
                                    break;
                                case "03":
                                    antiSnoreLevel = "LOW";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[8]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[11]));
                                    break;

                            }
                            // sp_level holds the uppercase English name, while the label above
                            // uses localized text. showVersionDetails shows sp_level exactly as
                            // stored.
                            SpUtil.getInstance().putString("sp_level", antiSnoreLevel);
                            // The trigger text joins byte 15, body, voice and level with dashes,
                            // for example "20-5-7-1".
                            String antiSnoreTrigger = CommunicationUtilSec.HexStringToInt(toHexString1(data[15])) + "-" + bodyMoveSensitivity + "-" + voiceSensitivity + "-" +
                                    CommunicationUtilSec.HexStringToInt(toHexString1(data[2]));
                            // Shown as stored in the version dialog's trigger field.
                            SpUtil.getInstance().putString("sp_trigger", antiSnoreTrigger);
                        } else if (Byte.toString(data[0]).equals("-119")) {
                            String low = toHexString1(data[2]);
                            String hight = toHexString1(data[3]);
                            // The high byte's text comes first, so byte 2 = 0x34 and byte 3 = 0x12
                            // join as "1234" before conversion.
                            String s = hight + low;
                            float bagNumberNow = Float.valueOf(String.valueOf(CommunicationUtilSec.HexStringToInt(s)));
                            MyLogUtils.i("包数序列号：" + String.valueOf(bagNumberNow));
                            // The division is done in float, so a Constants.packageNum of 0 gives
                            // Infinity or NaN, not an exception.
                            float p = bagNumberNow / Constants.packageNum;
                            // Scaled to 90, so the last package reports 90, not 100. A counter of
                            // 50 with 100 packages gives 45.
                            float progress = p * 90;
                            MyLogUtils.i("--当前进度是：" + progress);
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, progress));
                            // 10033 is posted for every frame past 86 while Constants.isSync is
                            // true, not just the first one.
                            if (progress > 86 && Constants.isSync == true) {
                                EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                            }
                            // The whole frame, as lowercase hex, is appended to
                            // Constants.datalist.
                            String senHex = "";
                            for (int i = 0; i < data.length; i++) {
                                senHex += toHexString1(data[i]);
                            }
                            Constants.datalist.add(senHex);
                        }
                        // Every frame is logged here, whichever branch matched.
                        MyLogUtils.i("成功接收设备返回数据2222222");
                        MyLogUtils.i_read(data);
                    }


                });
    }

    /**
     * Two lowercase hex digits for any byte: -1 gives "ff" and 5 gives "05". The & 0xFF stops sign
     * extension, which would otherwise give "ffffffff".
     */
    private String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1)
            return "0" + s;
        else
            return s;
    }

    /**
     * Same service and write characteristic as notifyDevice. Results are only logged.
     */
    private void writeDataToDevice(final byte[] bytes, BleDevice bleDevice) {
        // Success and failure are only logged, so callers never learn whether the write reached
        // the device.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                bytes,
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
     * Needs Bluetooth on and a connected device. Stored versions of "-1" show as empty. Values
     * read from the device in this session replace the stored ones.
     */
    @LongClick(R.id.rl_hardware_update)
    void showVersionDetails() {
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.setToastView(context, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                // The debug field always shows "Formal".
                tvDebug.setText("Formal");
                tv_mcu_flash.setText(String.valueOf(sp.deviceMcuFlashValue().get()));
                bt_value.setText(sp.btVersion().get().equals("-1") ? "" : sp.btVersion().get());
                mcu_value.setText(sp.mcuVersion().get().equals("-1") ? "" : sp.mcuVersion().get());
                dsp_value.setText(sp.dspVersion().get().equals("-1") ? "" : sp.dspVersion().get());
                magnification_value.setText(sp.magnification().get().equals("") ? "" :
                        sp.magnification().get());
                if(!deviceMagnification.equals("")){
                    magnification_value.setText(deviceMagnification);
                }
                out_bed_king_value.setText(sp.leftBedKing().get().equals("") ? "" : sp.leftBedKing().get());
                out_bed_queen_value.setText(sp.leftBedQueue().get().equals("") ? "" : sp.leftBedQueue().get());
                MyLogUtils.i("设备读取11："+sp.leftBedKing().get());
                if(!DeviceLeftBedKing.equals("")){
                    out_bed_king_value.setText(DeviceLeftBedKing);
                    MyLogUtils.i("实际显示："+DeviceLeftBedKing);
                }

                if(!DeviceLeftBedQueue.equals("")){
                    out_bed_queen_value.setText(DeviceLeftBedQueue);
                }


                // The level falls back to the localized Off text when sp_level has never been
                // stored.
                tvAntiSnoreLevel.setText(SpUtil.getInstance().getString("sp_level", getString(R.string.Off)));
                tvAntiSnoreTrigger.setText(SpUtil.getInstance().getString("sp_trigger", ""));
                // "62K" is shown when no sensitivity is stored.
                tvSensorReal.setText(SpUtil.getInstance().getString("sensor_sensitivity", "62K"));
                // Shows the dialog built in the latest onResume.
                version_detail_popDialog.show();
            }
        }
    }

    /**
     * Reads IS_AUTHORIZED fresh instead of using the field. The dialog is offered only while the
     * new-version icon is visible and the value is not 2. Confirm clears Constants.doNotUpgradeMcu
     * and posts 10028.
     */
    @Click(R.id.rl_hardware_update)
    void offerHardwareUpdate() {
        int isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        if (ivNewHardware.getVisibility() == View.VISIBLE && isAuthorized != 2) {
            CustomDialogManager.getInstance().createDialog3(context).show2ButtonDialog("Update", getString(R.string.ANewBedHardwareVersionIsNowAvailableDoYouWantToUpDate),
                    getString(R.string.Cancel), getString(R.string.Confirm),
                    new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                            // Cleared before the event is posted, so receivers of 10028 already
                            // see it as false.
                            Constants.doNotUpgradeMcu = false;
                            EventBus.getDefault().post(new HttpEventMessageSec(10028, HttpResultSec.SUCCESS, null));
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Maps a 7-character mask to day names: index 6 is Sun, then 5 Mon, 4 Tue, 3 Wed, 2 Thur, 1
     * Fri and 0 Sat. For example "0000011" gives "Mon, Sun". The trailing ", " is cut off, so at
     * least one of those seven characters must be '1'; with none, the substring end becomes -2 and
     * throws.
     */
    private String buildWeek(String bin) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bin.charAt(5) == '1') {
            stringBuilder.append("Mon, ");
        }
        if (bin.charAt(4) == '1') {
            stringBuilder.append("Tue, ");
        }
        if (bin.charAt(3) == '1') {
            stringBuilder.append("Wed, ");
        }
        if (bin.charAt(2) == '1') {
            stringBuilder.append("Thur, ");
        }
        if (bin.charAt(1) == '1') {
            stringBuilder.append("Fri, ");
        }
        if (bin.charAt(0) == '1') {
            stringBuilder.append("Sat, ");
        }
        if (bin.charAt(6) == '1') {
            stringBuilder.append("Sun, ");
        }
        // length - 2 drops the last ", ": "Mon, Sun, " has 10 characters and becomes "Mon, Sun".
        return stringBuilder.toString().substring(0, stringBuilder.length() - 2);
    }

    private void showAlarmDialog(List<AlarmDetail> alarmDetails) {
        // Needs six entries. Only the first slot is checked: when it is empty, the device is
        // reported as having no alarm at all.
        if (alarmDetails.get(0).getPosition().equals("")) {
            // The toast text is fixed English, not a string resource.
            ToastUtil.setToastView(context, "there is no alarm in this device.", "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
            // Slot n shows list index n - 1. Empty slots show blank time, position, state and
            // weekday text.
            tv_item_myalarm_name1.setText(alarmDetails.get(0).getTime());
            tv_item_myalarm_name2.setText(alarmDetails.get(1).getTime());
            tv_item_myalarm_name3.setText(alarmDetails.get(2).getTime());
            tv_item_myalarm_name4.setText(alarmDetails.get(3).getTime());
            tv_item_myalarm_name5.setText(alarmDetails.get(4).getTime());
            tv_item_myalarm_name6.setText(alarmDetails.get(5).getTime());
            tv_item_myalarm_position1.setText(alarmDetails.get(0).getPosition());
            tv_item_myalarm_position2.setText(alarmDetails.get(1).getPosition());
            tv_item_myalarm_position3.setText(alarmDetails.get(2).getPosition());
            tv_item_myalarm_position4.setText(alarmDetails.get(3).getPosition());
            tv_item_myalarm_position5.setText(alarmDetails.get(4).getPosition());
            tv_item_myalarm_position6.setText(alarmDetails.get(5).getPosition());

            s_myalarm_vibration1.setText(alarmDetails.get(0).getState());
            s_myalarm_vibration2.setText(alarmDetails.get(1).getState());
            s_myalarm_vibration3.setText(alarmDetails.get(2).getState());
            s_myalarm_vibration4.setText(alarmDetails.get(3).getState());
            s_myalarm_vibration5.setText(alarmDetails.get(4).getState());
            s_myalarm_vibration6.setText(alarmDetails.get(5).getState());

            tv_item_myalarm_mac1.setText(alarmDetails.get(0).getWeek());
            tv_item_myalarm_mac2.setText(alarmDetails.get(1).getWeek());
            tv_item_myalarm_mac3.setText(alarmDetails.get(2).getWeek());
            tv_item_myalarm_mac4.setText(alarmDetails.get(3).getWeek());
            tv_item_myalarm_mac5.setText(alarmDetails.get(4).getWeek());
            tv_item_myalarm_mac6.setText(alarmDetails.get(5).getWeek());

            // Shown only when slot 1 is filled. Later empty slots appear as blank rows.
            alarm_popDialog.show();
        }
    }

    /**
     * Runs on the main thread. The presenter sees every event before the codes handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(final HttpEventMessageSec event) {
        myBedFragmentPresenterSec.disposeEvent(event);
        // On 10029 the time data goes out through notifyDevice, so the device's replies to it are
        // parsed as well.
        if (event.getCode() == 10029) {
            // Sends the time data after 100ms to the first connected device, if one is still
            // connected then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildTimeData(), BlueToothUtilSec.getAllConnectedDevice().get(0));
                    }

                }
            }, 100);
        }

        // Reloads the stored level and applies the row visibility again.
        if (event.getCode() == 10026) {
            isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            setAuthorizedView();
        }
        // 10019 comes from requestAuthorizeCode. Both outcomes close the loading dialog shown
        // there.
        if (event.getCode() == 10019) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().dismissLoading();
                // The cast relies on requestAuthorizeCode posting the data JsonObject with
                // SUCCESS.
                JsonObject data = (JsonObject) event.getMessage();
                // The owner's code is shown as a QR image for the other user to scan.
                if (data != null && data.has("authorized_code") && !data.get("authorized_code").isJsonNull()) {
                    Intent intent = new Intent(this, AuthorizeBedActivity_.class);
                    intent.putExtra("authorized_code", data.get("authorized_code").getAsString());
                    startActivity(intent);
                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }

        // 1113 is the first step of the bed-type chain.
        if (event.getCode() == 1113) {
            // FAILURE from getBedType means no matching entry, a network error or a rejected
            // response.
            if (event.getResult().equals(HttpResultSec.FAILURE)) {
                DialogManager.getInstance().showFailureToast(context, getString(R.string.SetBedTypeFailed));
            } else {
                // Success from getBedType carries the bed name, and updateDevice continues the
                // chain.
                String bedName = (String) event.getMessage();
                updateDevice(bedName);
            }
        }
        // 1003 comes from updateDevice, the second step of the chain.
        if (event.getCode() == 1003) {
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
                String bedName = (String) event.getMessage();
                // Last step of the bed-type chain: store the name, show it as the model, and show
                // the stored remote style.
                sp.bedName().put(bedName);
                // setBedSize also fills Base_Series if it is still empty.
                setBedSize(bedName);
                // The label is set straight from the stored remote style string, not through
                // setRemoteStyle.
                tvRemoteStyleReal.setText(sp.remoteStyle().get());
            } else {
                DialogManager.getInstance().showFailureToast(context, getString(R.string.SetBedTypeFailed));
            }
        }
        // 10023 comes from changeBedSide.
        if (event.getCode() == 10023) {
            // Success only shows a toast, because the side was stored before the request went out.
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
            } else {
                // Failure only closes the loading dialog. The side stored beforehand is not
                // changed back.
                DialogManager.getInstance().dismissLoading();
            }
        }
        if (event.getCode() == 55000) {
            // Event 55000 re-applies the storage mark with the same rules as init.
            String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
            if (mark.equals("1")) {
                sDataStorage.setChecked(true);
            } else if (mark.equals("2")) {
                sDataStorage.setChecked(false);
            }
        }
    }


    /**
     * Called from onResume. The check runs on the main thread two seconds later, against the mark
     * as it is at that moment.
     */
    public void dealDataStorage() {
        // Runs two seconds after each resume. Mark "1" sends storage on and "2" sends storage off.
        // The mark resets to "0" only after sending, so without Bluetooth or a connected device it
        // waits for the next resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read inside the delayed task, so a mark changed during the two seconds is the
                // one used.
                String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
                if (mark.equals("1")) {
                    if (BleManager.getInstance().isBlueEnable() && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildStorageDataSet(1), BlueToothUtilSec.getAllConnectedDevice().get(0));
                        // Reset as soon as the command is handed to notifyDevice, not when the
                        // device answers.
                        SpUtil.getInstance().putString(Constants.isSynchronizationDataStorage_Mark, "0");
                    }
                } else if (mark.equals("2")) {
                    if (BleManager.getInstance().isBlueEnable() && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildStorageDataSet(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                        SpUtil.getInstance().putString(Constants.isSynchronizationDataStorage_Mark, "0");
                    }
                }
            }
        }, 2000);
    }
}

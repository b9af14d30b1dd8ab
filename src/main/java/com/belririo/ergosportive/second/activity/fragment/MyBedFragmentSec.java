/*
 * Fragment for the bed settings screen. It shows and edits the bound bed's side, series, remote
 * style, anti-snore level and data-storage switch, shows hardware version details, and drives a
 * firmware upload over Bluetooth LE. User choices go to one of three places: the presenter, the
 * server through HttpUtil callbacks, or the first connected device, which is reached by enabling
 * notifications on one characteristic and then writing a command to another. HTTP callbacks mostly
 * post HttpEventMessageSec events that disposeEvent handles on the main thread; for example, a
 * bed-type lookup (1113) triggers updateDevice, whose result (1003) updates the shown series.
 * Device replies are decoded by their first byte into fields, preferences and Constants, and
 * onResume must run before any handler that shows the popup dialogs it builds.
 */
package com.belririo.ergosportive.second.activity.fragment;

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
import android.view.Window;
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
import androidx.fragment.app.Fragment;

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
import com.belririo.ergosportive.second.activity.AntiSnoreActivity;
import com.belririo.ergosportive.second.activity.MyAlarmActivitySec_;
import com.belririo.ergosportive.second.activity.SerialNumberActivitySec_;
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
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMyBedFragmentViewSec so the presenter can push values back into this screen through
 * the overridden setters and show/hide methods further down.
 */
public class MyBedFragmentSec extends Fragment implements IMyBedFragmentViewSec {
    private static final int TIMER = 999;
    private static final int FINISHED = 1000;
    View viewLast;
    View bedSideBedLine;
    RelativeLayout rlUnbindBed;
    TextView tvRemoteStyleReal;
    TextView tvAntiSnoreReal;
    RelativeLayout rlRelativeRemote;
    TextView tvMybedId;
    RelativeLayout rlMybedBedSetup;
    RelativeLayout rlMybedBedside;
    ImageView ivNewHardware;
    RelativeLayout rlMybedBedSeries;
    RelativeLayout rlMybedAlarm;
    RelativeLayout rlAntiSnore;
    TextView tvBedSide;
    /**
     * 型号
     */
    TextView tvBedSize;
    Switch sDataStorage;
    /**
     * 硬件版本号
     */
    TextView tvHardwareVersion;
    LinearLayout llMain;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    ImageView iv6;
    ImageView iv7;
    MyBedFragmentPresenterSec myBedFragmentPresenterSec;
    LinearLayout myBedAllSettingView;
    RelativeLayout rl_mybed_alarm;
    private static Context context;
    /**
     * True while the bed-side row and its divider are detached from myBedAllSettingView;
     * hideDoubleView and showDoubleView check it so the row is only removed or re-added once.
     */
    private boolean isHide;
    /**
     * Start-upgrade command built by notifyDevice1 before notifications are enabled, and written
     * once the notify subscription succeeds.
     */
    byte[] remoteUpgradeData;
    private View popView_updating;
    private View popView_version_detail;
    private View popView_alarm;
    private AlertDialog updating_popDialog;
    private AlertDialog version_detail_popDialog;
    private AlertDialog alarm_popDialog;
    /**
     * Views inside the updating and version-detail popups; they are looked up in onResume, so they
     * are null until the fragment has resumed once.
     */
    TextView updating_progress, updating_type, bt_value, mcu_value, dsp_value, tvDebug, magnification_value;
    TextView out_bed_king_value,out_bed_queen_value,tvAntiSnoreLevel,tvAntiSnoreTrigger,tvSensorReal;
    /**
     * Bed-type motion values copied from the server response in getBedType; they are written to
     * the device and later sent again by updateDevice, so updateDevice must run after getBedType
     * has filled them.
     */
    private int downTime, downSpeed, liftTime, liftSpeed;
    /**
     * Remote type text from the matching bed entry; getBedType uses null as "no entry matched" and
     * sends it unchanged to the server in updateDevice.
     */
    private String remoteStr;
    private boolean isClickCancel = false;
    /**
     * Re-entry guards, one per bottom sheet (remote style, anti-snore, base series, bed side); a
     * value of 0 lets the sheet open, it is set to 1 while showing and each sheet's dismiss
     * listener sets it back to 0.
     */
    private int firstIn = 0, firstIn2 = 0, firstIn3 = 0, firstIn4 = 0;
    /**
     * Theme name read in onCreateView; "dark" selects the dark layouts and any other value selects
     * the light ones.
     */
    private String mode;
    /**
     * Authorization level cached from preferences when event 10026 arrives; it stays -1 until
     * then, which showUnbind treats like any value other than 2.
     */
    private int isAuthorized = -1;
    private DialogHelperSec dialogHelperSec;
    SPUtil_ sp;
    private byte[] syncTimeData;
    private String OTAData = "";
    /**
     * OTA sizing: OTALength counts hex characters of the firmware text, so half of it is the byte
     * count, and the other three are derived from the device's full-packet length in
     * notifyDevice1.
     */
    private int fullPacketDataLength, totalPackage, extraPackageLength, OTALength = 0;
    /**
     * One-based counter of the next OTA packet; buildOTAData is called with otaPacketIndex - 1 for
     * the first or a resent packet and with otaPacketIndex for the next one.
     */
    private int otaPacketIndex = 1;
    /**
     * Firmware types whose device version is older than the configured one ("3", "1" and "2" as
     * added by the version frame handler); it is shared through Constants.mSet2 and a non-empty
     * set shows the new-version badge.
     */
    Set<String> mSet2 = new HashSet<>();
    private int counter = 0;
    /**
     * Timer utility that is stopped on every upgrade reply received in notifyDevice1.
     */
    private MyTimeTaskUtilSec task;
    private int BT_UPDATE_TIME = 20;
    /**
     * Values decoded from the device's out-of-bed frame; an empty string means no such frame
     * arrived yet, and showDetail then falls back to the stored preference values.
     */
    String DeviceLeftBedKing = "", DeviceLeftBedQueue = "", deviceMagnification = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because onCreateView runs before onResume and init, which both branch on mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        return inflater.inflate(R.layout.fragment_mybed_sec, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHide = false;
        // Cached in a static field and used by the dialogs, toasts and HTTP callbacks below.
        context = this.getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause; EventBus throws if the same
        // subscriber is registered twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        myBedFragmentPresenterSec.init(this);
        if (mode.equals("dark")) {
            popView_updating = LayoutInflater.from(context).inflate(R.layout.pop_updating_sec, null);
        } else {
            popView_updating = LayoutInflater.from(context).inflate(R.layout.pop_updating_sec_light, null);
        }
        updating_progress = popView_updating.findViewById(R.id.updating_progress);
        updating_type = popView_updating.findViewById(R.id.updating_type);
        // Progress popup for the firmware upload; it cannot be cancelled by touch or back, so only
        // dismissUpdatingView closes it.
        updating_popDialog = new AlertDialog.Builder(context).create();
        updating_popDialog.setView(popView_updating);
        Window window = updating_popDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded popup layout show without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        updating_popDialog.setCanceledOnTouchOutside(false);
        updating_popDialog.setCancelable(false);

        if (mode.equals("dark")) {
            popView_version_detail = LayoutInflater.from(context).inflate(R.layout.pop_hardware_version_sec_dark, null);
        } else {
            popView_version_detail = LayoutInflater.from(context).inflate(R.layout.pop_hardware_version_sec, null);
        }
        bt_value = popView_version_detail.findViewById(R.id.bt_value);
        mcu_value = popView_version_detail.findViewById(R.id.mcu_value);
        dsp_value = popView_version_detail.findViewById(R.id.dsp_value);
        tvDebug = popView_version_detail.findViewById(R.id.tv_debug);
        magnification_value=popView_version_detail.findViewById(R.id.tv_magnification_value);
        out_bed_king_value=popView_version_detail.findViewById(R.id.out_bed_king_value);
        out_bed_queen_value=popView_version_detail.findViewById(R.id.out_bed_queen_value);
        tvAntiSnoreLevel=popView_version_detail.findViewById(R.id.tv_anti_snore_level);
        tvAntiSnoreTrigger=popView_version_detail.findViewById(R.id.tv_anti_snore_trigger);
        tvSensorReal=popView_version_detail.findViewById(R.id.tv_sensor_real);
        // Version-detail popup that showDetail fills and shows; unlike the progress popup it
        // closes on an outside touch or back.
        version_detail_popDialog = new AlertDialog.Builder(context).create();
        version_detail_popDialog.setView(popView_version_detail);
        version_detail_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        version_detail_popDialog.setCanceledOnTouchOutside(true);
        version_detail_popDialog.setCancelable(true);

        // Re-sends any storage setting still pending in preferences, two seconds after each
        // resume.
        dealDataStorage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery while the fragment is not in the foreground.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up layout direction, the storage switch, and the alarm popup, which is filled when the
     * device has answered a long press on the alarm row.
     */
    void init() {
        dialogHelperSec = DialogHelperSec.getIntant();
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // Each arrow image is turned by 180 degrees so it points the other way under the
            // right-to-left layout.
            iv1.setRotation(180f);
            iv2.setRotation(180f);
            iv3.setRotation(180f);
            iv4.setRotation(180f);
            iv5.setRotation(180f);
            iv6.setRotation(180f);
            iv7.setRotation(180f);
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        //存储数据开关设置状态
        String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
        // Storage mark "1" means on and "2" means off; "0" or any other value leaves the switch as
        // the layout set it.
        if (mark.equals("1")) {
            sDataStorage.setChecked(true);
        } else if (mark.equals("2")) {
            sDataStorage.setChecked(false);
        }


        // Turning the switch on sends storage command 1 straight away; turning it off asks for
        // confirmation first. Whenever the command cannot be sent, the switch is put back to its
        // previous state.
        sDataStorage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches continue; programmatic setChecked calls from
                // setStorageSwitchChecked, event 55000 or changeSwitch do not press the button, so
                // they cannot loop back into sending commands.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    // While isClickCancel is set, the next "checked" callback only clears the flag
                    // and sends nothing to the device.
                    if (!isClickCancel) {
                        if (BleManager.getInstance().isBlueEnable()) {
                            // The command goes to the first connected device; with no device
                            // connected the switch is reverted to off.
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.buildStorageDataSet(1), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            } else {
                                DialogManager.getInstance().showToast(context, getString(R.string.PleaseConnectADevice));
                                // Reverting through setStorageSwitchChecked does not re-enter this
                                // listener because the button is no longer pressed at that point.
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
                    if (BleManager.getInstance().isBlueEnable()) {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                            // The device is only told to stop storing after the user confirms;
                            // until then the switch already shows off.
                            CustomDialogManager.getInstance().createDialog2(context).show2ButtonDialog(getString(R.string.DataStorage), getString(R.string.DataStorageTip), getString(R.string.Cancel), getString(R.string.Confirm),
                                    new CustomDialogManager.DialogClickListener() {
                                        @Override
                                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                            notifyDevice(DataUtilSec.buildStorageDataSet(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                        }

                                        @Override
                                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                                            // Cancel restores the switch to on, because the user
                                            // kept storage enabled.
                                            setStorageSwitchChecked(1);
                                            alertDialog.dismiss();
                                            isClickCancel = false;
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
        // The alarm popup holds six fixed rows, matching the six alarm frames that showAlarmDialog
        // expects.
        if (mode.equals("dark")) {
            popView_alarm = LayoutInflater.from(context).inflate(R.layout.pop_alarm_dark, null);
        } else {
            popView_alarm = LayoutInflater.from(context).inflate(R.layout.pop_alarm, null);
        }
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
        // A long press clears the previous results and asks the device for its alarms; each reply
        // frame is appended by notifyDevice and the popup opens on the sixth one.
        rl_mybed_alarm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clearing first makes the count restart at zero, so the sixth reply of this query
                // triggers the popup.
                alarmDetailList.clear();
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildQueryAlarm(), BlueToothUtilSec.getAllConnectedDevice().get(0));
                }
                return true;
            }
        });
    }

    @Override
    public void setStorageSwitchChecked(int i) {
        if (i == 0) {
            sDataStorage.setChecked(false);
        } else {
            sDataStorage.setChecked(true);
        }
    }

    @Override
    public void setHardwareVersion(String s) {
        // The text view is made visible as well, because hideTextNewVersion may have hidden it.
        tvHardwareVersion.setVisibility(View.VISIBLE);
        tvHardwareVersion.setText(s);
    }

    @Override
    public void showNewVersion() {
        ivNewHardware.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHardwareVersion.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dp2px(context, 38);
        tvHardwareVersion.setLayoutParams(layoutParams);
    }

    @Override
    public void hideNewVersion() {
        ivNewHardware.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHardwareVersion.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dp2px(context, 8);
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

    void gotoUpdateBaseSeries() {
        // The series sheet opens only for a device ID longer than 8 characters with a device
        // connected. Otherwise a toast names the first missing condition; when Bluetooth is on and
        // a device is connected but the ID is short, nothing is shown.
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            if (firstIn3 == 0) {
                firstIn3 = firstIn3 + 1;
                showSelectBaseSeriesDialog();
            }
        } else {
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        }
    }

    void bedSetup() {
        // Bed setup runs its checks in order: camera permission, then Bluetooth, then location,
        // then a non-empty stored user sub. Only when all of them pass does the QR scanner open.
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the case that onRequestPermissionsResult checks to continue into
            // goScan.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            boolean isOpen = BleManager.getInstance().isBlueEnable();
            if (isOpen) {
                if (LocationUtilSec.isLocationEnabled(getActivity())) {
                    // An empty user sub is reported as a bad network.
                    if (!sp.sub().get().equals("")) {
                        //扫描二维码
                        goScan();
                    } else {
                        ToastUtil.setToastView(getActivity(), getActivity().getString(R.string.BadNetWork), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                } else {
                    toOpenGPS(getActivity());
                }
            } else {
                boolean hasBluetoothPermission = true;
                // From API 31 the scan, advertise and connect permissions must all be granted
                // before Bluetooth can be enabled; without them this branch does nothing.
                if (Build.VERSION.SDK_INT >= 31) {
                    hasBluetoothPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasBluetoothPermission) {
                    BleManager.getInstance().enableBluetooth();
                }
            }
        }
    }

    /**
     * Offers to open the system location settings; Cancel simply closes the dialog.
     */
    private void toOpenGPS(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.Reminder))
                .setMessage(getResources().getString(R.string.tips))

                .setNegativeButton(getResources().getString(R.string.Cancel), null)
                //设置确定按钮
                .setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    //设置确定按钮被点击后，向手机设置GPS的界面跳转
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void goScan() {
        // The isScan extra is set for CaptureActivity to read.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScan", true);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for request code 1 continues straight into the scanner; a denial, or an empty
        // result array, shows a warning instead.
        switch (requestCode) {
            case 1:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.setToastViewDeffer(getActivity(), "You rejected the permission application, you may not be able to connect the bed！");
                } else {
                    goScan();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Opens the serial-number screen for the given device ID, with the "update" extra; no
     * Bluetooth state is checked first.
     */
    public void forwardSerialNumberActivity(String deviceId) {
        //不需要判断是否连接蓝牙，直接进去
        Intent intent = new Intent(getActivity(), SerialNumberActivitySec_.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("update", "update");
        startActivity(intent);

    }

    /**
     * Alarm slots decoded from the device's alarm frames in arrival order; showAlarmDialog reads
     * indexes 0 to 5.
     */
    private List<AlarmDetail> alarmDetailList = new ArrayList<>();
    /**
     * Row views of the alarm popup, six per column (time, position, on/off state, weekdays),
     * looked up in init.
     */
    private TextView tv_item_myalarm_name1, tv_item_myalarm_name2, tv_item_myalarm_name3, tv_item_myalarm_name4, tv_item_myalarm_name5, tv_item_myalarm_name6;
    private TextView tv_item_myalarm_position1, tv_item_myalarm_position2, tv_item_myalarm_position3, tv_item_myalarm_position4, tv_item_myalarm_position5, tv_item_myalarm_position6;
    private TextView s_myalarm_vibration1, s_myalarm_vibration2, s_myalarm_vibration3, s_myalarm_vibration4, s_myalarm_vibration5, s_myalarm_vibration6;
    private TextView tv_item_myalarm_mac1, tv_item_myalarm_mac2, tv_item_myalarm_mac3, tv_item_myalarm_mac4, tv_item_myalarm_mac5, tv_item_myalarm_mac6;

    void alarmSetup() {
        startActivity(new Intent(getActivity(), MyAlarmActivitySec_.class));
    }

    void setRemoteStyle() {
        // The firstIn guard stops a second tap from opening another sheet until the current one is
        // dismissed.
        if (firstIn == 0) {
            firstIn = firstIn + 1;
            showSelectRemoteStyleDialog();
        }

    }

    void setBedSide() {
        if (firstIn4 == 0) {
            firstIn4 = firstIn4 + 1;
            showSelectBedSideDialog();
        }
    }

    void setAntiSnore() {
        if (firstIn2 == 0) {
            firstIn2 = firstIn2 + 1;
            showSelectAntiSnoreDialog();
        }

    }

    private void forwardAntiSnoreActivity() {
        //防打鼾界面
        startActivity(new Intent(getActivity(), AntiSnoreActivity.class));
    }

    private void showSelectBaseSeriesDialog() {
        // Bottom sheet listing the stored bed series names; choosing one closes the sheet and
        // starts getBedType with that name.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_base_series, null);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_base_series_light, null);
        }
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ArrayList<String> bedNameList = new ArrayList<>();
        // The names are copied into a plain list before the Realm instance is closed, because
        // Realm results cannot be read after close.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<BaseSeriesListSec> getBaseSeriesInfoList = mRealm.where(BaseSeriesListSec.class).findAll();
        for (int i = 0; i < getBaseSeriesInfoList.size(); i++) {
            bedNameList.add(getBaseSeriesInfoList.get(i).getBed_name());
        }
        mRealm.close();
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
                // The bed type request starts before the sheet is dismissed; the dismiss listener
                // then resets firstIn3.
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
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every way the sheet closes (item, close icon or outside touch), so the
                // series entry can be opened again.
                firstIn3 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full screen width (minus 0 dp), with the sheet starting 150 dp below the top and
        // anchored at the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 0f);
        layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 150f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private void getBedType(String bedName) {
        // A non-empty name is saved as Base_Series and event 55001 is posted before the server
        // lookup, so the stored series changes even if the lookup fails.
        if (bedName.length() != 0) {
            SpUtil.getInstance().putString("Base_Series", bedName);
            EventBus.getDefault().post(new HttpEventMessageSec(55001, null));
        }
        // The loading dialog opened here is closed elsewhere, for example by the 401 branch or the
        // failure handling of events 1113 and 1003.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().bedTypeAntiSnoreSec(bedName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 status closes the response and reports event 17, the same event a token
                // failure in the body produces.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    String result = new String(response.body().bytes());
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        MyLogUtils.i("获取床型信息成功" + result);
                        // The device gets the motion values only while Bluetooth is on and the
                        // stored MAC is connected, and they go to the first connected device.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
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
                                if (BleManager.getInstance().isConnected(sp.MAC().get())) {
                                    writeDataToDevice(DataUtilSec.buildBedTypeData(liftTime, liftSpeed, downTime, downSpeed), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                }
                            }
                            // Remote type "1" maps to REMOTE_TYPES[0] and event 15 with 0; "2"
                            // maps to REMOTE_TYPES[1] with 1; "3" maps to REMOTE_TYPES[2] but also
                            // posts 1. Any other text falls back to the "1" case.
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
                            // Success carries the bed name to disposeEvent, which passes it to
                            // updateDevice to save the change on the server.
                            EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.SUCCESS, bedName));
                        } else {
                            // The failure event is posted before the body is parsed for an error
                            // code to show.
                            EventBus.getDefault().post(new HttpEventMessageSec(1113, HttpResultSec.FAILURE, result));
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


    private void showSelectBedSideDialog() {
        // Bottom sheet for the bed side: the left button maps to side 0, the right to 1, and the
        // middle ("Alone") to 2.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_bed_side, null);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_bed_side_light, null);
        }
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        //希伯来语设置方向为从右到左
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        final Button btnHigh = (Button) contentView.findViewById(R.id.btn_left);
        final Button btnMid = (Button) contentView.findViewById(R.id.btn_both);
        final Button btnLow = (Button) contentView.findViewById(R.id.btn_right);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // The current choice is found by comparing the shown text with the localized Left and
        // AloneShort strings; any other text, an empty one included, highlights the right-side
        // button.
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

        btnHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLow.setBackgroundResource(R.drawable.button_bg_circle);
                btnMid.setBackgroundResource(R.drawable.button_bg_circle);
                tvBedSide.setText(getString(R.string.Left));
                // The server is only told when the chosen side differs from the stored side, so
                // picking the current side just closes the sheet.
                if (!sp.bedSide().get().equals("0")) {
                    changeBedSide(0);
                }
                bottomDialog.dismiss();
            }
        });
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
                // Side 2 is offered only when IS_AUTHORIZED is exactly 0; any other value, the
                // default -1 included, closes the sheet and shows the authorization notice
                // instead.
                if (SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) == 0) {
                    btnHigh.setBackgroundResource(R.drawable.button_bg_circle);
                    btnLow.setBackgroundResource(R.drawable.button_bg_circle);
                    tvBedSide.setText(getString(R.string.AloneShort));
                    if (!sp.bedSide().get().equals("2")) {
                        changeBedSide(2);
                    }
                    bottomDialog.dismiss();
                } else {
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
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn4 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private void changeBedSide(int bed_side) {
        // The new side is saved in preferences before the request is sent, so it stays saved even
        // if the server call fails; the outcome comes back to disposeEvent as event 10023.
        String user_sub = sp.sub().get();
        sp.bedSide().put(String.valueOf(bed_side));
        JsonObject params = new JsonObject();
        params.addProperty("user_sub", user_sub);
        params.addProperty("device_id", sp.deviceID().get());
        params.addProperty("bed_side", bed_side);
        params.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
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
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        MyLogUtils.i("选择床位成功：" + result);
                        // A failure posts response.message() as its payload, and the body is
                        // parsed separately to show any error code.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            EventBus.getDefault().post(new HttpEventMessageSec(10023, HttpResultSec.SUCCESS, jsonObject));
                        } else {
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

    private void showSelectRemoteStyleDialog() {
        // Bottom sheet for the remote style: L saves 0, M saves 1 and H saves 2 through the
        // presenter, the inverse of setRemoteStyle(int).
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle, null);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_light, null);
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

        // Any shown text other than "H" or "L", including an empty one, preselects M.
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
                // The label changes right away; saving the value is left to the presenter.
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
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private void showSelectAntiSnoreDialog() {
        // Bottom sheet for the anti-snore level: High sends 1, Mid 2, Low 3 and Off 0, matching
        // setAntiSnore(int).
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView;
        if (mode.equals("dark")) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_anti_snore, null);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle_anti_snore_light, null);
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

        // The current level is matched against the localized High, Mid and Low strings; anything
        // else highlights Off.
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
                tvAntiSnoreReal.setText(getString(R.string.High));
                // The label is set before setAntiSnoreValue, which changes it back to Off when the
                // device cannot be reached.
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
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                firstIn2 = 0;
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 0f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 0f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    void unbindBed() {
        // Unbinding is offered only when the stored device ID is longer than 8 characters;
        // otherwise the tap does nothing.
        MyLogUtils.e("unbindBed：" + sp.deviceID().get());
        if (sp.deviceID().get().length() > 8) {
            CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog(getString(R.string.UnbindBed), getString(R.string.UnbindDesc),
                    getString(R.string.Cancel), getString(R.string.Confirm),
                    new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            myBedFragmentPresenterSec.unbindBed();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
        }

    }

    @Override
    public void setRemoteStyle(int i) {
        // Maps the presenter's code to a label: 0 is L, 1 is M, and any other value, negatives
        // included, is H.
        String style = "";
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
        // When no Base_Series is stored yet, the first non-empty value seeds it and event 55003 is
        // posted; later values only change the label.
        tvBedSide.setText(bedSide);
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("Base_Series", "")) && !TextUtils.isEmpty(bedSide)) {
            SpUtil.getInstance().putString("Base_Series", bedSide);
            EventBus.getDefault().post(new HttpEventMessageSec(55003, null, null));
        }
    }

    @Override
    public void setBedSize(String bedSize) {
        // Uses the same seeding rule as setBedSide, so whichever of the two first delivers a
        // non-empty value becomes Base_Series.
        tvBedSize.setText(bedSize);
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("Base_Series", "")) && !TextUtils.isEmpty(bedSize)) {
            SpUtil.getInstance().putString("Base_Series", bedSize);
            EventBus.getDefault().post(new HttpEventMessageSec(55003, null, null));
        }
    }

    @Override
    public void setAuthorizedAccount(String authorized_account) {
    }
    @Override
    public void setThickness(String str) {
    }
    @Override
    public void setAntiSnore(int i) {
        if (tvAntiSnoreReal != null) {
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

    public void setAntiSnoreNew(int i) {
        // Same mapping as setAntiSnore, but callable from outside the view interface.
        if (tvAntiSnoreReal != null) {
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

    private void setAntiSnoreValue(int level) {
        // The level is stored and sent through the presenter only when the device ID is longer
        // than 8 characters, a device is connected and Bluetooth is on.
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0
                && BleManager.getInstance().isBlueEnable()) {
            sp.antiSnoreLevel().put(String.valueOf(level));
            myBedFragmentPresenterSec.changeAntiSnoreLevel(level);
        } else {
            // If any condition fails, the label returns to Off and a toast names the cause.
            // Bluetooth being off is checked first; otherwise the cause is that no device is
            // connected.
            setAntiSnore(0);
            if (!BleManager.getInstance().isBlueEnable()) {
                if (getActivity() != null) {
                    String tip = getActivity().getResources().getString(R.string.BTDidDisConnected);
                    ToastUtil.setToastView2(context, tip);
                }
            } else if (getActivity() != null) {
                String tip = getActivity().getResources().getString(R.string.PleaseConnectADevice);
                ToastUtil.setToastView2(context, tip);
            }
        }
    }

    @Override
    public void forwardSelectActivity(String str) {
    }

    @Override
    public void hideUnbind() {
    }

    @Override
    public void showUnbind() {
        // The unbind row and its divider are hidden only for authorization level 2; the default -1
        // shows them.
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
        DialogManager.getInstance().showLoading(getContext(), str);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void setBedID(String str) {
        tvMybedId.setText(str);
    }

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
        Toast.makeText(getContext(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideDoubleView() {
        // The bed-side row and its divider are removed from the container rather than hidden, so
        // showDoubleView has to insert them back at fixed positions.
        if (isHide == false) {
            myBedAllSettingView.removeView(rlMybedBedside);
            myBedAllSettingView.removeView(bedSideBedLine);
            isHide = true;
        }

    }

    @Override
    public void showDoubleView() {
        if (isHide == true) {
            // Positions 3 and 4 put the row back where it sat, as long as the container's other
            // children have not changed in the meantime.
            myBedAllSettingView.addView(rlMybedBedside, 3);
            myBedAllSettingView.addView(bedSideBedLine, 4);
            isHide = false;
        }

    }

    private void updateDevice(final String bedName) {
        // Saves the chosen series and the motion values from getBedType on the server; the result
        // goes to disposeEvent as event 1003, carrying the bed name on success.
        JsonObject params = new JsonObject();
        params.addProperty("device_id", sp.deviceID().get());
        params.addProperty("bed_name", bedName);
        params.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        params.addProperty("lift_time", liftTime);
        params.addProperty("down_time", downTime);
        params.addProperty("lift_speed", liftSpeed);
        params.addProperty("down_speed", downSpeed);
        params.addProperty("remote_type", remoteStr);
        HttpUtil.getInstants().updateDevice(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    String result = new String(response.body().bytes());
                    // If the token check throws on this body, the raw result is shown as an error
                    // and nothing else happens.
                    try {
                        if (HttpUtil.isTokenFail(result)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec
                                    .FAILURE));
                            return;
                        }
                    } catch (Exception e) {
                        ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                        return;
                    }
                    // The failure event carries no payload; the error code, when present in the
                    // body, is shown separately.
                    if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                        MyLogUtils.i("更新设备成功" + result);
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

    private void changeSwitch(int i) {
        // Reports the device's storage state (0 or 1) to the server; only a verified response
        // stores the value in isStorageSwitchOn.
        JsonObject params = new JsonObject();
        params.addProperty("user_sub", sp.sub().get());
        params.addProperty("upload_switch", i);
        DialogManager.getInstance().showLoading(context, getString(R.string.Loading));
        HttpUtil.getInstants().updateDataStorageSwitch(params, new Callback() {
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
                    // On success the preference changes but the switch itself is left as it is.
                    sp.isStorageSwitchOn().put(i);
                    DialogManager.getInstance().dismissLoading();
                    DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
                } else {
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                    // Posting to the main looper makes the setChecked call run on the UI thread,
                    // whichever thread delivers this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            sDataStorage.setChecked(false);
                        }
                    });
                    MyLogUtils.e("更新存储数据开关失败");
                    DialogManager.getInstance().dismissLoading();
                }
            }
        });
    }

    /**
     * 激活通知
     */
    public void notifyDevice(final byte[] bytes, final BleDevice bleDevice) {
        // Each call subscribes to notifications and writes the command only once the subscription
        // succeeds, so the reply can be received. Every reply frame from the device is decoded
        // here by its first byte and length.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        // Writing after the subscription is confirmed keeps the device's answer
                        // from arriving before the listener is in place.
                        writeDataToDevice(bytes, bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // A 7-byte frame starting with 0x90 (-112 as a signed byte) carries the
                        // storage state in byte 5: 0 reports off and any other value reports on,
                        // and the state is forwarded to changeSwitch.
                        if (data.length == 7) {
                            if (Byte.toString(data[0]).equals("-112")) {
                                byte storageState = data[5];
                                if (Byte.toString(storageState).equals("0")) {
                                    changeSwitch(0);
                                } else {
                                    changeSwitch(1);
                                }
                            }
                        }
                        // A 10-byte frame starting with 0x83 (-125) is one alarm slot: bytes 3 and
                        // 4 hold hour and minute, byte 6 the position, byte 7 the weekday bits and
                        // byte 8 the on/off state.
                        if (Byte.toString(data[0]).equals("-125") && data.length == 10) {
                            AlarmDetail alarmDetail = new AlarmDetail();
                            // Single-digit values get a leading zero, so hour 7 and minute 5 show
                            // as "07:05".
                            String alarmHour = String.valueOf(CommunicationUtilSec.HexStringToInt(toHexString1(data[3])));
                            String alarmMinute = String.valueOf(CommunicationUtilSec.HexStringToInt(toHexString1(data[4])));
                            if (alarmHour.length() == 1) {
                                alarmHour = "0" + alarmHour;
                            }
                            if (alarmMinute.length() == 1) {
                                alarmMinute = "0" + alarmMinute;
                            }
                            String position = "";
                            // Position byte 0x10 shows as "Zero G" and any other value as Massage;
                            // 0x00 is handled below as an empty slot.
                            if (toHexString1(data[6]).equals("10")) {
                                position = "Zero G";
                            } else {
                                position = getString(R.string.Massage);
                            }
                            String state = getString(R.string.Open);
                            if (toHexString1(data[8]).equals("01")) {
                                state = getString(R.string.Open);
                            } else {
                                state = getString(R.string.Close);
                            }
                            // A position byte of 0x00 marks an unused slot, whose fields are all
                            // empty; showAlarmDialog treats an empty first slot as "no alarms".
                            if (toHexString1(data[6]).equals("00")) {
                                alarmDetail.setTime("");
                                alarmDetail.setPosition("");
                                alarmDetail.setState("");
                                alarmDetail.setWeek("");
                            } else {
                                String hexString = toHexString1(data[7]);
                                String week = "Alarm";
                                // Weekday byte 0x00 leaves the label "Alarm". Otherwise the bit
                                // string returned by hex2Bin is left-padded with zeros to seven
                                // characters before buildWeek maps it to day names.
                                if (!hexString.equals("00")) {
                                    String bin = CommunicationUtilSec.hex2Bin(hexString);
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
                            // The popup opens only when the sixth slot arrives; with fewer replies
                            // it never opens, and any further frames push the list past six
                            // without reopening it.
                            if (alarmDetailList.size() == 6) {
                                showAlarmDialog(alarmDetailList);
                            }
                        }
                        // An 18-byte frame starting with 0x84 (-124) carries the anti-snore level
                        // in byte 2 (0x00 Off, 0x01 High, 0x02 Mid, 0x03 Low); it is answered with
                        // the time data.
                        if ((Byte.toString(data[0]).equals("-124")) && data.length == 18) {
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
                            // The reply goes to the same device that sent the frame.
                            writeDataToDevice(DataUtilSec.buildTimeData(), bleDevice);
                        }
                        // A frame starting with 0x8B (-117) and shorter than 25 bytes holds the
                        // three firmware versions. Bytes 3, 7 and 9 decide whether each version is
                        // compared with its configured version; a zero byte stores the version
                        // without comparing it.
                        if ((Byte.toString(data[0]).equals("-117")) && data.length < 25) {
                            MyLogUtils.i_read(data);
                            if (!("" + data[3]).equals("0")) {
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                                // Both strings are parsed as floats only when neither containsStr
                                // check is true. For example, device "1.2" against configured
                                // "1.5" is older, so type "3" is added to the set.
                                if (!CommonsUtilSec.containsStr(sp.btVersion().get()) && !CommonsUtilSec.containsStr(sp.configBTVersion().get())) {
                                    if (Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())) {
                                        mSet2.add("3");
                                        // OTATypes is only set while it is still "-1", so the
                                        // first outdated part found in this frame (Bluetooth, then
                                        // DSP, then MCU) is the one chosen for upgrade.
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("3");
                                        }
                                    } else {
                                        mSet2.remove("3");
                                    }
                                }
                            } else {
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
                            // The set is shared by reference, so later changes to mSet2 also show
                            // through Constants.mSet2. A non-empty set shows the UI version with
                            // the badge; an empty one shows the configured hardware version
                            // without it.
                            Constants.mSet2 = mSet2;
                            if (Constants.mSet2.size() > 0) {
                                setHardwareVersion(sp.aboutUIVersion().get());
                                showNewVersion();
                            } else {
                                String currentVersion = sp.newConfigHardwareVersion().get();
                                setHardwareVersion(currentVersion);
                                hideNewVersion();
                            }
                        }
                        // A 22-byte frame starting with 0x8D (-115) carries the out-of-bed values
                        // and the magnification bytes (byte 4 for King, byte 3 for Queen).
                        if ((Byte.toString(data[0]).equals("-115")) && data.length == 22) {
                            StringBuffer receiveDataSBmcu = new StringBuffer();
                            // Each 4-byte group is read from its highest index down, so bytes 5..8
                            // holding 01 02 03 04 appear as "04030201"; the two groups are joined
                            // into one 16-character hex string.
                            for (int o = 8; o >= 5; o--) {
                                receiveDataSBmcu.append(toHexString1(data[o]));
                            }
                            for (int o = 12; o >= 9; o--) {
                                receiveDataSBmcu.append(toHexString1(data[o]));
                            }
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
                            // This text replaces the stored magnification in showDetail once it is
                            // non-empty.
                            String deviceMag="King:("+toHexString1(data[4]) + ") " + " Queen:("+toHexString1(data[3])+")";
                            deviceMagnification=deviceMag;
                            MyLogUtils.i("设备读取："+deviceMag);
                        }
                        // The same 0x84 frame also stores the level and the trigger text that
                        // showDetail displays. The level byte picks which body-move byte (6, 7 or
                        // 8) and which voice byte (9, 10 or 11) are used, and level 00 leaves both
                        // at 0.
                        if (Byte.toString(data[0]).equals("-124") && data.length == 18) {
                            String sensorHexString = toHexString1(data[2]);
                            int voiceSensitivity = 0;
                            int bodyMoveSensitivity = 0;
                            String level = "OFF";
                            switch (sensorHexString) {
                                case "00":
                                    level = "OFF";
                                    bodyMoveSensitivity = 0;
                                    voiceSensitivity = 0;
                                    break;
                                case "01":
                                    level = "HIGH";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[6]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[9]));
                                    break;
                                case "02":
                                    level = "MID";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[7]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[10]));
                                    break;
                                case "03":
                                    level = "LOW";
                                    bodyMoveSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[8]));
                                    voiceSensitivity = CommunicationUtilSec.HexStringToInt(toHexString1(data[11]));
                                    break;

                            }
                            SpUtil.getInstance().putString("sp_level", level);
                            // The trigger text joins byte 15, body-move, voice and the level byte;
                            // for example 5, 3, 4 at level 2 gives "5-3-4-2".
                            String trigger = CommunicationUtilSec.HexStringToInt(toHexString1(data[15])) + "-" + bodyMoveSensitivity + "-" + voiceSensitivity + "-" +
                                    CommunicationUtilSec.HexStringToInt(toHexString1(data[2]));
                            SpUtil.getInstance().putString("sp_trigger", trigger);
                        } else if (Byte.toString(data[0]).equals("-119")) {
                            String low = toHexString1(data[2]);
                            String hight = toHexString1(data[3]);
                            String s = hight + low;
                            // The high byte's hex text comes first, so bytes 0A 01 give "010a";
                            // this number is the one divided by the packet total.
                            float bagNumberNow = Float.valueOf(String.valueOf(CommunicationUtilSec.HexStringToInt(s)));
                            MyLogUtils.i("包数序列号：" + String.valueOf(bagNumberNow));
                            // The progress is scaled to 90, so with 100 packets in total, packet
                            // 50 reports 45. Past 86, while Constants.isSync is true, event 10033
                            // is also posted, on every such frame.
                            float p = bagNumberNow / Constants.packageNum;
                            float progress = p * 90;
                            MyLogUtils.i("--当前进度是：" + progress);
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, progress));
                            if (progress > 86 && Constants.isSync == true) {
                                EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                            }
                            String senHex = "";
                            for (int i = 0; i < data.length; i++) {
                                senHex += toHexString1(data[i]);
                            }
                            // The whole frame is kept as lowercase hex in Constants.datalist.
                            Constants.datalist.add(senHex);
                        }
                        MyLogUtils.i("成功接收设备返回数据2222222");
                        MyLogUtils.i_read(data);
                    }


                });
    }

    private String toHexString1(byte b) {
        // Masking with 0xFF treats the byte as unsigned and a leading zero keeps two digits, so -1
        // becomes "ff" and 5 becomes "05".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1)
            return "0" + s;
        else
            return s;
    }

    private void writeDataToDevice(final byte[] bytes, BleDevice bleDevice) {
        // Writes to the write characteristic of the same service that notifyDevice subscribes to;
        // the results are only logged.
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

    void showDetail() {
        // Bluetooth must be on and a device connected before the popup opens. Stored versions of
        // "-1" show as blank, and values decoded from device frames override the stored
        // magnification and out-of-bed values.
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.setToastView(context, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                tvDebug.setText("Formal");
                bt_value.setText(sp.btVersion().get().equals("-1") ? "" : sp.btVersion().get());
                mcu_value.setText(sp.mcuVersion().get().equals("-1") ? "" : sp.mcuVersion().get());
                dsp_value.setText(sp.dspVersion().get().equals("-1") ? "" : sp.dspVersion().get());
                magnification_value.setText(sp.magnification().get().equals("") ? "" :
                        sp.magnification().get());
                // An empty string means no device frame arrived in this fragment instance, so the
                // stored value stays.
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


                // The values saved by the 0x84 frame handler; defaults are Off, empty, and the
                // fixed sensor text.
                tvAntiSnoreLevel.setText(SpUtil.getInstance().getString("sp_level", getString(R.string.Off)));
                tvAntiSnoreTrigger.setText(SpUtil.getInstance().getString("sp_trigger", ""));
                tvSensorReal.setText(SpUtil.getInstance().getString("sensor_sensitivity", "62K"));
                version_detail_popDialog.show();
            }
        }
    }

    void update() {
        // The update prompt appears only while the new-hardware icon is visible and the
        // authorization level is not 2; confirming clears doNotUpgradeMcu and posts event 10028.
        int isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        if (ivNewHardware.getVisibility() == View.VISIBLE && isAuthorized != 2) {
            CustomDialogManager.getInstance().createDialog3(context).show2ButtonDialog("Update", getString(R.string.ANewBedHardwareVersionIsNowAvailableDoYouWantToUpDate),
                    getString(R.string.Cancel), getString(R.string.Confirm),
                    new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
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


    public void getOTAData(String binFile) {
        // Downloads the firmware as a hex string and keeps both the text and its length in fields
        // and preferences, so notifyDevice1 can restore the length after the fragment is
        // recreated.
        HttpUtil.getInstants().getBin(binFile, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.i("请求首页数据：" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    String user = new String(response.body().bytes());
                    if (HttpUtil.isTokenFail(user)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        if (HttpUtil.getInstants().verifyResponse(response.code(), user)) {
                            JsonObject jsonObject = new Gson().fromJson(user, JsonObject.class);
                            OTAData = jsonObject.get("data").getAsString();
                            sp.OTAData().put(OTAData);
                            // The length counts hex characters, two per firmware byte, which is
                            // why later code divides it by 2.
                            OTALength = jsonObject.get("data").getAsString().length();
                            //保存OTA长度
                            sp.OTALength().put(String.valueOf(OTALength));
                            EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.SUCCESS, jsonObject));
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
                        }
                    }
                }
            }
        });
    }


    private String buildWeek(String bin) {
        // Bit positions map to days in a fixed order: index 5 Mon, 4 Tue, 3 Wed, 2 Thur, 1 Fri, 0
        // Sat and 6 Sun. For example, "0100010" gives "Mon, Fri" once the trailing ", " is cut
        // off.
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
        return stringBuilder.toString().substring(0, stringBuilder.length() - 2);
    }

    private void showAlarmDialog(List<AlarmDetail> alarmDetails) {
        // Only the first slot decides whether there are any alarms; when it has a position, all
        // six rows are filled from indexes 0 to 5.
        if (alarmDetails.get(0).getPosition().equals("")) {
            ToastUtil.setToastView(context, "there is no alarm in this device.", "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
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

            alarm_popDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(final HttpEventMessageSec event) {
        // Every event goes to the presenter first; the codes below then get screen-specific
        // handling on the main thread, where the views may be touched.
        myBedFragmentPresenterSec.disposeEvent(event);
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

        if (event.getCode() == 10026) {
            isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            //isAuthorized为2时隐藏床位、型号、防打鼾等设置入口
            if (isAuthorized == 2) {
                // Authorization level 2 hides the arrows, unbind and alarm rows, and disables the
                // entry rows and the storage switch; other levels show and enable them again.
                iv1.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv6.setVisibility(View.GONE);
                rlUnbindBed.setVisibility(View.GONE);
                rl_mybed_alarm.setVisibility(View.GONE);
                viewLast.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvBedSide.getLayoutParams();
                // With the arrows gone, the value texts move to an 8 dp right margin so they line
                // up with the row edge.
                layoutParams1.rightMargin = DensityUtil.dp2px(context, 8);
                tvBedSide.setLayoutParams(layoutParams1);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvBedSize.getLayoutParams();
                layoutParams2.rightMargin = DensityUtil.dp2px(context, 8);
                tvBedSize.setLayoutParams(layoutParams2);

                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvAntiSnoreReal.getLayoutParams();
                layoutParams4.rightMargin = DensityUtil.dp2px(context, 8);
                tvAntiSnoreReal.setLayoutParams(layoutParams4);

                // Making the rows non-clickable stops them from opening their sheets.
                rlMybedBedside.setClickable(false);
                rlMybedBedSeries.setClickable(false);
                rlAntiSnore.setClickable(false);
                sDataStorage.setEnabled(false);
                sDataStorage.setClickable(false);
                sDataStorage.setAlpha(0.5f);
            } else {
                iv1.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.VISIBLE);
                rlUnbindBed.setVisibility(View.VISIBLE);
                rl_mybed_alarm.setVisibility(View.VISIBLE);
                viewLast.setVisibility(View.VISIBLE);
                rlMybedBedside.setClickable(true);
                rlMybedBedSeries.setClickable(true);
                rlAntiSnore.setClickable(true);
                sDataStorage.setEnabled(true);
                sDataStorage.setClickable(true);
                sDataStorage.setAlpha(1.0f);
            }
        }

        if (event.getCode() == 1113) {
            // Success carries the bed name on to updateDevice; failure only shows a toast.
            if (event.getResult().equals(HttpResultSec.FAILURE)) {
                DialogManager.getInstance().showFailureToast(context, getString(R.string.SetBedTypeFailed));
            } else {
                String bedName = (String) event.getMessage();
                updateDevice(bedName);
            }
        }
        if (event.getCode() == 1003) {
            // Only a successful save updates the stored bed name and series label, and refreshes
            // the remote label from the style that getBedType stored.
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
                String bedName = (String) event.getMessage();
                sp.bedName().put(bedName);
                setBedSize(bedName);
                tvRemoteStyleReal.setText(sp.remoteStyle().get());
            } else {
                DialogManager.getInstance().showFailureToast(context, getString(R.string.SetBedTypeFailed));
            }
        }
        // Failure only closes the loading dialog; the local side was already saved by
        // changeBedSide.
        if (event.getCode() == 10023) {
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                DialogManager.getInstance().showSuccessToast(context, getString(R.string.Success));
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
        if (event.getCode() == 55000) {
            // Re-reads the pending storage mark, so the switch follows a change made elsewhere
            // without sending a command (the listener ignores unpressed changes).
            String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
            if (mark.equals("1")) {
                sDataStorage.setChecked(true);
            } else if (mark.equals("2")) {
                sDataStorage.setChecked(false);
            }
        }
    }

    public void notifyDevice1(final BleDevice bleDevice) {
        // The upgrade type comes from the continue flags (MCU sends "2", DSP sends "1") or from
        // the stored OTATypes. The byte count is OTALength / 2, so 10000 hex characters announce
        // 5000 bytes.
        if (Constants.isContinueUpdateMcu) {
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, "2");
        } else if (Constants.isContinueUpdateDsp) {
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, "1");
        } else {
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, sp.OTATypes().get());
        }
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        writeDataToDevice1(bleDevice, remoteUpgradeData);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any reply from the device stops the running timer task.
                        if (task != null) {
                            task.stop();
                        }
                        // A frame starting with 0x82 (-126) confirms the upgrade. It opens the
                        // progress popup, reads the full-packet length from byte 8, works out the
                        // packet count and sends the first packet.
                        if (Byte.toString(data[0]).equals("-126")) {
                            dismiss();
                            showUpdatingView();
                            //收到升级确认，类型发生改变
                            if (!Constants.isContinueUpdateDsp && !sp.OTATypes().get().equals("1")) {
                                // The label reads MCU unless a DSP upgrade is being continued or
                                // OTATypes is "1".
                                setUpdateType(context.getString(R.string.MCUUpdating));
                            } else {
                                setUpdateType(context.getString(R.string.DSPUpdating));
                            }

                            // Only the last two hex characters are kept and passed to
                            // HexStringToInt as the payload size of a full packet.
                            String fullData = CommunicationUtilSec.IntToHexString(data[8]).toUpperCase();
                            String shortData = fullData.substring(fullData.length() - 2);

                            fullPacketDataLength = CommunicationUtilSec.HexStringToInt(shortData);
                            // A zero length means this instance did not download the firmware, so
                            // the length saved by getOTAData is used.
                            if (OTALength == 0) {
                                //读取OTA时的总包长度
                                OTALength = Integer.valueOf(sp.OTALength().get());
                            }
                            //根据满包长度计算总包数和最后一包长度
                            totalPackage = (OTALength / 2) / fullPacketDataLength;
                            // Example: 5000 bytes with 236-byte packets gives 21 full packets and
                            // a 44-byte remainder, so 22 packets in total. An exact fit keeps the
                            // count and sets the last length to 236.
                            extraPackageLength = (OTALength / 2) % fullPacketDataLength;
                            if (extraPackageLength == 0) {
                                extraPackageLength = 236;
                            } else {
                                totalPackage = totalPackage + 1;
                            }

                            MyLogUtils.i("OTA数据长度为：" + (OTALength / 2) + "  总包数为：" + totalPackage + "  满包的内容长度为：" + fullPacketDataLength + " 最后一包的内容长度为：" + extraPackageLength);
                            // A confirmation always restarts the count, so a repeated confirmation
                            // starts the transfer over from packet 0.
                            if (otaPacketIndex != 1) {
                                otaPacketIndex = 1;
                            }
                            // Packet 0 is built from the head of OTAData.
                            writeDataToDevice1(bleDevice, DataUtilSec.buildOTAData(otaPacketIndex - 1, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                        } else if (Byte.toString(data[0]).equals("-123") && !Byte.toString(data[7]).equals("5")) {
                            if (Byte.toString(data[7]).equals("4") || Byte.toString(data[7]).equals("0")) {
                                //写数据
                                if (OTAData.length() > fullPacketDataLength * 2) {
                                    // The hex of the packet just acknowledged is cut from the
                                    // front, so the head of OTAData is always the next packet's
                                    // payload; the last piece is kept when nothing longer remains.
                                    OTAData = OTAData.substring(fullPacketDataLength * 2);
                                }
                                // This upload stage covers 0 to 50 percent; for example, index 10
                                // of 22 packets shows (11 / 22) * 50 = 25.0%.
                                float p = Float.valueOf(String.valueOf(otaPacketIndex + 1)) / Float.valueOf(String.valueOf(totalPackage)) * 50;
                                setUpdate(p);
                                writeDataToDevice1(bleDevice, DataUtilSec.buildOTAData(otaPacketIndex, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                                otaPacketIndex = otaPacketIndex + 1;
                                // Reaching the packet total ends this stage at 50%. Notifications
                                // are then stopped and the flags are set that other code reads for
                                // the rest of the update.
                                if (otaPacketIndex == totalPackage) {
                                    setUpdatingProgress("50%");
                                    BleManager.getInstance().stopNotify(
                                            bleDevice,
                                            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                                            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                                    Constants.isUpdateOTA = true;
                                    Constants.doNotShpwDisConnect = true;
                                }
                            } else if (Byte.toString(data[7]).equals("2") || Byte.toString(data[7]).equals("6")) {
                                //重新写数据
                                writeDataToDevice1(bleDevice, DataUtilSec.buildOTAData(otaPacketIndex - 1, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                            } else if (Byte.toString(data[7]).equals("1")) {
                                dismissUpdatingView();
                            }
                        }

                        MyLogUtils.i("成功接收设备返回数据7");
                        MyLogUtils.i_read(data);
                    }
                });
    }

    public void writeDataToDevice1(final BleDevice device, final byte[] bytes) {
        // Same write path as writeDataToDevice with the arguments in the other order; the result
        // is only logged.
        BleManager.getInstance().write(
                device,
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

    public void dismissUpdatingView() {
        // The only way to close the progress popup, which was built as non-cancelable.
        updating_popDialog.dismiss();
    }

    public void setUpdatingProgress(String upDate) {
        this.updating_progress.setText(upDate);
    }

    public void setUpdateType(String type) {
        this.updating_type.setText(type);
    }

    public void showUpdatingView() {
        updating_popDialog.show();
    }

    public void setUpdate(float updating) {
        // US symbols keep the decimal point a dot in any device locale; the pattern gives one
        // decimal, so 25 becomes "25.0%".
        DecimalFormat df = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
        String updatingvalue = df.format(updating);
        updating_progress.setText(updatingvalue + "%");
    }

    public void dealDataStorage() {
        // The pending storage mark ("1" sends on, "2" sends off) is sent two seconds after resume
        // if a device is connected then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String mark = SpUtil.getInstance().getString(Constants.isSynchronizationDataStorage_Mark, "0");
                if (mark.equals("1")) {
                    if (BleManager.getInstance().isBlueEnable() && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildStorageDataSet(1), BlueToothUtilSec.getAllConnectedDevice().get(0));
                        // The mark is cleared only after sending, so it stays pending for a later
                        // resume when no device was connected.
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

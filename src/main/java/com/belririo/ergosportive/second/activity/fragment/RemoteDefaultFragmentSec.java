/*
 * Runs a remote-control screen whose buttons send head, foot, tilt, lumbar, position, flat, light,
 * music and massage commands through RemoteDefaultPresenterSec, and whose IRemoteDefaultViewSec
 * callbacks let the presenter redraw icons, timer labels and the brightness bar. onCreate keeps
 * the context and App, and onCreateView inflates one of two layouts by user region. initView then
 * wires every listener, and most command paths first check that Bluetooth is on and that at least
 * one device is connected. onResume registers for EventBus, attaches the view to the presenter and
 * rereads the stored authorization value, and onPause unregisters again. Light state is shared
 * between the tap and long-press handlers and the presenter callbacks through three boolean flags.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.contrarywind.view.WheelView;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.YuJiaActivity_;
import com.belririo.ergosportive.second.activity.view.IRemoteDefaultViewSec;
import com.belririo.ergosportive.second.custom.CustomImageView;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.present.RemoteDefaultPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Acts as the view half of RemoteDefaultPresenterSec: touch and click handlers forward input to
 * the presenter, and the presenter answers through the overridden setters below, which only change
 * images, text and visibility.
 */
public class RemoteDefaultFragmentSec extends Fragment implements IRemoteDefaultViewSec {
    View v_remote_m_massage;
    View v_remote_m_massage_headdown;
    View v_remote_m_massage_headup;
    View v_remote_m_massage_footdown;
    View v_remote_m_massage_footup;
    View v_remote_h_massate_headdown;
    View v_remote_h_massage_timer;
    View v_remote_h_massage_all;
    View v_remote_h_massate_headup;
    View v_remote_h_massate_footdown;
    View v_remote_h_massate_footup;
    View v_remote_m_timer;
    ImageView iv_massage_head_up;
    ImageView iv_massage_all;
    ImageView iv_massage_music;
    ImageView iv_massage_foot_up;
    /**
     * Timed massage button; setView shows it only on devices that are not the new 218 hardware
     * with the new control box, and massageTimer flashes it for 300 ms on each touch event.
     */
    ImageView iv_massage_m;
    Button btnHeadUp;
    Button btnHeadDown;
    Button btnFootUp;
    Button btnFootDown;
    /**
     * Countdown labels next to the foot, head and full massage icons, written as 00:MM by
     * setMassageTimerInfo and cleared when a massage is started from this screen.
     */
    TextView footMassageText;
    TextView headMassageText;
    TextView allMassageText;
    View vZeroGH;
    View vPosition1H;
    View vPosition2H;
    View vTiltUpH;
    View vTiltDownH;
    View vLumbarUpH;
    View vLumbarDownH;
    View vZeroGL;
    /**
     * Position icons are ImageViews because setPosition1Background and setPosition2Background swap
     * their images rather than their backgrounds.
     */
    ImageView vPosition1M;
    ImageView vPosition2M;
    View vZeroGM;

    View vHeadUpL;
    View vFootUpL;
    View vHeadDownL;
    View vFootDownL;
    View vHeadUpM;
    View vFootUpM;
    View vHeadDownM;
    View vFootDownM;
    View vHeadUpH;
    View vFootUpH;
    View vHeadDownH;
    View vFootDownH;

    /**
     * Three remote layouts; showRemoteType keeps only the M one visible.
     */
    ConstraintLayout clRemoteDefaultH;
    ConstraintLayout clRemoteDefaultL;
    ConstraintLayout clRemoteDefaultM;
    ImageView ivMin10H;
    /**
     * Indicators for 10, 20 and 30 minutes; showTimerLightOn lights at most one of the M set, and
     * setView hides all three on new hardware.
     */
    ImageView ivMin10M;
    ImageView ivMin20H;
    ImageView ivMin20M;
    ImageView ivMin30H;
    ImageView ivMin30M;
    ImageView ivSeekBar;
    RelativeLayout rlLight;

    View vFlatH;
    View vFlatL;
    View vFlatM;
    /**
     * Preference accessor read for the user region in the one-key callbacks and for the sub value
     * in the yoga tracking event, so it must be set before those run.
     */
    SPUtil_ sp;
    /**
     * Shows the flat timer as HH:MM while visible and holds the Off text while hidden; the music
     * and older flat dialogs compare its text with their labels to preselect a row.
     */
    TextView flatText;
    ImageView ivFlat;
    ImageView ivLight;
    /**
     * Brightness bar whose listener keeps its progress at 13 or above.
     */
    SeekBar lightSeekbar;
    /**
     * Container of the brightness bar; long-pressing the light toggles it between VISIBLE and
     * GONE, and setLightOff or clickRemote set it GONE.
     */
    LinearLayout lightSeekbarView;
    ImageView oneKeySleep;
    ImageView oneKeyMassage;
    /**
     * Built once by initMusicBottomDialogDialog, which initView calls only in CN, KR and SG; the
     * music button that shows it is wired in the same branch, after it is built.
     */
    Dialog musicBottomDialog;
    /**
     * Shared list of "1" to "30" for all three massage timer pickers; each show method refills it
     * before showing, so a selected index i always means i+1 minutes.
     */
    private ArrayList<String> massageTimerItem = new ArrayList<>();
    /**
     * 选择时间弹窗
     */
    private OptionsPickerView headMassageTimerOptions;
    /**
     * Each picker is built on its first show and then reused, keeping its listeners for later
     * shows.
     */
    private OptionsPickerView footMassageTimerOptions;
    private OptionsPickerView fullMassageTimerOptions;
    private OptionsPickerView pvFlatTimerOptions;
    /**
     * Hour entries "0" to "23" and minute entries "0" to "59" for the flat timer picker, refilled
     * on each show so an index always equals its value.
     */
    private ArrayList<String> timerHrItem = new ArrayList<>();
    private ArrayList<String> timerMinItem = new ArrayList<>();
    CustomImageView viewSlider;
    ImageView yuJia;
    float rightBorder;
    private float downX;
    private Context context;
    private App app;
    RemoteDefaultPresenterSec remoteDefaultPresenterSec;
    private String mode;//当前主题
    private DialogHelperSec dialogHelperSec;
    int r = 0;
    int g = 0;
    int b = 0;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept in a field and read by the dialogs and toasts created later.
        context = getContext();
        // The cast requires the application object to be an App; its hardware and control box
        // checks decide how the massage buttons behave and which timer pickers are offered.
        app = (App) context.getApplicationContext();
    }

    /**
     * Presenter callback for the massage countdown. All three labels and icons are reset first,
     * then only the area matching type 1 (head), 2 (foot) or 3 (full) is highlighted and given its
     * minutes, so any other type leaves everything cleared.
     */
    @Override
    public void setMassageTimerInfo(int type, int minutes) {

        // The update is skipped unless all three labels exist.
        if (footMassageText != null && headMassageText != null && allMassageText != null) {
            footMassageText.setText("");
            headMassageText.setText("");
            allMassageText.setText("");
            iv_massage_head_up.setImageResource(R.mipmap.head_massage);
            iv_massage_foot_up.setImageResource(R.mipmap.foot_massage);
            iv_massage_all.setImageResource(R.mipmap.massage_all);
            MyLogUtils.i("setMassageTimerInfo ， massageType=" + type + ",mins=" + minutes);
            if (type == 1) {
                iv_massage_head_up.setImageResource(R.mipmap.head_massage_selected);
                // Single digits get a leading zero: minutes 7 gives 00:07 and minutes 25 gives
                // 00:25; the value is always shown after a fixed 00: prefix.
                if (minutes >= 10) {
                    headMassageText.setText("00:" + minutes);
                } else {
                    headMassageText.setText("00:0" + minutes);
                }
            } else if (type == 2) {
                iv_massage_foot_up.setImageResource(R.mipmap.foot_massage_selected);
                if (minutes >= 10) {
                    footMassageText.setText("00:" + minutes);
                } else {
                    footMassageText.setText("00:0" + minutes);
                }
            } else if (type == 3) {
                iv_massage_all.setImageResource(R.mipmap.full_massage_selected);
                if (minutes >= 10) {
                    allMassageText.setText("00:" + minutes);
                } else {
                    allMassageText.setText("00:0" + minutes);
                }
            }
        }
    }


    @Override
    public void setOneKeySleepStatus(final boolean on) {
        // Uses the region stored in preferences, not Constants.USER_REGION; outside CN, KR and SG
        // the icon is left as it is.
        if (oneKeySleep != null && (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("KR") || sp.userRegion().get().equals("SG"))) {
            if (on) {
                oneKeySleep.setImageResource(R.mipmap.one_key_sleep_selected);
            } else {
                oneKeySleep.setImageResource(R.mipmap.one_key_sleep_normal);
            }
        }
    }

    @Override
    public void setOneKeyMassageStatus(final boolean on) {
        // Same region rule as setOneKeySleepStatus: only CN, KR and SG swap between the selected
        // and normal one-key massage images.
        if (oneKeyMassage != null && (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("KR") || sp.userRegion().get().equals("SG"))) {
            if (on) {
                oneKeyMassage.setImageResource(R.mipmap.one_key_selected);
            } else {
                oneKeyMassage.setImageResource(R.mipmap.one_key_massage);
            }
        }
    }

    /**
     * Light flags shared by the light handlers and the presenter callbacks: isLightLongClick asks
     * setLightOn to open the dimmer, isCloseLightDimmerView lets setLightOff close it, and
     * isLightOn mirrors the last reported state; setUserVisibleHint resets all three to false.
     */
    boolean isLightLongClick = false;
    boolean isCloseLightDimmerView = false;
    boolean isLightOn = false;

    /**
     * 初始化音乐按摩弹窗
     */
    private void initMusicBottomDialogDialog() {
        // The dialog and its picker are built once; the picker lists three music massage modes
        // whose rows send the values 1, 2 and 4 on confirm.
        musicBottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_music_massage, null);
        final NumberPickerView picker = (NumberPickerView) contentView.findViewById(R.id.picker);
        picker.refreshByNewDisplayedValues(new String[]{context.getString(R.string.musicMassage1), context.getString(R.string.musicMassage2), context.getString(R.string.musicMassage4)});
        // Preselects the row whose label equals flatText's current text; when none match, no row
        // is set here.
        String flatTimeText = flatText.getText().toString().trim();
        if (flatTimeText.equals(getString(R.string.musicMassage1))) {
            picker.setValue(0);
        } else if (flatTimeText.equals(getString(R.string.musicMassage2))) {
            picker.setValue(1);
        } else if (flatTimeText.equals(getString(R.string.musicMassage4))) {
            picker.setValue(2);
        }
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));
        ImageView ivDialogClose = contentView.findViewById(R.id.iv_close);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicBottomDialog.dismiss();
            }
        });
        ImageView ivSure = contentView.findViewById(R.id.iv_sure);
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm repeats the Bluetooth and connection checks; on failure a toast appears
                // and the dialog stays open because the dismiss below is not reached.
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return;
                }
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return;
                }
                // Matching is by displayed text, so the three labels must stay distinct; the third
                // row sends 4, not 3.
                if (picker.getContentByCurrValue().equals(getString(R.string.musicMassage1))) {
                    remoteDefaultPresenterSec.sendMusicMassage(1);
                    MyLogUtils.i("点击了1");
                } else if (picker.getContentByCurrValue().equals(getString(R.string.musicMassage2))) {
                    remoteDefaultPresenterSec.sendMusicMassage(2);
                    MyLogUtils.i("点击了1");
                } else if (picker.getContentByCurrValue().equals(getString(R.string.musicMassage4))) {
                    remoteDefaultPresenterSec.sendMusicMassage(4);
                }
                musicBottomDialog.dismiss();
            }
        });

        musicBottomDialog.setContentView(contentView);
        // Window settings come after setContentView: full width, content height, anchored to the
        // bottom with the bottom-sheet animation.
        musicBottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        musicBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        musicBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * 显示音乐模式选择弹窗
     */
    private void showMusicBottomDialogDialog() {
        musicBottomDialog.show();
    }

    /**
     * Wires every click, long-click and seek listener; the handlers read the presenter, app and
     * view fields, so those must be set and the layout bound before this runs.
     */
    void initView() {
        // Yoga, one-key and music massage controls are wired only for CN, KR and SG, the same
        // regions for which onCreateView inflates the CN layout that holds them.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            yuJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a Yoga_Click tracking event with the stored sub value and the current
                    // local time as yyyy-MM-dd HH:mm:ss, using event code 1234, and then opens the
                    // yoga activity.
                    String now = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                    TrackingData trackingData = new TrackingData(sp.sub().get(), "Yoga_Click", now, 0);
                    trackingData.setForwordPage(false);
                    EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
                    Intent intent = new Intent(getActivity(), YuJiaActivity_.class);
                    startActivity(intent);
                }
            });
            oneKeySleep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLogUtils.e("单击 一键睡眠");
                    remoteDefaultPresenterSec.oneKeySleep();
                }
            });

            oneKeyMassage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLogUtils.e("单击 一键放松");
                    remoteDefaultPresenterSec.oneKeyMassage();
                }
            });
            //初始化音乐按摩dialog
            initMusicBottomDialogDialog();
            //音乐模式弹出选择框
            iv_massage_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                            return;
                        }
                        //显示弹窗
                        showMusicBottomDialogDialog();
                    }
                }
            });
        }

        lightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 13 is snapped back to 13 while dragging; the setProgress call
                // re-enters this listener, which then sees 13 and stops.
                if (seekBar.getProgress() < 13) {
                    seekBar.setProgress(13);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness goes to the presenter only when the finger lifts, after the same
                // floor of 13 is applied, not on every intermediate step.
                if (seekBar.getProgress() < 13) {
                    seekBar.setProgress(13);
                }
                MyLogUtils.i("改变强度了:" + seekBar.getProgress());
                remoteDefaultPresenterSec.setLightData(seekBar.getProgress());
            }
        });
        ivFlat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press opens the hour and minute timer unless the stored IS_AUTHORIZED value
                // is 1, in which case a warning toast appears instead; returning true consumes the
                // press so the flat click does not also fire.
                if (isAuthorized != 1) {
                    showSelectFlatDialogNew();
                } else {
                    ToastUtil.setToastView(context, context.getString(R.string.FlattingWarning), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                }
                return true;
            }
        });
        ivFlat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the pressed icon for 300 ms and sends the flat command at once; the
                // delayed step then shows flat_on if Constants.sexAlarmDate lies in the future,
                // and the plain icon if it is null or past.
                ivFlat.setImageResource(R.mipmap.flat_on2);
                new Handler().postDelayed(() -> {
                    Date date = new Date();
                    // compareTo is positive only when the stored date is later than now, for
                    // example a date one minute ahead.
                    if (Constants.sexAlarmDate != null && Constants.sexAlarmDate.compareTo(date) > 0) {
                        ivFlat.setImageResource(R.mipmap.flat_on);
                    } else {
                        ivFlat.setImageResource(R.mipmap.flat);
                    }
                }, 300);
                remoteDefaultPresenterSec.flat();
            }
        });

        ivLight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With the light on, long-press toggles the dimmer bar; with it off, the presenter
                // is asked to switch it on and isLightLongClick makes the later setLightOn
                // callback open the bar.
                if (isLightOn) {//如果已经打开则设置拖动条
                    if (lightSeekbarView.getVisibility() == View.VISIBLE) {
                        MyLogUtils.i("setDimmerViewOff33");
                        setDimmerViewOff();
                    } else if (lightSeekbarView.getVisibility() == View.GONE) {
                        setDimmerViewOn();
                    }
                } else {//如果没有打开则打开灯光并设置拖动条显示
                    remoteDefaultPresenterSec.light();
                    isLightLongClick = true;
                }
                return true;
            }
        });

        ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap sends the light command, clears isLightLongClick so setLightOn leaves the
                // bar closed, and sets isCloseLightDimmerView so setLightOff will hide it.
                remoteDefaultPresenterSec.light();
                isLightLongClick = false;
                MyLogUtils.i("setDimmerViewOff isLightLongClick = false");
                isCloseLightDimmerView = true;
            }
        });

        iv_massage_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        return;
                    }
                    // On new 218 hardware with the new control box, the flash and label clear
                    // happen only when the presenter reports no massage running; other devices
                    // always flash. In both cases massageAll2 is sent once the connection checks
                    // pass.
                    if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                        if (!remoteDefaultPresenterSec.isMassaging()) {
                            iv_massage_all.setImageResource(R.mipmap.massage_all_on);
                            new Handler().postDelayed(() -> {
                                iv_massage_all.setImageResource(R.mipmap.massage_all);
                            }, 300);
                            allMassageText.setText("");
                        }
                    } else {
                        iv_massage_all.setImageResource(R.mipmap.massage_all_on);
                        new Handler().postDelayed(() -> {
                            iv_massage_all.setImageResource(R.mipmap.massage_all);
                        }, 300);
                        allMassageText.setText("");
                    }
                    remoteDefaultPresenterSec.massageAll2();
                }
            }
        });

        iv_massage_head_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        return;
                    }
                    // Same rule as the full massage button: the pressed flash and label clear are
                    // skipped on new hardware while a massage is running, but massageHeadUp2 is
                    // still sent.
                    if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                        if (!remoteDefaultPresenterSec.isMassaging()) {
                            iv_massage_head_up.setImageResource(R.mipmap.head_massage_on);
                            new Handler().postDelayed(() -> {
                                iv_massage_head_up.setImageResource(R.mipmap.head_massage);
                            }, 300);
                            headMassageText.setText("");
                        }
                    } else {
                        iv_massage_head_up.setImageResource(R.mipmap.head_massage_on);
                        new Handler().postDelayed(() -> {
                            iv_massage_head_up.setImageResource(R.mipmap.head_massage);
                        }, 300);
                        headMassageText.setText("");
                    }
                    remoteDefaultPresenterSec.massageHeadUp2();
                }
            }
        });

        iv_massage_foot_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        return;
                    }
                    // Same pattern for the foot area, ending in massageFootUp2 after the checks
                    // pass.
                    if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                        if (!remoteDefaultPresenterSec.isMassaging()) {
                            iv_massage_foot_up.setImageResource(R.mipmap.foot_massage_on);
                            new Handler().postDelayed(() -> {
                                iv_massage_foot_up.setImageResource(R.mipmap.foot_massage);
                            }, 300);
                            footMassageText.setText("");
                        }
                    } else {
                        iv_massage_foot_up.setImageResource(R.mipmap.foot_massage_on);
                        new Handler().postDelayed(() -> {
                            iv_massage_foot_up.setImageResource(R.mipmap.foot_massage);
                        }, 300);
                        footMassageText.setText("");
                    }
                    remoteDefaultPresenterSec.massageFootUp2();
                }
            }
        });

        iv_massage_all.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The full massage timer is offered only on the new hardware with the new control
                // box; the long press is consumed either way.
                if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                    showFullMassageTimerDialog();
                }
                return true;
            }
        });

        iv_massage_foot_up.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Head and foot timer pickers open on any hardware and without the Bluetooth
                // checks, which run only when a time is confirmed.
                showFootMassageTimerDialog();
                return true;
            }
        });

        iv_massage_head_up.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showHeadMassageTimerDialog();
                return true;
            }
        });

    }

    @Override
    public void setFlatInfo(boolean open, int min) {
        // Skipped when the flat icon or its label is not bound.
        if (ivFlat != null && flatText != null) {
            if (open) {
                flatText.setVisibility(View.VISIBLE);
                // Splits minutes into zero-padded HH:MM: 95 gives hour 1 and minute 35, shown as
                // 01:35, and 5 gives 00:05; hours of 100 or more print in full.
                int hour = min / 60;
                int minute = min % 60;
                if (hour < 10) {
                    if (minute < 10) {
                        flatText.setText("0" + hour + ":0" + minute);
                    } else {
                        flatText.setText("0" + hour + ":" + minute);
                    }
                } else {
                    if (minute < 10) {
                        flatText.setText(hour + ":0" + minute);
                    } else {
                        flatText.setText(hour + ":" + minute);
                    }
                }

                ivFlat.setImageResource(R.mipmap.flat_on);
            } else {
                ivFlat.setImageResource(R.mipmap.flat);
                flatText.setVisibility(View.INVISIBLE);
                flatText.setText(R.string.Off);
            }
        }
    }

    /**
     * Older flat timer dialog with eight fixed choices. A new dialog is built on each call, and
     * the choices map to saveAlarm indices 0 to 7 in list order, with 0 meaning Off.
     */
    private void showSelectflatDialog() {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_falt_new, null);
        final NumberPickerView picker = (NumberPickerView) contentView.findViewById(R.id.picker);
        picker.refreshByNewDisplayedValues(new String[]{context.getString(R.string.Off), context.getString(R.string.min20), context.getString(R.string.min40), context.getString(R.string.min60), context.getString(R.string.h1min20), context.getString(R.string.h1min40), context.getString(R.string.h2), context.getString(R.string.h4)});
        // setFlatInfo and the newer picker write HH:MM, which matches none of these labels, so
        // only Off or a label this dialog wrote preselects a row.
        String flatTimeText = flatText.getText().toString().trim();
        if (flatTimeText.equals(getString(R.string.Off))) {
            picker.setValue(0);
        } else if (flatTimeText.equals(getString(R.string.min20))) {
            picker.setValue(1);
        } else if (flatTimeText.equals(getString(R.string.min40))) {
            picker.setValue(2);
        } else if (flatTimeText.equals(getString(R.string.min60))) {
            picker.setValue(3);
        } else if (flatTimeText.equals(getString(R.string.h1min20))) {
            picker.setValue(4);
        } else if (flatTimeText.equals(getString(R.string.h1min40))) {
            picker.setValue(5);
        } else if (flatTimeText.equals(getString(R.string.h2))) {
            picker.setValue(6);
        } else if (flatTimeText.equals(getString(R.string.h4))) {
            picker.setValue(7);
        }
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));
        ImageView ivDialogClose = contentView.findViewById(R.id.iv_close);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        //点击确定保存闹钟信息
        ImageView ivSure = contentView.findViewById(R.id.iv_sure);
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return;
                }
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return;
                }
                // The label, saved index and icon change locally at once; only the Off choice
                // hides the label and shows the plain icon.
                if (picker.getContentByCurrValue().equals(getString(R.string.Off))) {
                    flatText.setVisibility(View.INVISIBLE);
                    flatText.setText(R.string.Off);
                    remoteDefaultPresenterSec.saveAlarm(0);
                    ivFlat.setImageResource(R.mipmap.flat);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.min20))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.min20);
                    remoteDefaultPresenterSec.saveAlarm(1);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.min40))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.min40);
                    remoteDefaultPresenterSec.saveAlarm(2);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.min60))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.min60);
                    remoteDefaultPresenterSec.saveAlarm(3);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.h1min20))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.h1min20);
                    remoteDefaultPresenterSec.saveAlarm(4);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.h1min40))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.h1min40);
                    remoteDefaultPresenterSec.saveAlarm(5);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.h2))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.h2);
                    remoteDefaultPresenterSec.saveAlarm(6);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                } else if (picker.getContentByCurrValue().equals(getString(R.string.h4))) {
                    flatText.setVisibility(View.VISIBLE);
                    flatText.setText(R.string.h4);
                    remoteDefaultPresenterSec.saveAlarm(7);
                    ivFlat.setImageResource(R.mipmap.flat_on);
                }
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private void showSelectFlatDialogNew() {
        // Lists are cleared and refilled on every call with 24 hours and 60 minutes, so an index
        // always equals its value.
        timerHrItem.clear();
        timerMinItem.clear();
        for (int i = 0; i < 24; i++) {
            timerHrItem.add(i, i + "");
        }
        for (int i = 0; i < 60; i++) {
            timerMinItem.add(i, i + "");
        }

        if (pvFlatTimerOptions == null) {
            pvFlatTimerOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Indices map straight to values: options 1 and 30 give hour 1 and minute 30,
                    // which is shown as 01:30 and saved as 90 minutes.
                    int hour = Integer.parseInt(timerHrItem.get(options1));
                    int min = Integer.parseInt(timerMinItem.get(options2));
                    MyLogUtils.i("返回的小时是" + hour + "," + "分钟是" + min);
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else {
                            flatText.setVisibility(View.VISIBLE);
                            if (hour < 10) {
                                if (min < 10) {
                                    flatText.setText("0" + hour + ":0" + min);
                                } else {
                                    flatText.setText("0" + hour + ":" + min);
                                }
                            } else {
                                if (min < 10) {
                                    flatText.setText(hour + ":0" + min);
                                } else {
                                    flatText.setText(hour + ":" + min);
                                }
                            }
                            // Saves total minutes and turns the icon on; choosing 00:00 still
                            // saves 0, then setFlatInfo(false, 0) switches the icon and label back
                            // to the closed state.
                            remoteDefaultPresenterSec.saveAlarm2(hour * 60 + min);
                            ivFlat.setImageResource(R.mipmap.flat_on);
                            if (min == 0 && hour == 0) {
                                setFlatInfo(false, 0);
                            }
                        }
                    }
                }
            }).setLayoutRes(R.layout.dialog_content_timer2, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView ivSure = (ImageView) v.findViewById(R.id.iv_sure);
                    ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                    ivSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyLogUtils.i("点击了确认");
                            // Confirm dismisses the picker, then returnData hands the current
                            // wheel positions to the select listener above.
                            pvFlatTimerOptions.dismiss();
                            pvFlatTimerOptions.returnData();
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvFlatTimerOptions.dismiss();
                        }
                    });
                }

            })
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)
                    .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                    .setLabels(getString(R.string.H), getString(R.string.Min), "")//设置选择的三级单位
                    .setBgColor(0x00000000)
                    .setSelectOptions(5, 0)//设置默认选中项
                    .setLineSpacingMultiplier(3.0f)
                    .setDividerType(WheelView.DividerType.FILL)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(0xFFF1F0F0)
                    .build();
            // Two wheels only; after the data is set the start position is put at 0 h 0 min.
            pvFlatTimerOptions.setNPicker(timerHrItem, timerMinItem, null);
            pvFlatTimerOptions.setSelectOptions(0, 0);
        }
        pvFlatTimerOptions.show();
    }

    //显示头部按摩时间选择弹窗
    private void showHeadMassageTimerDialog() {
        // Refills the shared list so index i means i+1 minutes: index 0 is 1 minute and index 29
        // is 30.
        massageTimerItem.clear();
        for (int i = 0; i < 30; i++) {
            massageTimerItem.add(i, (i + 1) + "");
        }
        if (headMassageTimerOptions == null) {
            headMassageTimerOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // After the Bluetooth and connection checks, the chosen minutes go to
                    // setMassageTime with type 1; foot uses 2 and full uses 3, the same types
                    // setMassageTimerInfo displays.
                    int time = Integer.parseInt(massageTimerItem.get(options1));
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else {
                            remoteDefaultPresenterSec.setMassageTime(1, time);
                        }
                    }
                }
            }).setLayoutRes(R.layout.dialog_content_massage_timer, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView ivSure = (ImageView) v.findViewById(R.id.iv_sure);
                    ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.HeadMassageTimer));
                    ivSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This picker calls returnData before dismiss, the reverse order of
                            // the flat timer picker.
                            headMassageTimerOptions.returnData();
                            headMassageTimerOptions.dismiss();
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            headMassageTimerOptions.dismiss();
                        }
                    });
                }
            })
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)
                    .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                    .setLabels(getString(R.string.Min), "", "")//设置选择的三级单位
                    .setBgColor(0x00000000)
                    .setSelectOptions(5, 0)//设置默认选中项
                    .setLineSpacingMultiplier(3.0f)
                    .setDividerType(WheelView.DividerType.FILL)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(0xFFF1F0F0)
                    .build();
            headMassageTimerOptions.setNPicker(massageTimerItem, null, null);
            // Starts the single wheel at index 0, which is 1 minute.
            headMassageTimerOptions.setSelectOptions(0);
        }
        headMassageTimerOptions.show();
    }

    //显示脚部按摩时间选择弹窗
    private void showFootMassageTimerDialog() {
        // Refilled for the same reason as in the head picker, since all three pickers share this
        // list.
        massageTimerItem.clear();
        for (int i = 0; i < 30; i++) {
            massageTimerItem.add(i, (i + 1) + "");
        }
        if (footMassageTimerOptions == null) {
            footMassageTimerOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    int time = Integer.parseInt(massageTimerItem.get(options1));
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else {
                            // Type 2 marks the foot massage time, shown later in footMassageText
                            // by setMassageTimerInfo.
                            remoteDefaultPresenterSec.setMassageTime(2, time);
                        }
                    }
                }
            }).setLayoutRes(R.layout.dialog_content_massage_timer, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView ivSure = (ImageView) v.findViewById(R.id.iv_sure);
                    ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.FootMassageTimer));
                    ivSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            footMassageTimerOptions.returnData();
                            footMassageTimerOptions.dismiss();
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            footMassageTimerOptions.dismiss();
                        }
                    });
                }
            })
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)
                    .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                    .setLabels(getString(R.string.Min), "", "")//设置选择的三级单位
                    .setBgColor(0x00000000)
                    .setSelectOptions(5, 0)//设置默认选中项
                    .setLineSpacingMultiplier(3.0f)
                    .setDividerType(WheelView.DividerType.FILL)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(0xFFF1F0F0)
                    .build();
            footMassageTimerOptions.setNPicker(massageTimerItem, null, null);
            footMassageTimerOptions.setSelectOptions(0);
        }
        footMassageTimerOptions.show();
    }

    //显示全身按摩时间选择弹窗
    private void showFullMassageTimerDialog() {
        // Refilled again because the head or foot picker may have been shown last.
        massageTimerItem.clear();
        for (int i = 0; i < 30; i++) {
            massageTimerItem.add(i, (i + 1) + "");
        }
        if (fullMassageTimerOptions == null) {
            fullMassageTimerOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    int time = Integer.parseInt(massageTimerItem.get(options1));
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else {
                        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else {
                            // Type 3 marks the full massage time, shown later in allMassageText by
                            // setMassageTimerInfo.
                            remoteDefaultPresenterSec.setMassageTime(3, time);
                        }
                    }
                }
            }).setLayoutRes(R.layout.dialog_content_massage_timer, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView ivSure = (ImageView) v.findViewById(R.id.iv_sure);
                    ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.FullMassageTimer));
                    ivSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fullMassageTimerOptions.returnData();
                            fullMassageTimerOptions.dismiss();
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fullMassageTimerOptions.dismiss();
                        }
                    });
                }
            })
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)
                    .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                    .setLabels(getString(R.string.Min), "", "")//设置选择的三级单位
                    .setBgColor(0x00000000)
                    .setSelectOptions(5, 0)//设置默认选中项
                    .setLineSpacingMultiplier(3.0f)
                    .setDividerType(WheelView.DividerType.FILL)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(0xFFF1F0F0)
                    .build();
            fullMassageTimerOptions.setNPicker(massageTimerItem, null, null);
            fullMassageTimerOptions.setSelectOptions(0);
        }
        fullMassageTimerOptions.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the shared dialog helper that showHintDialog uses, so hint dialogs work only after
        // the first resume.
        dialogHelperSec = DialogHelperSec.getIntant();
        // Registered here and unregistered in onPause, so disposeEvent receives events only while
        // resumed; EventBus throws if the same object registers twice without unregistering.
        EventBus.getDefault().register(this);
        // The view is reattached to the presenter on every resume, before sendZero or getAlarms
        // run.
        remoteDefaultPresenterSec.init(this);
        isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        // sendZero runs on each resume and again whenever the page becomes visible.
        remoteDefaultPresenterSec.sendZero();
        // Alarms are fetched only while Constants.ALARMS is still null.
        if (Constants.ALARMS == null) {
            remoteDefaultPresenterSec.getAlarms();
        }
    }

    /**
     * Stored IS_AUTHORIZED value, -1 when absent; a value of 1 blocks the flat timer picker.
     */
    private int isAuthorized = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the light flags are reset to off, the massage
        // controls are laid out again for the current hardware, the authorization is reread and
        // sendZero is sent.
        if (isVisibleToUser) {
            isLightLongClick = false;
            isCloseLightDimmerView = false;
            isLightOn = false;
            setView();
            isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            remoteDefaultPresenterSec.sendZero();
        }
    }

    /**
     * Set when the guide's button closes it, so onDismiss does not store the flag and post code
     * 124 a second time.
     */
    private boolean isPressInKnow = false;

    private void showGuide() {
        // Posts code 123 before the overlay appears; both closing paths post code 124 and store
        // IS_VERSION_REMOTE as false.
        EventBus.getDefault().post(new HttpEventMessageSec(123, HttpResultSec.SUCCESS, null));
        final Curtain customCurtainStyle = new Curtain(getActivity())
                .with(getActivity().findViewById(R.id.view_guide_4))
                .setTopView(R.layout.view_guide_8)
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(final IGuide iGuide) {
                        ImageView guideImg = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_8);
                        // A separate guide image is used when the default language is zh.
                        if (Constants.DEFAULT_LANGUAGE.equals("zh")) {
                            guideImg.setImageResource(R.mipmap.img_guide_8_cn);
                        } else {
                            guideImg.setImageResource(R.mipmap.img_guide_8);
                        }
                        iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iGuide.dismissGuide();
                                SpUtil.getInstance().putBoolean("IS_VERSION_REMOTE", false);
                                RemoteDefaultFragmentSec.this.isPressInKnow = true;
                                EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                            }
                        });
                    }

                    @Override
                    public void onDismiss(final IGuide guide) {
                        // A dismissal that did not go through the button still stores the flag and
                        // posts code 124.
                        if (!RemoteDefaultFragmentSec.this.isPressInKnow) {
                            SpUtil.getInstance().putBoolean("IS_VERSION_REMOTE", false);
                            EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                        }
                    }
                });
        customCurtainStyle.show();
    }

    public void setView() {
        MyLogUtils.i("进行了动态页面设置");
        // On the new 218 hardware with the new control box, the full massage icon is shown and the
        // timed button and its three indicators are hidden; everything else gets the reverse.
        // iv_massage_m turns INVISIBLE and keeps its space, while the indicators turn GONE.
        if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
            ivMin10M.setVisibility(View.GONE);
            ivMin20M.setVisibility(View.GONE);
            ivMin30M.setVisibility(View.GONE);
            iv_massage_m.setVisibility(View.INVISIBLE);
            iv_massage_all.setVisibility(View.VISIBLE);
        } else {
            ivMin10M.setVisibility(View.VISIBLE);
            ivMin20M.setVisibility(View.VISIBLE);
            ivMin30M.setVisibility(View.VISIBLE);
            iv_massage_m.setVisibility(View.VISIBLE);
            iv_massage_all.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Theme is read each time the view is created, with dark as the default.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");//当前主题
        MyLogUtils.i("进行了控制界面初始化了");
        // CN, KR and SG get the CN layout and every other region the second layout; the same
        // region test in initView and setBackgroundRes must agree with this choice.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            return inflater.inflate(R.layout.fragment_default_remote_cn, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_default_remote_sec, container, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering first means no event reaches the presenter after it is paused.
        EventBus.getDefault().unregister(this);
        remoteDefaultPresenterSec.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is destroyed with the fragment, after the superclass call.
        remoteDefaultPresenterSec.onDestroy();
    }

    void zeroG() {
        remoteDefaultPresenterSec.zeroG();
    }

    void position1(View view, MotionEvent event) {
        // Positions 1 and 2 both go through positionNew with the raw touch event, differing only
        // in the constant passed.
        remoteDefaultPresenterSec.positionNew(event, 0x2000);
    }

    void position2(View view, MotionEvent event) {
        remoteDefaultPresenterSec.positionNew(event, 0x4000);
    }

    void tiltUp(View v, MotionEvent event) {
        // Tilt, lumbar, head and foot handlers pass the touch event unchanged, so the presenter
        // sees both press and release.
        remoteDefaultPresenterSec.tiltUp(event);
    }

    void tiltDown(View v, MotionEvent event) {
        remoteDefaultPresenterSec.tiltDown(event);
    }

    void lambarUp(View v, MotionEvent event) {
        remoteDefaultPresenterSec.lambarUp(event);
    }

    void lambarDown(View v, MotionEvent event) {
        remoteDefaultPresenterSec.lambarDown(event);
    }

    void headUpL(View v, MotionEvent event) {
        remoteDefaultPresenterSec.headUp(event);
    }

    void footUpL(View v, MotionEvent event) {
        remoteDefaultPresenterSec.footUp(event);
    }

    void headDownL(View v, MotionEvent event) {
        remoteDefaultPresenterSec.headDown(event);
    }

    void footDownL(View v, MotionEvent event) {
        remoteDefaultPresenterSec.footDown(event);
    }

    @Override
    public void setPosition1Background(boolean on) {
        if (on) {
            // Presenter callback that swaps the position 1 icon between its on and plain images.
            vPosition1M.setImageResource(R.mipmap.position1_on);
        } else {
            vPosition1M.setImageResource(R.mipmap.position1);
        }

    }

    @Override
    public void setPosition2Background(boolean on) {
        if (on) {
            vPosition2M.setImageResource(R.mipmap.position2_on);
        } else {
            vPosition2M.setImageResource(R.mipmap.position2);
        }
    }

    void massageHeadDown(View view, MotionEvent event) {
        // The event is logged after it is forwarded to the presenter.
        remoteDefaultPresenterSec.massageHeadDown(event);
        MyLogUtils.i("massageHeadDown");
    }

    void massageFootDown(View view, MotionEvent event) {
        remoteDefaultPresenterSec.massageFootDown(event);
    }

    void massageTimer(View view, MotionEvent event) {
        // Flashes the timed massage icon for 300 ms on every touch event passed in, then forwards
        // the event.
        iv_massage_m.setImageResource(R.mipmap.time_massage_on);
        new Handler().postDelayed(() -> {
            iv_massage_m.setImageResource(R.mipmap.time_massage);
        }, 300);
        remoteDefaultPresenterSec.massageTimer(event);
    }

    void massageAll(View view, MotionEvent event) {
        remoteDefaultPresenterSec.massageAll(event);
    }

    @Override
    public void setBackgroundResNull() {
        // Clears the pressed backgrounds of all four head and foot buttons, undoing whatever
        // setBackgroundRes set.
        btnHeadUp.setBackgroundResource(0);
        btnHeadDown.setBackgroundResource(0);
        btnFootUp.setBackgroundResource(0);
        btnFootDown.setBackgroundResource(0);
    }

    @Override
    public void setBackgroundRes(int action) {
        // Action 0x01, 0x02, 0x04 or 0x08 marks head up, head down, foot up or foot down as
        // pressed, using the image set for the current region; any other value, including a
        // combined one such as 0x03, changes nothing.
        switch (action) {
            case 0x01:
                if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                    btnHeadUp.setBackgroundResource(R.mipmap.remote_up_click);
                } else {
                    btnHeadUp.setBackgroundResource(R.mipmap.remote_up_click2);
                }
                break;
            case 0x02:
                if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                    btnHeadDown.setBackgroundResource(R.mipmap.remote_down_click);
                } else {
                    btnHeadDown.setBackgroundResource(R.mipmap.remote_down_click2);
                }
                break;
            case 0x04:
                if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                    btnFootUp.setBackgroundResource(R.mipmap.remote_up_click);
                } else {
                    btnFootUp.setBackgroundResource(R.mipmap.remote_up_click2);
                }
                break;
            case 0x08:
                if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                    btnFootDown.setBackgroundResource(R.mipmap.remote_down_click);
                } else {
                    btnFootDown.setBackgroundResource(R.mipmap.remote_down_click2);
                }
                break;
        }
    }

    @Override
    public void showTimerLightOn(final int minutes, final String mode) {
        MyLogUtils.i("执行了按摩点击:" + minutes + ",类型是:" + mode);
        if (ivMin10M != null && ivMin20M != null && ivMin30M != null) {
            boolean isLag = "L".equals(mode);
            // minutes here is an index: 0, 1 and 2 light the 10, 20 and 30 minute indicators, -1
            // turns all off, and any other value leaves them as they are.
            if (minutes != -1) {
                switch (minutes) {
                    case 0:
                        ivMin10M.setBackgroundResource(R.mipmap.img_remote_10min_on);
                        ivMin20M.setBackgroundResource(R.mipmap.img_remote_20min_off);
                        ivMin30M.setBackgroundResource(R.mipmap.img_remote_30min_off);
                        break;
                    case 1:
                        ivMin10M.setBackgroundResource(R.mipmap.img_remote_10min_off);
                        ivMin20M.setBackgroundResource(R.mipmap.img_remote_20min_on);
                        ivMin30M.setBackgroundResource(R.mipmap.img_remote_30min_off);
                        break;
                    case 2:
                        ivMin10M.setBackgroundResource(R.mipmap.img_remote_10min_off);
                        ivMin20M.setBackgroundResource(R.mipmap.img_remote_20min_off);
                        ivMin30M.setBackgroundResource(R.mipmap.img_remote_30min_on);
                        break;
                }
            } else {
                ivMin10M.setBackgroundResource(R.mipmap.img_remote_10min_off);
                ivMin20M.setBackgroundResource(R.mipmap.img_remote_20min_off);
                ivMin30M.setBackgroundResource(R.mipmap.img_remote_30min_off);
            }
        }
    }


    @Override
    public void setFlatClose(final int action) {

    }

    @Override
    public void showRemoteType(final String type) {
        // Whatever type is passed, L and H are hidden and M is shown.
        clRemoteDefaultL.setVisibility(View.GONE);
        clRemoteDefaultM.setVisibility(View.VISIBLE);
        clRemoteDefaultH.setVisibility(View.GONE);
    }

    @Override
    public void showFirstConnectMessage() {
        // One-button dialog whose confirm and cancel both only dismiss it.
        CustomDialogManager.getInstance()
                .createDialog4(getActivity(), 1)
                .show1ButtonDialog(getString(R.string.FirstConnectDeviceInRemote), getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    void clickRemote(View view, MotionEvent event) {
        MyLogUtils.i("clickRemote setDimmerViewOff");
        // Any touch routed here hides the dimmer bar.
        setDimmerViewOff();
    }

    @Override
    public void setDimmerViewOn() {
        MyLogUtils.i("setDimmerViewOn");
        lightSeekbarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDimmerViewOff() {
        MyLogUtils.i("setDimmerViewOff");
        lightSeekbarView.setVisibility(View.GONE);
    }

    @Override
    public void setLightOn() {
        if (ivLight != null && lightSeekbarView != null) {
            // Opens the dimmer only when the light was switched on by a long press; after a tap
            // the bar stays as it is.
            isLightOn = true;
            ivLight.setImageResource(R.mipmap.light_on);
            if (isLightLongClick == true) {
                setDimmerViewOn();
            }
        }
    }

    @Override
    public void setLightOnNum(int num) {
        if (lightSeekbar != null) {
            MyLogUtils.i("当前亮度是：" + num);
            // Setting progress fires the seek listener, which raises 1 to 12 to 13 without sending
            // anything, since only onStopTrackingTouch sends; for 0 the bar shows 13 and the light
            // icon switches to off.
            lightSeekbar.setProgress(num);
            if (num < 1) {
                setLightOff();
            }
        }
    }

    @Override
    public void setLightOff() {
        if (ivLight != null && lightSeekbarView != null) {
            // Hides the dimmer only once a tap has set isCloseLightDimmerView since the page last
            // became visible; long presses do not change that flag.
            isLightOn = false;
            MyLogUtils.i("灯光关闭");
            ivLight.setImageResource(R.mipmap.light);
            if (isCloseLightDimmerView == true) {
                MyLogUtils.i("setDimmerViewOff22");
                setDimmerViewOff();
            }
        }
    }

    public void send() {
        // Passes straight through to the presenter.
        remoteDefaultPresenterSec.send();
    }

    public void showHintDialog(String title, String contet, DialogHelperSec.DialogClickListener listener) {
        // Depends on onResume having set dialogHelperSec and on onCreate having set context.
        dialogHelperSec.createDialog(context).showHint(title, contet, listener);
    }

    private List<BleDevice> getAllConnectedDevice() {
        // Returns BleManager's connected-device list directly; the handlers above use
        // BlueToothUtilSec for their checks.
        return BleManager.getInstance().getAllConnectedDevice();

    }


    /**
     * Delivered on the main thread only while registered, between onResume and onPause, and passed
     * whole to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(final HttpEventMessageSec sec) {
        remoteDefaultPresenterSec.disposeEvent(sec);
    }

}

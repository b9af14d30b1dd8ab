/*
 * Shows a swipeable list of alarms, with add, edit and delete. MyAlarmActivityPresenterSec is the
 * data side: each resume re-initialises it and requests the alarms. Results come back through
 * refreshBindAlarms, showNoData and hideNoDate. EventBus messages arrive only between resume and
 * pause, reach the presenter first, and are then checked here for codes 1211, 76 and 10030.
 * Editing by tap and deleting by swipe both need Bluetooth on and at least one connected device.
 * Adding also checks the stored deviceID and alarm count. The back icon and the hardware back key
 * both return to MainActivitySec_.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.clj.fastble.BleManager;
import com.google.gson.JsonArray;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMyAlarmActivityViewSec;
import com.belririo.ergosportive.second.adapter.MyAlarmItemAdapterSec;
import com.belririo.ergosportive.second.entity.AlarmModelSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MyAlarmActivityPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
@EActivity
public class MyAlarmActivitySec extends BaseActivitySec implements IMyAlarmActivityViewSec {
    @Bean
    MyAlarmActivityPresenterSec myAlarmActivityPresenterSec;
    @Pref
    SPUtil_ sp;
    @ViewById(R.id.alarmList)
    SlideAndDragListView alarmList;
    @ViewById(R.id.tvNoAlarmData)
    TextView tvNoAlarmData;
    @ViewById(R.id.ivBack)
    ImageView ivBack;
    @ViewById
    RelativeLayout llMain;

    private MyAlarmItemAdapterSec adapterSec;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme preference defaults to "dark"; any other stored value picks the light layout.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            setContentView(R.layout.activity_myalarm_sec);
        } else {
            setContentView(R.layout.activity_myalarm_sec_light);
        }
        // The activity stays in the shared Constants.mActivityList from creation until onDestroy
        // removes it.
        Constants.mActivityList.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveBar();
        // Registered here and unregistered in onPause, so disposeEvent runs only while the screen
        // is in the foreground.
        EventBus.getDefault().register(this);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180f);
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Runs on every resume, not once, so returning from the add or edit screen passes through
        // it again and the list is loaded anew (event 1103 fills it).
        myAlarmActivityPresenterSec.init(MyAlarmActivitySec.this);
        myAlarmActivityPresenterSec.requestAlarms(Constants.isShowAlarmLoading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.mActivityList.remove(this);
    }

    @AfterViews
    void init() {
        Menu menu = new Menu(false, 0);
        // A single 80 dp red delete button is the only menu item, so it is always buttonPosition 0
        // below.
        menu.addItem(new MenuItem.Builder().setWidth(dip2px(80))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.stateRed)))
                .setIcon(getResources().getDrawable(R.mipmap.img_delete))
                .setTextColor(Color.WHITE).setTextSize(15)
                .setDirection(-1).build());

        alarmList.setMenu(menu);
        alarmList.setOnMenuItemClickListener((view, position, buttonPosition, direction) -> {
                    if (buttonPosition == 0) {
                        // Checks run in order: Bluetooth off gives one toast, no connected device
                        // gives another, and only then is the alarm at that list position removed.
                        if (!BleManager.getInstance().isBlueEnable()) {
                            ToastUtil.setToastView(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                                    "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                            ToastUtil.setToastView(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseConnectADevice),
                                    "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                        } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                            myAlarmActivityPresenterSec.removeAlarm(position);
                        }
                    }
                    return 1;

                }
        );
        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                            "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseConnectADevice),
                            "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    forwardMyAlarmAddActivity(position);
                }
            }
        });
        // Starts with an empty array so the list has an adapter before the presenter's data
        // arrives; refreshBindAlarms later swaps the data in.
        adapterSec = new MyAlarmItemAdapterSec(MyAlarmActivitySec.this, new JsonArray());
        alarmList.setAdapter(adapterSec);
    }

    @Click(R.id.ivBack)
    void back() {
        Intent intent = new Intent(this, MainActivitySec_.class);
        // With CLEAR_TOP, an existing MainActivitySec_ in the task is reused and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Click
    void setNewAlarm() {
        // alarmQty is parsed as an int, so a non-numeric value throws NumberFormatException. For
        // example, "5" shows the five-alarm toast and "4" opens the add screen. If Bluetooth is on
        // but deviceID has 8 or fewer characters, the last branch shows the connect-a-device toast
        // even when a device is connected.
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            if (Integer.parseInt(sp.alarmQty().get()) == 5) {
                ToastUtil.setToastView2(MyAlarmActivitySec.this, getResources().getString(R.string.UpToFiveAlarmsCanBeSet));
            } else {
                startActivity(new Intent(this, MyAlarmAddActivitySec_.class));
            }
        } else if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.setToastView2(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
        } else{
            ToastUtil.setToastView2(MyAlarmActivitySec.this, getResources().getString(R.string.PleaseConnectADevice));
        }

    }

    /**
     * 点击跳转闹钟修改页面
     *
     * @param position 修改位置
     */
    private void forwardMyAlarmAddActivity(int position) {
        // The alarm time is split on ':', so "07:30" gives hour "07" and minute "30". A time with
        // no colon throws ArrayIndexOutOfBoundsException.
        AlarmModelSec alarmInfomation = myAlarmActivityPresenterSec.getAlarmInfomation(position);
        String hour = alarmInfomation.getAlarmTime().split(":")[0];
        String minute = alarmInfomation.getAlarmTime().split(":")[1];
        String id = alarmInfomation.getId();
        String detailTime = alarmInfomation.getDetailTime();
        String weekTime = alarmInfomation.getWeekTime();
        String pos = alarmInfomation.getPosition();
        int alarmSwitch = alarmInfomation.getAlarmSwitch();
        Intent intent = new Intent(MyAlarmActivitySec.this, MyAlarmAddActivitySec_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("update", "update");
        intent.putExtra("detailTime", detailTime);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("weekTime", weekTime);
        intent.putExtra("id", id);
        intent.putExtra("alarmSwitch", alarmSwitch);
        // "position" carries the model's own position string, not the list index used to look it
        // up.
        intent.putExtra("position", pos);
        startActivity(intent);
    }

    /**
     * Dp单位转换px
     */
    public int dip2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 1 dp at density 2.625 is
        // 2.625 + 0.5 = 3.125, which becomes 3 rather than 2.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void refreshBindAlarms(JsonArray bindAlarms) {
        // Replaces the adapter's whole data set and redraws the list.
        adapterSec.setAlarms(bindAlarms);
        adapterSec.notifyDataSetChanged();
    }

    @Override
    public void showFailure() {
        // A failure only closes the loading dialog; it does not change the list or the no-data
        // label.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showNoData() {
        tvNoAlarmData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDate() {
        tvNoAlarmData.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.setToastViewDeffer(this, content);
    }

    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        // The codes are checked independently after the presenter has handled the message, so one
        // message could trigger more than one branch.
        myAlarmActivityPresenterSec.disposeEvent(message);
        if (message.getCode() == 1211) {
            // For code 1211 the payload must be a TrackModel, or the cast throws
            // ClassCastException. Both dialog buttons simply dismiss it.
            TrackModel bean = (TrackModel) message.getMessage();

            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(bean.getTitle(),
                    bean.getMessage(), new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(AlertDialog builder) {
                            builder.dismiss();
                        }

                        @Override
                        public void onCancel(AlertDialog builder) {
                            builder.dismiss();
                        }
                    });

        }
        if (message.getCode() == 76) {
            Toast.makeText(MyAlarmActivitySec.this, getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        if (message.getCode() == 10030){
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors back(): returning true stops the default finish-only handling, so the user
        // always lands on MainActivitySec_.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivitySec_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

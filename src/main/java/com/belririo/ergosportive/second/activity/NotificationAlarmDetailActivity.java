/*
 * Alarm screen: shows the time passed in the "alarmTime" extra with a greeting chosen by its hour,
 * and its stop button silences the alarm. Stopping writes one instruction to the first connected
 * BLE device, cancels the notification Constants.NOTIFICATION_ID, stops MyAlarmService and then
 * runs onBackPressed, where isNotification decides the destination. The activity sits in
 * Constants.mActivityList while alive and finishes on event code 10030. A back-key press is
 * consumed before it reaches the default handling.
 */
package com.belririo.ergosportive.second.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.broadcast.MyAlarmService;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 闹钟消息详情
 */
@EActivity(R.layout.activity_notification_alarm_detail)
public class NotificationAlarmDetailActivity extends BaseActivitySec {


    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById
    Button btnStop;

    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.tv_content)
    TextView tvContent;
    @Pref
    SPUtil_ sp;
    /**
     * True by default: onBackPressed then does a normal back; false opens MainActivitySec_
     * instead, without finishing this screen.
     */
    @Extra
    boolean isNotification = true;
    private String alarmTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        // Added to the shared activity list here and removed in onDestroy.
        Constants.mActivityList.add(this);
        setContentView(R.layout.activity_notification_alarm_detail);
        MyLogUtils.i("NotificationDetailActivity");
    }

    @AfterViews
    void init() {

        // Built once and captured by the stop listener to stop the same service.
        Intent intent = new Intent(this, MyAlarmService.class);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if (getIntent().hasExtra("alarmTime")) {
            alarmTime = getIntent().getStringExtra("alarmTime");
            // The extra must match "HH:mm"; Joda throws on any other text, which aborts init.
            DateTime startDateTime = DateTime.parse(alarmTime, DateTimeFormat.forPattern("HH:mm"));

            // The hour is read back as a two-digit string and turned into a float, e.g. "07:30"
            // gives 7.0.
            float hour = Float.parseFloat(startDateTime.toString("HH"));

            tvContent.setText(alarmTime);
            // The 12-hour display is on unless the preference is set to false; e.g. "19:05" is
            // shown as "07:05 PM" and "09:15" as "09:15 AM".
            if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                if (alarmTime.length() > 3) {
                    if (hour >= 12) {
                        tvContent.setText(startDateTime.toString("hh:mm") + " PM");
                    } else {
                        tvContent.setText(startDateTime.toString("hh:mm") + " AM");
                    }
                }
            }

            // Greeting bands by hour: 4 to 11 morning, 12 to 17 afternoon, and every other hour
            // (18 to 23 and 0 to 3) evening, so 03:00 reads as evening.
            if (hour > 3 && hour < 12) {
                tvTitle.setText(getString(R.string.Goodmorning));
            } else if (hour > 11 && hour < 18) {
                tvTitle.setText(getString(R.string.Goodafternoon));
            } else {
                tvTitle.setText(getString(R.string.Goodevening));
            }

        }

        // The shared flag is raised on every visit, even when no alarmTime extra was given.
        Constants.isLoadAlarmAgain = true;

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first connected device gets the stop instruction; with none connected
                // the write is skipped, but the notification and service are still stopped.
                if (getAllConnectedDevice().size() > 0) {
                    writeDataToDevice(DataUtilSec.buildInstruct(0x08000000), getAllConnectedDevice().get(0));
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(Constants.NOTIFICATION_ID);

                stopService(intent);
                // Goes through the onBackPressed override, so isNotification still picks the
                // destination.
                NotificationAlarmDetailActivity.this.onBackPressed();
            }
        });
    }

    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }


    /**
     * Writes the bytes to the given service and characteristic UUID pair through FastBle; success
     * and failure are only logged, so a failed write neither retries nor blocks the stop.
     */
    private void writeDataToDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                MyLogUtils.i("写数据成功");
                MyLogUtils.i_write(justWrite);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                MyLogUtils.e("写入失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        Constants.mActivityList.remove(this);
    }

    @Override
    public void onBackPressed() {
        if (isNotification) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivitySec_.class));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {

        if (event.getCode() == 10030) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event, so that press does not leave the screen through the
        // default key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

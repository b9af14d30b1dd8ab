/*
 * Turns remote-control button presses into BLE instruction frames for the first connected device,
 * and decodes the frames that device sends back into view updates. Button methods go through
 * setSpecialEffect for highlight and tap/long-press timing, then through sendCommand,
 * sendCircleCommand or mySendCommand, which build bytes with DataUtilSec; most sends are followed
 * by delayed zero instructions. notifyDevice subscribes to notifications before each write, and
 * its onCharacteristicChanged sets the fields that the timers from init poll. context and sp must
 * be set before init runs, and onPause or onDestroy cancel the timers.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.VibratorUtils;
import com.belririo.ergosportive.second.activity.view.IRemoteDefaultViewSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class RemoteDefaultPresenterSec {
    /**
     * Taken from the context's application in init and asked for the hardware and control-box
     * checks that choose frame formats.
     */
    private App app;
    SPUtil_ sp;
    /**
     * Must be non-null before init, which casts its application context; also used for toasts,
     * vibration and the shared-preferences file.
     */
    Context context;
    /**
     * Vibration setting read from sp.keyVibration() in init and read again when disposeEvent gets
     * code 8; it gates haptic feedback on every button.
     */
    private boolean vibrator;
    /**
     * Repeating writer for held buttons: sendCircleCommand puts a new Timer here on each
     * ACTION_DOWN, and stopSend cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * Runs the one-second check in init that turns the one-key icons off once the device stops
     * reporting.
     */
    private Timer sleepTimer;
    private Timer sleepTimer2;
    private Timer livingTimer;
    private IRemoteDefaultViewSec iRemoteDefaultViewSec;
    /**
     * Set by setMassageTime when it starts a massage; the massage feedback parser skips one timer
     * display and then clears it.
     */
    private boolean isFirstChangeMassageTime = false;
    /**
     * Time setMassageTime sent its commands; the parser only shows the countdown when the latest
     * feedback is more than 1500 ms after this.
     */
    long firstChangeMassageTime = 0;
    /**
     * Number of version-info frames with an "fws" field since this presenter was created; the
     * first one overwrites the stored version and later ones may only lower it.
     */
    private int returnControlInfoCount = 0;
    /**
     * Instruction value that memoryPositionRunnable resends; positionNew sets it on a long press,
     * and it starts at the value position1 sends.
     */
    private int memoryKey = 8192;
    /**
     * Head and foot levels from the last 22-byte massage feedback (data[8] and data[9]);
     * setMassageTime treats 0 as that part being off.
     */
    int headMassageLevel = 0;
    int footMassageLevel = 0;
    /**
     * Set to true by massage feedback on new hardware; the massage timer task does nothing while
     * it is false and clears it after closing the display.
     */
    private boolean isOpenMassage = false;
    /**
     * Set to true by any one-key feedback frame; the sleepTimer check only closes icons while this
     * is true, and each close method clears it.
     */
    private boolean onekeySleepStatus = false;
    /**
     * Time of the last one-key feedback whose flag was above 5; sleepTimer closes the icon after
     * 2200 ms with no new frame.
     */
    long currentMillionLast = 0L;
    /**
     * Time of the last massage feedback frame; isMassaging measures against it, and 0 means no
     * frame has arrived yet.
     */
    long currentMillionMassageLast = 0L;
    /**
     * High nibble of data[17] from the last one-key feedback; the code treats 6 as sleep, 9 as
     * recovery and 0 as both closed.
     */
    int oneKeyFlag = 0;

    /**
     * Must be called once before any button method, because it creates the handlers and timers
     * that the other methods post to or cancel.
     */
    public void init(IRemoteDefaultViewSec iRemoteDefaultViewSec) {
        this.iRemoteDefaultViewSec = iRemoteDefaultViewSec;
        // Fails with a ClassCastException if the application object is not an App, and with a
        // NullPointerException if context was never set.
        app = (App) context.getApplicationContext();
        // A Handler built with no arguments attaches to the calling thread's Looper, so init has
        // to run on a thread that has one, normally the main thread.
        memoryHandler = new Handler();
        // Resends memoryKey every 300 ms while a memory button is held. positionNew starts it 100
        // ms after a long press is detected and removes it on release, which is the only way the
        // loop ends.
        memoryPositionRunnable = new Runnable() {
            @Override
            public void run() {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(memoryKey), getAllConnectedDevice().get(0));
                }
                MyLogUtils.i("发送了一条持续指令");
                // The runnable posts itself again, so each run schedules the next one until
                // removeCallbacks cancels the pending post.
                memoryHandler.postDelayed(this, 300);
            }
        };
        // Bound to the main looper; for message what 10086 it only logs, and only when a device is
        // connected.
        flatHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10086) {
                    if (getAllConnectedDevice().size() > 0) {
                        MyLogUtils.e("开启了下一轮反馈查询2");
                    }
                }
            }
        };

        // Runs at once and then every 60 seconds; the task only writes log lines, depending on
        // connection and Constants.isUpdatingDevice.
        alarmTimer = new Timer();
        alarmTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getAllConnectedDevice().size() > 0) {
                    MyLogUtils.e("开启了下一轮反馈查询2");
                    if (!Constants.isUpdatingDevice) {
                        MyLogUtils.e("开启了下一轮反馈查询3");
                    }
                }
            }
        }, 0, 60 * 1000);

        // Cached here so button handlers don't read preferences on every touch; disposeEvent
        // refreshes it.
        vibrator = sp.keyVibration().get();
        timer = new Timer();
        sleepTimer = new Timer();
        sleepTimer2 = new Timer();
        massageTimer = new Timer();
        // Once a second, after a 1 s delay, closes the massage countdown when feedback has
        // stopped. Example: with the MCU version above 2.09 the wait is 2500 ms, so if the last
        // frame was 3000 ms ago, isMassaging returns false and, on 218 hardware with the new
        // control box, the view is set to (0, 0).
        massageTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isOpenMassage) {
                    return;
                }
                // Zero means no massage feedback has arrived since this presenter was created, so
                // there is nothing to close.
                if (currentMillionMassageLast > 0) {
                    MyLogUtils.i("使用定时器查询了");
                    if (!isMassaging() && app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                        MyLogUtils.i("使用定时器关闭了");
                        // TimerTask bodies run on the Timer's own thread, and Android views may
                        // only be changed on the UI thread, so the update is posted there.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iRemoteDefaultViewSec.setMassageTimerInfo(0, 0);
                            }
                        });
                        // Clearing the flag makes the close happen once; the next massage feedback
                        // frame sets it again.
                        isOpenMassage = false;
                    }
                }
            }
        };
        massageTimer.schedule(massageTimerTask, 1000, 1000);


        // Starts with both one-key icons off; passing false only updates the view and sends
        // nothing.
        setOneKeySleepClose(false);
        setOneKeyRecoverClose(false);
        // Example: a one-key frame at time t sets currentMillionLast; the first one-second tick
        // after t + 2200 ms with no newer frame closes the icon that matches oneKeyFlag (6 sleep,
        // 9 recovery), or both when it is 0.
        sleepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //一键入睡或者机身按摩
                if (onekeySleepStatus && (currentMillionLast > 0)
                        && (System.currentTimeMillis() - currentMillionLast) > 2200) {
                    MyLogUtils.i("定时器设置为关闭了1");
                    if (oneKeyFlag == 6) {//一键入睡
                        setOneKeySleepClose(true);
                    } else if (oneKeyFlag == 9) {//机身按摩
                        setOneKeyRecoverClose(true);
                    } else if (oneKeyFlag == 0) {
                        setOneKeySleepClose(false);
                        setOneKeyRecoverClose(false);
                    }
                }

            }
        }, 1000, 1000);//关闭一键智能模式的图标

        // Restores the remote layout from the stored style before any feedback arrives.
        iRemoteDefaultViewSec.showRemoteType(sp.remoteStyle().get());
        // Constants.showFirstMessage is process-wide, so clearing it limits the check to the first
        // init after it was set.
        if (Constants.showFirstMessage) {
            showFirstMessage();
            Constants.showFirstMessage = false;
        }


    }

    /**
     * Treats the device as massaging while feedback frames keep arriving. The allowed gap depends
     * on the MCU version: above 2.09 it is 2500 ms, otherwise 5500 ms. Before any frame has
     * arrived the timestamp is 0, so the result is false. parseFloat throws when the stored
     * version is not numeric.
     */
    public boolean isMassaging() {
        int massageWaitMillis = 2500;
        if (Float.parseFloat(sp.mcuVersion().get()) > 2.09F) {
            massageWaitMillis = 2500;
        } else {
            massageWaitMillis = 5500;
        }
        if (System.currentTimeMillis() - currentMillionMassageLast > massageWaitMillis) {
            MyLogUtils.i("当前不在按摩中");
            return false;
        } else {
            MyLogUtils.i("当前在按摩中！");
            return true;
        }
    }

    /**
     * massageType 1 starts head, 2 foot and 3 all. If nothing is running, it starts the chosen
     * massage and sends the timer value twice; if a massage is running, it restarts only the part
     * whose level is 0 and otherwise just sends the new timer value.
     */
    public void setMassageTime(int massageType, int massageTime) {
        MyLogUtils.i("massageType:" + massageType + ",massageTime=" + massageTime);
        if (!isMassaging()) {
            MyLogUtils.i("需要发送按摩命令");
            // The massage start goes through mySendCommand, which schedules a zero instruction at
            // 500 ms, so the timer writes below are timed at 900 and 1100 ms to come after it.
            if (massageType == 1) {
                massageHeadUp2();
            } else if (massageType == 2) {
                massageFootUp2();
            } else if (massageType == 3) {
                massageAll2();
            }

            // Tells the feedback parser to skip the first countdown it sees, so the display waits
            // until the device reports the new timer.
            isFirstChangeMassageTime = true;
            firstChangeMassageTime = System.currentTimeMillis();
            // Handlers made with no arguments post to the calling thread's looper; each delayed
            // action checks the connection again because the device may drop in the meantime.
            new Handler()
                    .postDelayed(() -> {
                        if (getAllConnectedDevice().size() > 0) {
                            notifyDevice(DataUtilSec.setMassageTimer(massageTime), getAllConnectedDevice().get(0));
                        }
                    }, 900);
            new Handler()
                    .postDelayed(() -> {
                        if (getAllConnectedDevice().size() > 0) {
                            notifyDevice(DataUtilSec.setMassageTimer(massageTime), getAllConnectedDevice().get(0));
                        }
                    }, 1100);
            // On 221 hardware a yoga-zero frame follows at 1400 ms, after both timer writes.
            if (app.isNewDeviceHardware221()) {
                new Handler()
                        .postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                            }
                        }, 1400);
            }

        } else {
            MyLogUtils.i("当前正在按摩中");

            // Shows whether a massage start had to be sent first, which decides whether the timer
            // value is delayed behind it or written at once.
            boolean send = false;
            if (massageType == 1) {
                if (headMassageLevel == 0) {
                    massageHeadUp2();
                    send = true;
                }
            } else if (massageType == 2) {
                if (footMassageLevel == 0) {
                    massageFootUp2();
                    send = true;
                }
            } else if (massageType == 3) {
                // For "all", one missing side is enough to send the combined start again.
                if (headMassageLevel == 0 || footMassageLevel == 0) {
                    massageAll2();
                    send = true;
                }
            }


            if (send) {
                new Handler()
                        .postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.setMassageTimer(massageTime), getAllConnectedDevice().get(0));
                            }
                        }, 900);
                new Handler()
                        .postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.setMassageTimer(massageTime), getAllConnectedDevice().get(0));
                            }
                        }, 1100);
                if (app.isNewDeviceHardware221()) {
                    new Handler()
                            .postDelayed(() -> {
                                if (getAllConnectedDevice().size() > 0) {
                                    writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                                }
                            }, 1400);
                }
            } else {
                // With both sides already running only the timer changes, so it is sent without
                // waiting.
                notifyDevice(DataUtilSec.setMassageTimer(massageTime), getAllConnectedDevice().get(0));
                if (app.isNewDeviceHardware221()) {
                    new Handler()
                            .postDelayed(() -> {
                                if (getAllConnectedDevice().size() > 0) {
                                    writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                                }
                            }, 300);
                }
            }

        }
    }

    /**
     * Sends the user id and the current local time formatted as "yyyy-MM-dd HH:mm:ss". A
     * successful reply replaces Constants.ALARMS, which writeAlarm reads; a network failure does
     * nothing, so the old value stays.
     */
    public void getAlarms() {
        Map<String, Object> param = new HashMap<>();
        DateTime dateTime = new DateTime(DateTime.now());
        String timeInfo = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        param.put("user_id", sp.sub().get());
        param.put("custom_time", timeInfo);
        HttpUtil.getInstants().getAlarmsSec(param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On 401 the body is not read: the loading dialog is closed, the response is
                // closed, and event code 17 with FAILURE is posted on EventBus.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // bytes() reads the body once; the same string is used for the check and the
                // parse.
                String string = new String(response.body().bytes());
                boolean noError = HttpUtil.getInstants().verifyResponse(response.code(), string);
                if (noError) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(string, JsonObject.class);
                    // Stored in a static field, so every presenter and every later writeAlarm call
                    // sees this array until the next successful fetch.
                    Constants.ALARMS = jsonObject.get("data").getAsJsonArray();
                    MyLogUtils.i("遥控页面，闹钟数据获取成功");
                }
            }
        });
    }

    /**
     * Collects alarm-slot frames from the device; sendZero clears it before asking for alarms, and
     * the parser clears it after six entries.
     */
    private List<AlarmDetail> alarmDetailListDevice = new ArrayList<>();

    /**
     * Cancels every timer this class creates. A cancelled Timer cannot take new tasks, so the
     * fields are set to null and only init creates working ones again.
     */
    public void onPause() {
        stopSend();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (sleepTimer2 != null) {
            sleepTimer2.cancel();
            sleepTimer2 = null;
        }
        if (livingTimer != null) {
            livingTimer.cancel();
            livingTimer = null;
        }

        if (massageTimer != null) {
            massageTimer.cancel();
            massageTimer = null;
        }

        if (alarmTimer != null) {
            alarmTimer.cancel();
            alarmTimer = null;
        }

    }

    /**
     * Same cleanup as onPause; the null checks let both run in either order without errors.
     */
    public void onDestroy() {
        stopSend();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (sleepTimer2 != null) {
            sleepTimer2.cancel();
            sleepTimer2 = null;
        }
        if (livingTimer != null) {
            livingTimer.cancel();
            livingTimer = null;
        }
        if (massageTimer != null) {
            massageTimer.cancel();
            massageTimer = null;
        }
        if (alarmTimer != null) {
            alarmTimer.cancel();
            alarmTimer = null;
        }
    }

    /**
     * Shows the first-connection hint only when the stored "showFirst" value is exactly "yes". A
     * missing key reads as "", so nothing is shown; after showing, "no" is written with commit(),
     * which saves synchronously, so the hint appears once.
     */
    public void showFirstMessage() {
        //遥控器说明提示框是否应该弹出，默认yes，点了不再展示之后，展示no
        SharedPreferences p = context.getSharedPreferences("isFirstConnectMessage", Context.MODE_PRIVATE);
        if (p != null) {
            String show = p.getString("showFirst", "");
            if (show.equals("yes")) {
                iRemoteDefaultViewSec.showFirstConnectMessage();
                SharedPreferences.Editor editor = p.edit();
                editor.putString("showFirst", "no");
                editor.commit();
            }
        }
    }

    /**
     * Held motion buttons pair setSpecialEffect for the highlight with sendCircleCommand, which
     * repeats the instruction every 100 ms while pressed; the tracking event is sent only on
     * ACTION_DOWN, once per press.
     */
    public void headUp(MotionEvent motionEvent) {
        // Each motion button uses a different power of two (1, 2, 4, 8, 16, 32, 64, 128), used
        // both as the highlight key and as the instruction value.
        setSpecialEffect(1, motionEvent);
        sendCircleCommand(motionEvent, 1);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Head_up_Click", 0);
        }
    }

    public void headDown(MotionEvent motionEvent) {
        setSpecialEffect(2, motionEvent);
        sendCircleCommand(motionEvent, 2);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Head_down_Click", 0);
        }
    }

    /**
     * Tilt and the lumbar buttons below work the same way but send no tracking event.
     */
    public void tiltUp(MotionEvent motionEvent) {
        setSpecialEffect(16, motionEvent);
        sendCircleCommand(motionEvent, 16);
    }

    public void tiltDown(MotionEvent motionEvent) {
        setSpecialEffect(32, motionEvent);
        sendCircleCommand(motionEvent, 32);
    }

    public void footUp(MotionEvent motionEvent) {
        setSpecialEffect(4, motionEvent);
        sendCircleCommand(motionEvent, 4);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Foot_up_Click", 0);
        }
    }

    public void footDown(MotionEvent motionEvent) {
        setSpecialEffect(8, motionEvent);
        sendCircleCommand(motionEvent, 8);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Foot_down_Click", 0);
        }
    }

    public void lambarUp(MotionEvent motionEvent) {
        setSpecialEffect(64, motionEvent);
        sendCircleCommand(motionEvent, 64);
    }

    public void lambarDown(MotionEvent motionEvent) {
        setSpecialEffect(128, motionEvent);
        sendCircleCommand(motionEvent, 128);
    }

    /**
     * Clears state and asks the device for its alarms and light level. Handlers run by time, not
     * by posting order, so the alarm query goes out at 500 ms and the zero instructions at 1000
     * and 1300 ms. The light-data write happens at once.
     */
    public void sendZero() {
        MyLogUtils.i("send zero");
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1000);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1300);
        new Handler()
                .postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildQueryAlarm(), getAllConnectedDevice().get(0));
                    }
                }, 500);

        // Emptied first so the alarm replies to this query fill it from zero and the parser's
        // count of six lines up.
        alarmDetailListDevice.clear();
        // Lets the next brightness feedback move the view's slider; the parser clears it after
        // that one frame.
        isSetLight = true;
        if (getAllConnectedDevice().size() > 0) {
            writeDataToDevice(DataUtilSec.buildLightData(0, true), getAllConnectedDevice().get(0));
        }

    }


    private Handler memoryHandler;
    private Runnable memoryPositionRunnable;

    /**
     * Sends the one-key sleep command; if sendOneKeyCommand reports no device, the extra steps are
     * skipped. On 221 hardware the yoga frame is written at once, ahead of the one-key frame that
     * goes out at 300 ms.
     */
    public void oneKeySleep() {
        if (sendOneKeyCommand(true)) {
            if (livingTimer != null) {
                livingTimer.cancel();
                livingTimer = null;
            }

            if (app.isNewDeviceHardware221()) {
                writeDataToDevice(DataUtilSec.buildYoga(7, 15), getAllConnectedDevice().get(0));
            }

        }
        // Tracked even when nothing was sent, but remoteDataTracking itself posts nothing without
        // a connected device.
        remoteDataTracking("One_touch_to_sleep_Click", 0);


    }


    /**
     * Clears the shared onekeySleepStatus, so closing recovery also stops sleepTimer from acting
     * until the next one-key frame.
     */
    public void setOneKeyRecoverClose(boolean sendMessage) {
        onekeySleepStatus = false;
        iRemoteDefaultViewSec.setOneKeyMassageStatus(false);
        if (sendMessage && getAllConnectedDevice().size() > 0) {
            app.isNewDeviceHardware221();
        }
    }

    /**
     * Called by the parser when the one-key flag is 9; it only sets the status and the view icon.
     */
    public void setOneKeyRecoverOpen(boolean sendMessage) {
        onekeySleepStatus = true;
        this.iRemoteDefaultViewSec.setOneKeyMassageStatus(true);

    }

    /**
     * Both close methods clear the same status field; mySendCommand calls both so that any
     * position command turns off both one-key icons.
     */
    public void setOneKeySleepClose(boolean sendMessage) {
        MyLogUtils.i("一键入睡关闭了");
        onekeySleepStatus = false;
        this.iRemoteDefaultViewSec.setOneKeySleepStatus(false);
        if (sendMessage && getAllConnectedDevice().size() > 0) {
            app.isNewDeviceHardware221();
        }
    }

    public void setOneKeySleepOpen(boolean sendMessage) {
        MyLogUtils.i("一键入睡开启了");
        onekeySleepStatus = true;
        this.iRemoteDefaultViewSec.setOneKeySleepStatus(true);
    }

    /**
     * Same flow as oneKeySleep but with the recovery frame, and without cancelling livingTimer.
     */
    public void oneKeyMassage() {
        if (sendOneKeyCommand(false)) {
            if (app.isNewDeviceHardware221()) {
                writeDataToDevice(DataUtilSec.buildYoga(7, 15), getAllConnectedDevice().get(0));
            }
        }
        remoteDataTracking("motor_recovery_Click", 0);
    }

    /**
     * Returns false and shows a toast when no device is connected; the toast says "no device" if
     * Bluetooth is on and asks to turn it on otherwise. The true result only means the writes were
     * scheduled: the one-key frame goes at 300 ms and zero instructions at 1300 and 1500 ms.
     */
    public boolean sendOneKeyCommand(boolean isSleep) {
        if (vibrator) {
            VibratorUtils.startVibrator(context);
            // Vibration is stopped at 200 ms here and again at 1000 ms below; stopping twice has
            // no further effect.
            new Handler().postDelayed(() -> VibratorUtils.stopVibrator(), 200);
        }
        if (getAllConnectedDevice().size() == 0) {
            if (BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
            return false;
        }
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                if (isSleep) {
                    notifyDevice(DataUtilSec.buildOneKeySleepData(), getAllConnectedDevice().get(0));
                } else {
                    notifyDevice(DataUtilSec.buildOneKeyRecoverData(), getAllConnectedDevice().get(0));
                }
            }
        }, 300);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1300);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1500);
        new Handler().postDelayed(() -> VibratorUtils.stopVibrator(), 1000);
        return true;
    }

    /**
     * mySendCommand does the connection check and toast, so flat only sets the highlight, sends
     * its value and tracks.
     */
    public void flat() {
        iRemoteDefaultViewSec.setBackgroundRes(134217728);
        mySendCommand(134217728);
        remoteDataTracking("Flat_Click", 0);
    }

    /**
     * Created in init on the main looper; only message what 10086 is handled.
     */
    Handler flatHandler = null;
    /**
     * Shared by mySendCommand and sendCommand: while 0, the next command stops notifications and
     * goes through notifyDevice, which subscribes again before writing; later commands are written
     * directly.
     */
    private int firstIn1 = 0;
    /**
     * Same first-time switch as firstIn1, kept separately for setLightData.
     */
    private int firstInLight = 0;

    /**
     * Tells tap, double tap and long press apart on the memory buttons. The memoryKey parameter
     * hides the field of the same name, so the field is only changed through
     * RemoteDefaultPresenterSec.this. Without a device it shows a toast and leaves all click state
     * unchanged.
     */
    public void positionNew(MotionEvent motionEvent, int memoryKey) {
        if (getAllConnectedDevice().size() == 0) {
            if (BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
            return;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press starts as a possible long press; the 200 ms check or a double tap
                // clears this flag.
                isLongPress = true;
                isUp = false;
                // A new gesture starts only when both click times are zero; each path below sets
                // them back to zero.
                if (firstClickTime == (long) 0 & secondClickTime == (long) 0) {
                    firstClickTime = System.currentTimeMillis();
                    // Example: DOWN at t = 0 and no UP by 200 ms gives a long press: memoryKey is
                    // stored, vibration starts, and the repeat runnable begins at 300 ms, then
                    // repeats every 300 ms. An UP before 200 ms gives a single tap that moves to
                    // position 1 or 2 and flashes the button for 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isUp) {
                                firstClickTime = 0;
                                secondClickTime = 0;
                                isDoubleClick = false;
                                isLongPress = false;
                                RemoteDefaultPresenterSec.this.memoryKey = memoryKey;
                                MyLogUtils.i("执行了长按");
                                if (vibrator) {
                                    VibratorUtils.startVibrator(context);
                                }
                                if (memoryKey == 8192) {
                                    remoteDataTracking("Memory_1position_Click", 0);
                                    // The memory key is resent every 300 ms for as long as the
                                    // button is held; release removes the pending post.
                                    memoryHandler.postDelayed(memoryPositionRunnable, 100);
                                    iRemoteDefaultViewSec.setPosition1Background(true);
                                } else if (memoryKey == 16384) {
                                    remoteDataTracking("Memory_2position_Click", 0);
                                    memoryHandler.postDelayed(memoryPositionRunnable, 100);
                                    iRemoteDefaultViewSec.setPosition2Background(true);
                                }
                            } else {
                                // A quick release recalls the stored position once through
                                // position1 or position2 instead of repeating.
                                if (memoryKey == 8192) {
                                    position1();
                                    iRemoteDefaultViewSec.setPosition1Background(true);
                                    new Handler().postDelayed(() -> iRemoteDefaultViewSec.setPosition1Background(false), 300);
                                } else if (memoryKey == 16384) {
                                    position2();
                                    iRemoteDefaultViewSec.setPosition2Background(true);
                                    new Handler().postDelayed(() -> iRemoteDefaultViewSec.setPosition2Background(false), 300);
                                }
                                MyLogUtils.i("执行了单击");
                                isDoubleClick = false;
                                firstClickTime = 0;
                                secondClickTime = 0;
                            }

                        }
                    }, 200);//延时200ms后判断长短按
                } else {
                    // A second DOWN that comes while firstClickTime is still set, and less than
                    // 500 ms after the first, counts as a double tap: the times reset and the
                    // long-press flag is cleared.
                    secondClickTime = System.currentTimeMillis();
                    stillTime = secondClickTime - firstClickTime;
                    if (stillTime < 500) {
                        //双击
                        isDoubleClick = true;
                        //双击进后，开始重新计数
                        firstClickTime = 0;
                        secondClickTime = 0;
                        isLongPress = false;
                    }
                }


                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;

            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like release, so a gesture the system takes away still stops the
            // repeating send.
            case MotionEvent.ACTION_UP:
                MyLogUtils.i("removeCallbacks 111111111111111111111111");
                // Both flags are false only after the 200 ms check chose a long press, so a tap
                // release skips this cleanup.
                if (!isUp && !isLongPress) {
                    memoryHandler.removeCallbacks(memoryPositionRunnable);
                    MyLogUtils.i("removeCallbacks !");
                    if (memoryKey == 8192) {
                        iRemoteDefaultViewSec.setPosition1Background(false);
                    } else if (memoryKey == 16384) {
                        iRemoteDefaultViewSec.setPosition2Background(false);
                    }
                    if (vibrator) {
                        VibratorUtils.stopVibrator();
                    }
                    // The zero instruction at 500 ms comes after the last 300 ms repeat the device
                    // may still receive.
                    new Handler().postDelayed(() -> {
                        if (getAllConnectedDevice().size() > 0) {
                            notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                        }
                    }, 500);

                }
                // Read by the pending 200 ms check to tell a tap from a long press.
                isUp = true;
                break;
        }
    }

    /**
     * Click-timing state shared by positionNew and setSpecialEffect, so a press on one kind of
     * button is timed against the other's pending state.
     */
    private long secondClickTime;
    private long stillTime;
    private long firstClickTime;
    private boolean isUp = false;
    private boolean isDoubleClick = false;
    private boolean isLongPress = false;

    /**
     * Uses the same value that the repeat runnable sends by default, but as a single command
     * through mySendCommand.
     */
    public void position1() {
        iRemoteDefaultViewSec.setBackgroundRes(8192);
        MyLogUtils.i("position1");
        mySendCommand(8192);
        remoteDataTracking("Memory_1position_Click", 0);
    }

    public void position2() {
        iRemoteDefaultViewSec.setBackgroundRes(16384);
        MyLogUtils.i("position2");
        mySendCommand(16384);
        remoteDataTracking("Memory_2position_Click", 0);
    }


    /**
     * The tracking value is level - 1, so level 1 is recorded as 0. Timeline: music-massage frame
     * at 300 ms, zero instructions at 800 and 1100 ms, and yoga zero at 1400 ms on 221 hardware.
     */
    public void sendMusicMassage(int level) {
        remoteDataTracking("Sonic_massage_Click", level - 1);
        new Handler()
                .postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0) {
                        writeDataToDevice(DataUtilSec.buildMusicMassage(level), getAllConnectedDevice().get(0));
                    }
                }, 300);
        new Handler()
                .postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0) {
                        notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                    }
                }, 800);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1100);

        if (app.isNewDeviceHardware221()) {
            new Handler()
                    .postDelayed(() -> {
                        if (getAllConnectedDevice().size() > 0) {
                            writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                        }
                    }, 1400);
        }
    }


    /**
     * Single-shot command used by tap-style buttons. Without a device it shows the toast and goes
     * on; the device-guarded steps below then send nothing, but vibration still runs. Timeline:
     * command now, vibration off at 200 ms, zero at 500 ms, yoga zero at 800 ms on 221 hardware.
     */
    private void mySendCommand(int address) {
        if (getAllConnectedDevice().size() == 0) {
            if (BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        }

        // Stops any repeating writer so its frames can't interleave with this command.
        stopSend();
        if (vibrator) {
            VibratorUtils.startVibrator(context);
        }
        if (getAllConnectedDevice().size() > 0) {
            // Any direct position or massage command turns off both one-key icons without sending
            // anything.
            setOneKeySleepClose(false);
            setOneKeyRecoverClose(false);
            if (firstIn1 == 0) {
                firstIn1++;
                // On the first command the notification subscription is dropped, and notifyDevice
                // then sets it up again and writes once that succeeds.
                BleManager.getInstance().stopNotify(getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                notifyDevice(DataUtilSec.buildInstruct(address), getAllConnectedDevice().get(0));
            } else {
                writeDataToDevice(DataUtilSec.buildInstruct(address), getAllConnectedDevice().get(0));
            }

        }

        new Handler().postDelayed(() -> VibratorUtils.stopVibrator(), 200);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 500);

        if (app.isNewDeviceHardware221()) {
            new Handler()
                    .postDelayed(() -> {
                        if (getAllConnectedDevice().size() > 0) {
                            writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                        }
                    }, 800);
        }

    }

    /**
     * Maps a preset index to minutes: 0 clears, 1–6 give 20 to 120 in steps of 20, and 7 gives
     * 240. Example: index 3 gives 60, so Constants.sexAlarmDate = now + 3,600,000 ms; it is saved
     * through sp, the six slots are rewritten with the timed alarm in slot 6, and the view gets
     * setFlatClose(60).
     */
    public void saveAlarm(int index) {
        // Bluetooth off and no connected device each get their own toast, and nothing is written
        // in either case.
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {

                    MyLogUtils.i("遥控页面闹钟列表" + Constants.ALARMS);
                    int minutes = 0;

                    switch (index) {
                        case 0:
                            // Index 0 rewrites the slots with isNeedSex false, so slot 6 is
                            // written as empty; minutes stays 0, so the later branch also sets
                            // sexAlarmDate to now.
                            writeAlarm(false);

                            break;
                        case 1:
                            minutes = 20;
                            break;
                        case 2:
                            minutes = 40;
                            break;
                        case 3:
                            minutes = 60;
                            break;
                        case 4:
                            minutes = 80;
                            break;
                        case 5:
                            minutes = 100;
                            break;
                        case 6:
                            minutes = 120;
                            break;
                        case 7:
                            minutes = 60*4;
                            break;
                    }
                    MyLogUtils.i("当前设置的时间是" + minutes);
                    // An index outside 0–7 also leaves minutes at 0 and only moves sexAlarmDate to
                    // now.
                    if (index > 0 && minutes > 0) {

                        Date date2 = new Date();
                        // int arithmetic is enough here: the largest preset, 240 minutes, is
                        // 14,400,000 ms.
                        Constants.sexAlarmDate = new Date(date2.getTime() + minutes * 60 * 1000);


                        sp.sexAlarmDateTime().put(Constants.sexAlarmDate.getTime());

                        writeAlarm(true);
                        iRemoteDefaultViewSec.setFlatClose(minutes);

                    } else {
                        Constants.sexAlarmDate = new Date();

                    }
                }
            }
        }
    }

    /**
     * Same as saveAlarm but with any minute count. Zero or less writes the slots with slot 6
     * empty; a positive value puts the timed alarm in slot 6. minutes * 60 * 1000 is int math, so
     * it stays correct only up to 35,791 minutes.
     */
    public void saveAlarm2(int minutes) {
        if (!BleManager.getInstance().isBlueEnable()) {
            ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        } else {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {

                    MyLogUtils.i("saveAlarm2 当前设置的时间是" + minutes);
                    Date date2 = new Date();
                    Constants.sexAlarmDate = new Date(date2.getTime() + minutes * 60 * 1000);
                    sp.sexAlarmDateTime().put(Constants.sexAlarmDate.getTime());

                    MyLogUtils.i(Constants.sexAlarmDate.getHours() + "H----------");
                    MyLogUtils.i(Constants.sexAlarmDate.getMinutes() + "M");
                    if (minutes > 0) {
                        writeAlarm(true);
                    } else {
                        writeAlarm(false);
                    }

                    // The view gets the raw minutes even when they are 0 or negative.
                    iRemoteDefaultViewSec.setFlatClose(minutes);
                }
            }
        }
    }


    /**
     * Created in init and cancelled on pause or destroy; its task only logs.
     */
    private Timer alarmTimer;

    /**
     * Writes the server alarms into device slots 1–6 on a background thread, pausing 200 ms before
     * each write. If Constants.ALARMS is null, nothing is written: a new fetch starts and a
     * bad-network toast is shown, so the caller has to try again after the fetch.
     */
    public void writeAlarm(boolean isNeedSex) {

        JsonArray alarms = Constants.ALARMS;
        if (alarms != null) {

            // A new thread per call, so Thread.sleep pacing does not block the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();


                    for (int i = 0; i < alarms.size(); i++) {
                        boolean isOpen = false;
                        if (alarms.get(i).getAsJsonObject().get("alarmSwitch").getAsBoolean()) {
                            MyLogUtils.i("闹钟开，索引是:" + i);
                            isOpen = true;
                        }
                        // Type 1 alarms carry a detailTime; once that time has passed, the alarm
                        // is written as closed whatever its switch says.
                        if (alarms.get(i).getAsJsonObject().get("alarmType").getAsInt() == 1) {
                            String customTime = "";
                            if (alarms.get(i).getAsJsonObject().get("detailTime") != null) {
                                customTime = alarms.get(i).getAsJsonObject().get("detailTime").getAsString();
                                // Brings detailTime to a seconds-precision form: 16 characters
                                // ("yyyy-MM-dd HH:mm") get ":00" appended, and a longer value
                                // keeps its first 17 characters with "00" as the seconds.
                                if (customTime.length() == 16) {
                                    customTime = customTime.substring(0, 16) + ":00";
                                } else {
                                    customTime = customTime.substring(0, 17) + "00";
                                }

                            }
                            //判断闹钟是否过期
                            if (TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()), customTime)) {
                                //过期
                                isOpen = false;
                            }
                        }

                        // alarmTime must contain a ':'; hour and minute are passed on as strings
                        // exactly as split.
                        String timeHour = alarms.get(i).getAsJsonObject().get("alarmTime").getAsString().split(":")[0];
                        String timeMinute = alarms.get(i).getAsJsonObject().get("alarmTime").getAsString().split(":")[1];
                        String code = alarms.get(i).getAsJsonObject().get("position").getAsString();
                        String weekTime = "";
                        // weekTime may be missing or JSON null; both leave it "", which the
                        // builders below receive as no weekdays.
                        if (alarms.get(i).getAsJsonObject().get("weekTime") != null && alarms.get(i).getAsJsonObject().get("weekTime") != JsonNull.INSTANCE) {
                            weekTime = alarms.get(i).getAsJsonObject().get("weekTime").getAsString();
                        }

                        AlarmDetail alarm = new AlarmDetail();

                        alarm.setTime(timeHour + ":" + timeMinute);
                        if (code.equals("0")) {
                            alarm.setPosition("Zero G");
                        } else {
                            alarm.setPosition("Massage");
                        }
                        if (isOpen == false) {
                            alarm.setState("close");
                        } else {
                            alarm.setState("open");
                        }
                        if (weekTime.equals("")) {
                            alarm.setWeek("Alarm");
                        } else {
                            String weekTimeo = CommunicationUtilSec.buildWeekTime(weekTime.split(","));
                            // buildWeek needs seven flag characters, so the first character of
                            // buildWeekTime's result is dropped first.
                            alarm.setWeek(buildWeek(weekTimeo.substring(1)));
                        }


                        // Waits 200 ms before each slot write so the writes reach the device one
                        // after another.
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        int lightStatus = 0;
                        if (alarms.get(i).getAsJsonObject().get("lightStatus") != null && alarms.get(i).getAsJsonObject().get("lightStatus") != JsonNull.INSTANCE) {
                            lightStatus = alarms.get(i).getAsJsonObject().get("lightStatus").getAsInt();
                        }


                        MyLogUtils.i("准备写入闹钟本地数据:" + getAllConnectedDevice().size());
                        if (getAllConnectedDevice().size() > 0) {
                            MyLogUtils.i("写入闹钟本地数据:" + i + ",position是" + code);
                            // Three frame formats: 218 hardware adds light status, light duration
                            // (default 15) and a flag that is true only for position "0"; other
                            // new hardware adds light status; older hardware gets the basic frame.
                            // The slot number is i + 1.
                            if (app.isNewDeviceHardware()) {
                                if (app.isNewDeviceHardware218()) {
                                    boolean name = false;
                                    if (code.equals("4")) {
                                        name = false;
                                    } else if (code.equals("0")) {
                                        name = true;
                                    }
                                    int lightDuration = 15;
                                    if (alarms.get(i).getAsJsonObject().get("lightDuration") != null && alarms.get(i).getAsJsonObject().get("lightDuration") != JsonNull.INSTANCE) {
                                        lightDuration = alarms.get(i).getAsJsonObject().get("lightDuration").getAsInt();
                                    }
                                    writeDataToDevice(DataUtilSec.buildAlarmDataNew218(i + 1, timeHour, timeMinute, code, weekTime, isOpen ? 1 : 0, lightStatus, lightDuration, name), getAllConnectedDevice().get(0));
                                } else {
                                    writeDataToDevice(DataUtilSec.buildAlarmDataNew(i + 1, timeHour, timeMinute, code, weekTime, isOpen ? 1 : 0, lightStatus), getAllConnectedDevice().get(0));
                                }
                            } else {
                                writeDataToDevice(DataUtilSec.buildAlarmData(i + 1, timeHour, timeMinute, code, weekTime, isOpen ? 1 : 0), getAllConnectedDevice().get(0));
                            }
                        }

                        // after the last alarm, fill the remaining slots up to 6
                        if (i + 1 == alarms.size() && alarms.size() < 6) {
                            for (int j = alarms.size(); j < 6; j++) {

                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                AlarmDetail alarm2 = new AlarmDetail();
                                alarm2.setTime("");
                                alarm2.setPosition("");
                                alarm2.setState("");
                                alarm2.setWeek("");

                                // Slot 6 is kept for the timed alarm: it is written only when
                                // sexAlarmDate is later than now and the caller asked for it,
                                // otherwise it is written empty.
                                if (j == 5) {
                                    if (Constants.sexAlarmDate == null) {
                                        if (getAllConnectedDevice().size() > 0) {
                                            MyLogUtils.i("111  写入闹钟本地数据000:" + j);
                                            if (app.isNewDeviceHardware()) {
                                                writeDataToDevice(DataUtilSec.buildeZeroDataNew(j + 1), getAllConnectedDevice().get(0));
                                            } else {
                                                writeDataToDevice(DataUtilSec.buildeZeroData(j + 1), getAllConnectedDevice().get(0));
                                            }
                                        }
                                    } else {
                                        if (Constants.sexAlarmDate.compareTo(new Date()) > 0 && isNeedSex) {
                                            System.out.println("正常写入 Constants.sexAlarmDate 在当前时间的后面，写入小时" + Constants.sexAlarmDate.getHours() + ",写入分钟" + Constants.sexAlarmDate.getMinutes());
                                            if (getAllConnectedDevice().size() > 0) {
                                                if (app.isNewDeviceHardware()) {
                                                    if (app.isNewDeviceHardware218()) {
                                                        // The timed alarm is always enabled, uses position
                                                        // "2" and no weekdays; hour and minute come from the
                                                        // local time of sexAlarmDate.
                                                        writeDataToDevice(DataUtilSec.buildAlarmDataNew218(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0, 0, false), getAllConnectedDevice().get(0));
                                                    } else {
                                                        writeDataToDevice(DataUtilSec.buildAlarmDataNew(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0), getAllConnectedDevice().get(0));
                                                    }
                                                } else {
                                                    writeDataToDevice(DataUtilSec.buildAlarmData(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1), getAllConnectedDevice().get(0));
                                                }
                                            }
                                        } else {
                                            if (getAllConnectedDevice().size() > 0) {
                                                if (app.isNewDeviceHardware()) {
                                                    writeDataToDevice(DataUtilSec.buildeZeroDataNew(j + 1), getAllConnectedDevice().get(0));
                                                } else {
                                                    writeDataToDevice(DataUtilSec.buildeZeroData(j + 1), getAllConnectedDevice().get(0));
                                                }
                                                MyLogUtils.i("222 写入闹钟本地数据00000:" + j);
                                            }
                                        }
                                    }

                                } else {
                                    if (getAllConnectedDevice().size() > 0) {
                                        MyLogUtils.i("写入闹钟本地数据22222:" + j);
                                        if (app.isNewDeviceHardware()) {
                                            writeDataToDevice(DataUtilSec.buildeZeroDataNew(j + 1), getAllConnectedDevice().get(0));
                                        } else {
                                            writeDataToDevice(DataUtilSec.buildeZeroData(j + 1), getAllConnectedDevice().get(0));
                                        }

                                    }
                                }
                            }

                        }


                    }

                    // With an empty alarm list the loop above never runs, so this block does the
                    // same filling for all six slots.
                    if (alarms.size() == 0) {
                        for (int i = 0; i < 6; i++) {

                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            AlarmDetail alarm2 = new AlarmDetail();
                            alarm2.setTime("");
                            alarm2.setPosition("");
                            alarm2.setState("");
                            alarm2.setWeek("");

                            if (i == 5) {
                                if (Constants.sexAlarmDate == null) {
                                    if (getAllConnectedDevice().size() > 0) {
                                        MyLogUtils.i("写入闹钟本地数据000:" + i);
                                        if (app.isNewDeviceHardware()) {
                                            writeDataToDevice(DataUtilSec.buildeZeroDataNew(i + 1), getAllConnectedDevice().get(0));
                                        } else {
                                            writeDataToDevice(DataUtilSec.buildeZeroData(i + 1), getAllConnectedDevice().get(0));
                                        }
                                    }
                                } else {
                                    if (Constants.sexAlarmDate.compareTo(new Date()) > 0 && isNeedSex) {
                                        System.out.println("Constants.sexAlarmDate 在当前时间的后面");
                                        if (getAllConnectedDevice().size() > 0) {
                                            if (app.isNewDeviceHardware()) {
                                                if (app.isNewDeviceHardware218()) {
                                                    writeDataToDevice(DataUtilSec.buildAlarmDataNew218(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0, 0, false), getAllConnectedDevice().get(0));
                                                } else {
                                                    writeDataToDevice(DataUtilSec.buildAlarmDataNew(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0), getAllConnectedDevice().get(0));
                                                }
                                            } else {
                                                writeDataToDevice(DataUtilSec.buildAlarmData(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1), getAllConnectedDevice().get(0));
                                            }
                                        }
                                    } else {
                                        if (getAllConnectedDevice().size() > 0) {
                                            MyLogUtils.i("写入闹钟本地数据00000:" + i);
                                            if (app.isNewDeviceHardware()) {
                                                writeDataToDevice(DataUtilSec.buildeZeroDataNew(i + 1), getAllConnectedDevice().get(0));
                                            } else {
                                                writeDataToDevice(DataUtilSec.buildeZeroData(i + 1), getAllConnectedDevice().get(0));
                                            }
                                        }
                                    }
                                }

                            } else {
                                if (getAllConnectedDevice().size() > 0) {
                                    MyLogUtils.i("写入闹钟本地数据333333:" + i);
                                    if (app.isNewDeviceHardware()) {
                                        writeDataToDevice(DataUtilSec.buildeZeroDataNew(i + 1), getAllConnectedDevice().get(0));
                                    } else {
                                        writeDataToDevice(DataUtilSec.buildeZeroData(i + 1), getAllConnectedDevice().get(0));
                                    }

                                }
                            }
                        }

                    }
                }
            }.start();


        } else {
            //网络请求失败，进行重新的网络请求
            getAlarms();
            ToastUtil.setToastView(context, context.getResources().getString(R.string.BadNetWork), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Turns a seven-character 0/1 string into day names. Characters 5, 4, 3, 2, 1 and 0 are
     * Mon–Sat and character 6 is Sun. Example: "0100010" gives "Mon, Fri" once the final ", " is
     * cut off. A string with no '1' leaves the builder empty, and substring(0, -2) then throws.
     */
    private String buildWeek(String weekTime) {
        StringBuilder stringBuilder = new StringBuilder();
        if (weekTime.charAt(5) == '1') {
            stringBuilder.append("Mon, ");
        }
        if (weekTime.charAt(4) == '1') {
            stringBuilder.append("Tue, ");
        }
        if (weekTime.charAt(3) == '1') {
            stringBuilder.append("Wed, ");
        }
        if (weekTime.charAt(2) == '1') {
            stringBuilder.append("Thur, ");
        }
        if (weekTime.charAt(1) == '1') {
            stringBuilder.append("Fri, ");
        }
        if (weekTime.charAt(0) == '1') {
            stringBuilder.append("Sat, ");
        }
        if (weekTime.charAt(6) == '1') {
            stringBuilder.append("Sun, ");
        }
        return stringBuilder.toString().substring(0, stringBuilder.length() - 2);
    }

    /**
     * Tap-style button through mySendCommand; tracking is posted only while a device is connected.
     */
    public void zeroG() {
        iRemoteDefaultViewSec.setBackgroundRes(4096);
        MyLogUtils.i("Zero_G_Click");
        mySendCommand(4096);
        remoteDataTracking("Zero_G_Click", 0);
    }

    /**
     * Massage buttons use sendCommand: one write on ACTION_DOWN and a zero on release, with no 100
     * ms repeats.
     */
    public void massageHeadUp(MotionEvent motionEvent) {
        setSpecialEffect(2048, motionEvent);
        sendCommand(motionEvent, 2048);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Head_massage_Click", 0);
        }
    }

    /**
     * Used by setMassageTime to start head massage without a touch event.
     */
    public void massageHeadUp2() {
        iRemoteDefaultViewSec.setBackgroundRes(2048);
        mySendCommand(2048);
        remoteDataTracking("Head_massage_Click", 0);
    }

    public void massageHeadDown(MotionEvent motionEvent) {
        setSpecialEffect(8388608, motionEvent);
        sendCommand(motionEvent, 8388608);
    }

    /**
     * Timer length (10, 20, 30 or 0) taken from feedback; massageTimer(MotionEvent) reads it for
     * its tracking level.
     */
    int massageTime = 0;
    private Timer massageTimer;
    private TimerTask massageTimerTask;

    public void massageFootUp(MotionEvent motionEvent) {
        setSpecialEffect(1024, motionEvent);
        sendCommand(motionEvent, 1024);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Foot_massage_Click", 0);
        }
    }

    public void massageFootUp2() {
        iRemoteDefaultViewSec.setBackgroundRes(1024);
        mySendCommand(1024);
        remoteDataTracking("Foot_massage_Click", 0);
    }

    public void massageFootDown(MotionEvent motionEvent) {
        setSpecialEffect(16777216, motionEvent);
        sendCommand(motionEvent, 16777216);
    }

    /**
     * The method has the same name as the Timer field; Java keeps the two separate. Tracking waits
     * 3000 ms after ACTION_DOWN so massageTime shows the device's reply to this press.
     */
    public void massageTimer(MotionEvent motionEvent) {
        setSpecialEffect(512, motionEvent);
        sendCommand(motionEvent, 512);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (massageTime > 0) {
                            MyLogUtils.i("massageTimer 埋点开始");
                            int level = 0;
                            // Example: a reply showing 20 minutes gives level 1; a value of 0
                            // sends no event at all.
                            switch (massageTime) {
                                case 10:
                                    level = 0;
                                    break;
                                case 20:
                                    level = 1;
                                    break;
                                case 30:
                                    level = 2;
                                    break;
                            }

                            remoteDataTracking("Massage_time_Click", level);
                        }
                    }
                },
                    3000);

        }

    }

    public void massageAll(MotionEvent motionEvent) {
        setSpecialEffect(256, motionEvent);
        sendCommand(motionEvent, 256);
        MyLogUtils.i("massageAll");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Full_massage_Click", 0);
        }
    }

    /**
     * Like the head and foot starters but without a tracking event.
     */
    public void massageAll2() {
        iRemoteDefaultViewSec.setBackgroundRes(256);
        mySendCommand(256);
    }

    /**
     * Sends the same values as position1 and position2, but through the press-and-release path.
     */
    public void loungePosition(MotionEvent motionEvent) {
        setSpecialEffect(8192, motionEvent);
        sendCommand(motionEvent, 8192);
        MyLogUtils.i("loungePosition");
    }

    public void tvPosition(MotionEvent motionEvent) {
        setSpecialEffect(16384, motionEvent);
        sendCommand(motionEvent, 16384);
        MyLogUtils.i("tvPosition");
    }

    public void light(MotionEvent motionEvent) {
        setSpecialEffect(131072, motionEvent);
        sendCommand(motionEvent, 131072);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            remoteDataTracking("Bedside_lamp_Click", 0);
        }

    }

    /**
     * Tap form of the lamp button, with no touch event and no highlight handling.
     */
    public void light() {
        mySendCommand(131072);
        remoteDataTracking("Bedside_lamp_Click", 0);
    }

    public void aromatherapy(MotionEvent motionEvent) {
        setSpecialEffect(536870912, motionEvent);
        sendCommand(motionEvent, 536870912);
    }


    /**
     * ACTION_DOWN stops any repeating writer, vibrates, closes only the sleep icon, and writes the
     * instruction once. Release or cancel sends zero at 500 ms and yoga zero at 800 ms on 221
     * hardware. Other actions are ignored.
     */
    private void sendCommand(MotionEvent motionEvent, int address) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            stopSend();
            if (vibrator) {
                VibratorUtils.startVibrator(context);
            }
            if (getAllConnectedDevice().size() > 0) {
                setOneKeySleepClose(false);
                if (firstIn1 == 0) {
                    firstIn1++;
                    BleManager.getInstance().stopNotify(getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                    notifyDevice(DataUtilSec.buildInstruct(address), getAllConnectedDevice().get(0));
                    MyLogUtils.i("发送命令1111:" + address);
                } else {
                    writeDataToDevice(DataUtilSec.buildInstruct(address), getAllConnectedDevice().get(0));
                    MyLogUtils.i("发送命令2222:" + address);
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 500);
            if (app.isNewDeviceHardware221()) {
                new Handler()
                        .postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                            }
                        }, 800);
            }

            VibratorUtils.stopVibrator();
        }

    }

    /**
     * While pressed, the instruction is written every 100 ms from a fresh Timer, starting at once,
     * so a 1 s hold sends about eleven frames. Release or cancel stops it, then sends zero at 500
     * ms and yoga zero at 800 ms on 221 hardware.
     */
    private void sendCircleCommand(MotionEvent motionEvent, final int address) {
        getAllConnectedDevice().size();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (vibrator) {
                VibratorUtils.startVibrator(context);
            }
            // Cancels the old timer before making a new one, so two presses never leave two
            // writers running.
            stopSend();

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getAllConnectedDevice().size() > 0) {
                        writeDataToDevice(DataUtilSec.buildInstruct(address), getAllConnectedDevice().get(0));
                    }

                }
            }, 0, 100);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 500);
            if (app.isNewDeviceHardware221()) {
                new Handler()
                        .postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
                            }
                        }, 800);
            }


            VibratorUtils.stopVibrator();

        }
    }

    /**
     * Ends only the repeating writer; the memory-position runnable is stopped separately in
     * positionNew.
     */
    public void stopSend() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Sends three zero instructions at 1300, 1500 and 1700 ms after stopping any repeating writer.
     */
    public void send() {
        stopSend();
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1300);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1500);
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
            }
        }, 1700);
    }

    /**
     * Code 15 carries an index into Constants.REMOTE_TYPES (an out-of-range index throws); code 8
     * means the vibration setting changed. Other codes are ignored.
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 15) {
            iRemoteDefaultViewSec.showRemoteType(Constants.REMOTE_TYPES[((int) event.getMessage())]);
        } else if (event.getCode() == 8) {
            vibrator = sp.keyVibration().get();
        }
    }

    /**
     * Asks BleManager on every call, so each delayed task sees the current connections; callers
     * always use element 0.
     */
    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    /**
     * Turns notifications on and writes data only once that succeeds; on failure the data is
     * dropped after a log line. Because every call subscribes again, this callback is also where
     * all incoming frames are parsed.
     */
    private void notifyDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功");
                writeDataToDevice(data, bleDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] rawData) {
                MyLogUtils.i("原始的指令：");
                MyLogUtils.i_read(rawData);

                // One notification can hold several frames; each is checked against every pattern
                // below, and a frame may match more than one.
                List<byte[]> dataList = Utility.splitBytes(rawData);
                for (int i = 0; i < dataList.size(); i++) {
                    byte[] data = dataList.get(i);
                    String code = Byte.toString(data[0]);
                    MyLogUtils.e("==============data " + data.length);
                    int dataLength = data.length;
                    // Long frames with this header carry a JSON text between a 4-byte head and a
                    // 3-byte tail. Example: a 40-byte frame gives 33 bytes, data[4] to data[36].
                    // Parse errors are caught and ignored.
                    if (dataLength > 36) {
                        if (Byte.toString(data[0]).equals("-35") && Byte.toString(data[1]).equals("-18") && Byte.toString(data[3]).equals("-80")) {
                            byte[] fv = new byte[data.length - 7];
                            for (int t = 4; t < data.length - 3; t++) {
                                fv[t - 4] = data[t];
                            }
                            String controlInfo = new String(fv);
                            MyLogUtils.i("遥控器页面版本信息:" + controlInfo);

                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(controlInfo, JsonObject.class);
                                JsonObject jsonObjectData = jsonObject.getAsJsonObject("data");
                                if (jsonObjectData.has("BTname") && !jsonObjectData.get("BTname").isJsonNull()) {
                                    sp.controlBoxName().put(jsonObjectData.get("BTname").getAsString());
                                }
                                if (jsonObjectData.has("fws") && !jsonObjectData.get("fws").isJsonNull()) {
                                    int controlBoxVersion = jsonObjectData.get("fws").getAsInt();
                                    returnControlInfoCount++;
                                    // The first report overwrites the stored version; later ones
                                    // write only when the stored value is 0 or the new one is
                                    // lower, so the lowest reported version is kept.
                                    if (returnControlInfoCount != 1) {
                                        if (sp.controlBoxVersion().get() == 0) {
                                            sp.controlBoxVersion().put(controlBoxVersion);
                                        } else {
                                            if (controlBoxVersion < sp.controlBoxVersion().get()) {
                                                sp.controlBoxVersion().put(controlBoxVersion);
                                            }
                                        }
                                    } else {
                                        sp.controlBoxVersion().put(controlBoxVersion);
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                    }


                    //一键反馈
                    if (dataLength > 22 && data.length == 23 && byteToInteger(data[2]) == 16 && byteToInteger(data[3]) == 156) {
                        MyLogUtils.i("进入一键反馈");
                        // 6 的情况一键入睡，9的情况机身按摩
                        oneKeyFlag = (data[17] & 0xf0) >> 4;
                        int one = data[17] & 0xf;
                        MyLogUtils.i("标志位：" + oneKeyFlag);
                        MyLogUtils.i("low：" + one);
                        if (oneKeyFlag > 5) {
                            currentMillionLast = System.currentTimeMillis();
                            if (oneKeyFlag == 6) {
                                setOneKeySleepOpen(true);
                            } else if (oneKeyFlag == 9) {
                                setOneKeyRecoverOpen(true);
                            }
                        }
                        // Set whatever the flag is, so sleepTimer starts watching after any
                        // one-key frame.
                        onekeySleepStatus = true;

                    }


                    //遥控请求时间
                    if (data.length == 11 && Byte.toString(data[0]).equals("-120")) {

                        notifyDevice(DataUtilSec.buildTimeData(), bleDevice);

                        if (!app.isNewDeviceHardware218()) {
                            new Handler().postDelayed(() -> {
                                if (getAllConnectedDevice().size() > 0) {
                                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                                }
                            }, 200);
                        }
                    }


                    // 32-byte status frame: data[21] selects the timer light (1, 2, 3 or 0xFF
                    // meaning none) and sets massageTime to 10, 20, 30 or 0. Other values change
                    // nothing.
                    if (dataLength == 32 && code.equals("-35")) {
                        if (byteToInteger(data[1]) == 238 && byteToInteger(data[3]) == 1) {
                            switch (data[21]) {
                                case (byte) 0x01:
                                    iRemoteDefaultViewSec.showTimerLightOn(0, sp.remoteStyle().get());
                                    massageTime = 10;
                                    break;
                                case (byte) 0x02:
                                    iRemoteDefaultViewSec.showTimerLightOn(1, sp.remoteStyle().get());
                                    massageTime = 20;
                                    break;
                                case (byte) 0x03:
                                    iRemoteDefaultViewSec.showTimerLightOn(2, sp.remoteStyle().get());
                                    massageTime = 30;
                                    break;
                                case (byte) 0xFF:
                                    iRemoteDefaultViewSec.showTimerLightOn(-1, sp.remoteStyle().get());
                                    massageTime = 0;
                                    break;

                            }
                            // A Java byte shift keeps the sign, so only data[19] values 0x40–0x7F
                            // give a positive result and turn the light on.
                            if (data[19] >> 6 > 0) {
                                iRemoteDefaultViewSec.setLightOn();
                                MyLogUtils.i("19 01 灯亮");
                            } else {
                                iRemoteDefaultViewSec.setLightOff();
                                MyLogUtils.i("19 01 灯暗");
                            }
                        }
                    }


                    // 接收灯光亮度
                    if (byteToInteger(data[0]) == 221 && byteToInteger(data[1]) == 238 && byteToInteger(data[2]) == 20 && byteToInteger(data[3]) == 148) {

                        int alpha = byteToInteger(data[19]);
                        MyLogUtils.i("进入了灯亮度反馈，亮度是：" + alpha);
                        // Only the first brightness frame after sendZero moves the slider, so the
                        // device's regular reports don't override the user while they drag it.
                        if (isSetLight) {
                            iRemoteDefaultViewSec.setLightOnNum(alpha);
                        }
                        isSetLight = false;
                        if (app.isNewDeviceHardware218()) {

                            int lightState = byteToInteger(data[15]);
                            int lightOn = (data[15] >> 6);
                            MyLogUtils.i("14 94 灯光状态是:" + lightState);

                            if (lightOn > 0) {
                                iRemoteDefaultViewSec.setLightOn();
                                MyLogUtils.i("14 94 灯亮");
                            } else {
                                iRemoteDefaultViewSec.setLightOff();
                                MyLogUtils.i("14 94 灯暗");
                            }

                        }

                    }


                    //机身按摩反馈
                    if (code.equals("-35") && byteToInteger(data[1]) == 238 && byteToInteger(data[3]) == 1) {

                        if (app.isNewDeviceHardware218() && app.isNewControlBoxVersion()) {
                            // These two fields are what isMassaging and the massage timer task
                            // read to decide when the countdown stops.
                            isOpenMassage = true;
                            currentMillionMassageLast = System.currentTimeMillis();
                            MyLogUtils.i("新的，按照新的反馈");
                            if (data.length == 22) {

                                int headMessageStatus = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[8]));
                                int footMessageStatus = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[9]));
                                // Bytes 11–14 are joined with the highest index first, so the
                                // value is read least-significant byte first. Example: bytes 0x70,
                                // 0x17, 0x00, 0x00 give "00001770" = 6000, then 6000 / 100 / 60 =
                                // 1, and the view shows 2 because one is added.
                                String timeHex = CommunicationUtilSec.toHexString1(data[14]) + CommunicationUtilSec.toHexString1(data[13]) + CommunicationUtilSec.toHexString1(data[12]) + CommunicationUtilSec.toHexString1(data[11]);

                                MyLogUtils.i("解析出的时间是：" + timeHex + ",headRes:" + headMessageStatus + ",footRes:" + footMessageStatus);
                                int timerMinutes = CommunicationUtilSec.HexStringToInt(timeHex) / 100 / 60;
                                MyLogUtils.i("解析出的时间是：" + timerMinutes + "分钟");
                                if (headMessageStatus > 0 && footMessageStatus > 0) {
                                    MyLogUtils.i("头部按摩开启&&脚部按摩开启");
                                    // The countdown is shown only when no skip is pending and this
                                    // frame is over 1500 ms after setMassageTime; otherwise the
                                    // pending skip is used up.
                                    if (!isFirstChangeMassageTime && currentMillionMassageLast - firstChangeMassageTime > 1500) {
                                        iRemoteDefaultViewSec.setMassageTimerInfo(3, timerMinutes + 1);
                                    } else {
                                        MyLogUtils.i("头部按摩开启&&脚部按摩开启，第一次不显示");
                                        isFirstChangeMassageTime = false;
                                    }
                                } else if (headMessageStatus > 0 && footMessageStatus == 0) {
                                    MyLogUtils.i("头部按摩开启");
                                    if (!isFirstChangeMassageTime && currentMillionMassageLast - firstChangeMassageTime > 1500) {
                                        iRemoteDefaultViewSec.setMassageTimerInfo(1, timerMinutes + 1);
                                    } else {
                                        MyLogUtils.i("头部按摩开启，第一次不显示");
                                        isFirstChangeMassageTime = false;
                                    }
                                } else if (footMessageStatus > 0 && headMessageStatus == 0) {
                                    MyLogUtils.i("脚部按摩开启");
                                    if (!isFirstChangeMassageTime && currentMillionMassageLast - firstChangeMassageTime > 1500) {
                                        iRemoteDefaultViewSec.setMassageTimerInfo(2, timerMinutes + 1);
                                    } else {
                                        MyLogUtils.i("脚部按摩开启，第一次不显示");
                                        isFirstChangeMassageTime = false;
                                    }
                                } else {
                                    MyLogUtils.i("按摩均未开启，闹铃关闭");
                                    // With both sides off the raw minute count is passed without
                                    // the +1 and with type 0.
                                    iRemoteDefaultViewSec.setMassageTimerInfo(0, timerMinutes);
                                }
                                headMassageLevel = headMessageStatus;
                                footMassageLevel = footMessageStatus;


                            }
                        }


                        // 22-byte frames carry the light state in data[15] and the timer code in
                        // data[16]; 19-byte frames use data[14] and data[15]. Both use the same
                        // code-to-minutes mapping as the 32-byte frame.
                        if (data.length == 22) {
                            byte lightStateNew = data[15];
                            int code3 = lightStateNew >> 6;
                            if (code3 > 0) {
                                iRemoteDefaultViewSec.setLightOn();
                                MyLogUtils.i("灯亮");
                            } else {
                                iRemoteDefaultViewSec.setLightOff();
                                MyLogUtils.i("灯暗");
                            }
                            byte timeCode = data[16];
                            switch (timeCode) {
                                case (byte) 0x01:
                                    massageTime = 10;
                                    iRemoteDefaultViewSec.showTimerLightOn(0, sp.remoteStyle().get());
                                    MyLogUtils.i("16位状态1");
                                    break;
                                case (byte) 0x02:
                                    massageTime = 20;
                                    iRemoteDefaultViewSec.showTimerLightOn(1, sp.remoteStyle().get());
                                    MyLogUtils.i("16位状态2");
                                    break;
                                case (byte) 0x03:
                                    massageTime = 30;
                                    iRemoteDefaultViewSec.showTimerLightOn(2, sp.remoteStyle().get());
                                    MyLogUtils.i("16位状态3");
                                    break;
                                case (byte) 0xFF:
                                    massageTime = 0;
                                    iRemoteDefaultViewSec.showTimerLightOn(-1, sp.remoteStyle().get());
                                    MyLogUtils.i("16位状态-1");
                                    break;

                            }
                        } else if (data.length == 19) {
                            byte lightState = data[14];
                            int code2 = lightState >> 6;
                            if (code2 > 0) {
                                iRemoteDefaultViewSec.setLightOn();
                            } else {
                                iRemoteDefaultViewSec.setLightOff();
                            }
                            MyLogUtils.i(data[15] + " ===全按摩时间设置");
                            switch (data[15]) {
                                case (byte) 0x01:
                                    massageTime = 10;
                                    iRemoteDefaultViewSec.showTimerLightOn(0, sp.remoteStyle().get());
                                    MyLogUtils.i("-----16位状态1");
                                    break;
                                case (byte) 0x02:
                                    massageTime = 20;
                                    iRemoteDefaultViewSec.showTimerLightOn(1, sp.remoteStyle().get());
                                    MyLogUtils.i("-----16位状态2");
                                    break;
                                case (byte) 0x03:
                                    massageTime = 30;
                                    iRemoteDefaultViewSec.showTimerLightOn(2, sp.remoteStyle().get());
                                    MyLogUtils.i("-----16位状态3");
                                    break;
                                case (byte) 0xFF:
                                    massageTime = 0;
                                    iRemoteDefaultViewSec.showTimerLightOn(-1, sp.remoteStyle().get());
                                    MyLogUtils.i("-----16位状态-1");
                                    break;
                            }

                        }
                    }

                    //闹钟数据反馈拼凑
                    if (code.equals("-125") && data.length == 10) {

                        MyLogUtils.e("遥控-进入到闹钟数据反馈");
                        AlarmDetail alarmDetail = new AlarmDetail();

                        String hour = String.valueOf(CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[3])));
                        String minutes = String.valueOf(CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[4])));

                        if (hour.length() == 1) {
                            hour = "0" + hour;
                        }
                        if (minutes.length() == 1) {
                            minutes = "0" + minutes;
                        }

                        String positionStr = "Massage";


                        if (!CommunicationUtilSec.toHexString1(data[6]).equals("10")) {
                            positionStr = "Massage";
                        } else {
                            positionStr = "Zero G";
                        }

                        String stateStr = "close";
                        if (CommunicationUtilSec.toHexString1(data[8]).equals("01")) {
                            stateStr = "open";
                        } else {
                            stateStr = "close";
                        }
                        String week = "Alarm";
                        // A position byte of 00 marks an empty slot, which is stored with blank
                        // fields but still counts toward the six.
                        if (CommunicationUtilSec.toHexString1(data[6]).equals("00")) {

                            alarmDetail.setTime("");
                            alarmDetail.setPosition("");
                            alarmDetail.setState("");
                            alarmDetail.setWeek("");
                        } else {
                            String weekHex = CommunicationUtilSec.toHexString1(data[7]);


                            if (!weekHex.equals("00")) {
                                String weekbinary = CommunicationUtilSec.hex2Bin(weekHex);
                                // Pads the binary weekday string on the left to seven characters
                                // so buildWeek's fixed positions line up, for example "100010"
                                // becomes "0100010", which reads as "Mon, Fri".
                                while (true) {
                                    if (weekbinary.length() < 7) {
                                        weekbinary = "0" + weekbinary;
                                    } else {
                                        break;
                                    }
                                }
                                week = buildWeek(weekbinary);
                            }
                            alarmDetail.setTime(hour + ":" + minutes);
                            alarmDetail.setPosition(positionStr);
                            alarmDetail.setState(stateStr);
                            alarmDetail.setWeek(week);

                        }


                        System.out.println("alarmDetail-----------------------------------");
                        System.out.println(alarmDetail);

                        alarmDetailListDevice.add(alarmDetail);

                        // The device answers once per slot, so the sixth entry completes a round;
                        // only that last entry, the timed slot, decides what the view shows.
                        if (alarmDetailListDevice.size() == 6) {

                            Date dateNow = new Date();
                            Date flatDate = new Date();
                            String timeStr = alarmDetail.getTime();

                            if (alarmDetail.getState().equals("open")) {
                                if (!timeStr.equals("")) {
                                    ArrayList<String> timeArr = Utility.getTimeData(timeStr);
                                    try {
                                        int hourInt = Integer.parseInt(timeArr.get(0));
                                        int minutesInt = Integer.parseInt(timeArr.get(1));
                                        int hourNow = dateNow.getHours();
                                        int minutesNow = dateNow.getMinutes();

                                        // Example: now 22:30 is 1350 minutes and the alarm at
                                        // 01:15 is 75; since 75 < 1350, one day is added, giving
                                        // 1515, so the view gets 165 minutes.
                                        int total = hourInt * 60 + minutesInt;
                                        int totalNow = hourNow * 60 + minutesNow;
                                        if (total < totalNow) {
                                            total += 1440;
                                        }

                                        // flatDate keeps today's date, so a time already past
                                        // today is not stored in sexAlarmDate, though the view
                                        // still gets the next-day countdown.
                                        flatDate.setHours(Integer.parseInt(timeArr.get(0)));
                                        flatDate.setMinutes(Integer.parseInt(timeArr.get(1)));
                                        if (flatDate.compareTo(dateNow) > 0) {
                                            Constants.sexAlarmDate = flatDate;
                                        }

                                        iRemoteDefaultViewSec.setFlatInfo(true, total - totalNow);
                                    } catch (Exception e) {

                                        iRemoteDefaultViewSec.setFlatInfo(false, 0);

                                    }

                                } else {
                                    iRemoteDefaultViewSec.setFlatInfo(false, 0);
                                }
                            } else {
                                iRemoteDefaultViewSec.setFlatInfo(false, 0);
                            }
                            // Cleared so the next round of six replies is counted from zero.
                            alarmDetailListDevice.clear();
                        }


                    }

                }

            }
        });
    }

    /**
     * Reads a byte as unsigned, 0–255; for example -1 becomes 255. Unboxes b, so a null argument
     * throws.
     */
    public static Integer byteToInteger(Byte b) {
        return b & 0xff;
    }

    /**
     * Two-digit lowercase hex of the unsigned byte, for example 10 becomes "0a" and -1 becomes
     * "ff".
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    /**
     * Writes to the ...0002 characteristic of the same service whose ...0003 characteristic
     * notifyDevice subscribes to. Success and failure are only logged; nothing is retried.
     */
    private void writeDataToDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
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

    /**
     * Handles only the highlight of a pressed button and uses the same timing fields as
     * positionNew. Held past 200 ms, the highlight stays until release. On a quick tap, release
     * sets the highlight and the 200 ms check then clears it, unless it was a double tap.
     * ACTION_CANCEL is not handled here.
     */
    private void setSpecialEffect(int lightContent, MotionEvent action) {
        MyLogUtils.i("当前的连接数：" + getAllConnectedDevice().size());
        switch (action.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongPress = true;
                isUp = false;
                if (firstClickTime == (long) 0 & secondClickTime == (long) 0) {
                    firstClickTime = System.currentTimeMillis();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isUp) {
                                firstClickTime = 0;
                                secondClickTime = 0;
                                isDoubleClick = false;
                                isLongPress = false;
                                iRemoteDefaultViewSec.setBackgroundRes(lightContent);
                                // The disconnected toast is shown only after the 200 ms decision,
                                // so a press gives at most one toast from here.
                                if (getAllConnectedDevice().size() == 0) {
                                    if (BleManager.getInstance().isBlueEnable()) {
                                        ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                                    } else {
                                        ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                                    }
                                }
                            } else {
                                if (getAllConnectedDevice().size() == 0) {
                                    if (BleManager.getInstance().isBlueEnable()) {
                                        ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                                    } else {
                                        ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                                    }
                                }
                                if (!isDoubleClick) {
                                    iRemoteDefaultViewSec.setBackgroundResNull();
                                }
                                isDoubleClick = false;
                                firstClickTime = 0;
                                secondClickTime = 0;
                            }

                        }
                    }, 200);//延时200ms后判断长短按
                } else {
                    secondClickTime = System.currentTimeMillis();
                    stillTime = secondClickTime - firstClickTime;
                    if (stillTime < 500) {
                        //双击
                        isDoubleClick = true;
                        //双击进后，开始重新计数
                        firstClickTime = 0;
                        secondClickTime = 0;
                        isLongPress = false;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // isLongPress is still true only when release comes before the 200 ms check, so a
                // tap gets the highlight briefly, while a finished long press has it cleared.
                if (!isLongPress) {
                    iRemoteDefaultViewSec.setBackgroundResNull();
                }
                if (isLongPress) {
                    iRemoteDefaultViewSec.setBackgroundRes(lightContent);
                }
                isUp = true;
                break;
        }
    }

    /**
     * Values below 1 become 1, so 0 is never sent as a brightness. The first call after creation
     * goes through the notification path; a zero instruction follows at 200 ms.
     */
    public void setLightData(int value) {
        if (value < 1) {
            value = 1;
        }
        if (getAllConnectedDevice().size() > 0) {
            if (firstInLight == 0) {
                firstInLight++;
                BleManager.getInstance().stopNotify(getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                notifyDevice(DataUtilSec.buildLightData(value, false), getAllConnectedDevice().get(0));
            } else {
                writeDataToDevice(DataUtilSec.buildLightData(value, false), getAllConnectedDevice().get(0));
            }
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 200);
        }
    }

    /**
     * Writes the colour frame directly, with no first-time notification path, then sends zero
     * instructions at 300, 500 and 700 ms; nothing happens without a connected device.
     */
    public void rgb(int r, int g, int b) {
        if (getAllConnectedDevice().size() > 0) {

            writeDataToDevice(DataUtilSec.buildRGBData(r, g, b), getAllConnectedDevice().get(0));
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 300);
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 500);
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }
            }, 700);
        }
    }

    private boolean isSetLight = true;
    /**
     * Posts event 1234 with SUCCESS and a TrackingData for the user from sp.sub(), the event name,
     * the local time and the value, but only while a device is connected; presses made while
     * disconnected are not tracked.
     */
    public void remoteDataTracking(String remoteEvent, int remoteValue) {
            if (getAllConnectedDevice().size() > 0) {
                DateTime dateTime = new DateTime(DateTime.now());
                String timeInfo = dateTime.toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData(sp.sub().get(), remoteEvent, timeInfo, remoteValue);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }

}
